/*
 * Drives the product shop in both directions: the product grid, its search, the details screen,
 * the cart and the order-by-email form. The helpers follow the path a user takes: grid() opens the
 * grid from the intro, details() and cartScreen() leave it, and orderForm() fills the cart with
 * the first two products before opening the form. Cart rows live in each direction's Room
 * database, reached through the static myDatabase field, and tests read them back through cartDao.
 * The test that stops the server restarts it in finally.
 */
package com.veltavel.pag_teacher;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.sun.net.httpserver.HttpServer;
import com.veltavel.pag_teacher.roomdatabase.Cart_ltr;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class ShopTest extends AppTest {

    /** The stand-in's products of each language: name, price, group, content. */
    static final String[][] LTR = {
            {"Algebra Workbook", "150", "Books", "Two hundred solved exercises, from linear equations to quadratics."},
            {"Geometry Set", "75", "Tools", "Compass, protractor, two set squares and a 30 cm ruler."},
            {"Physics Guide", "200", "Books", "Mechanics, waves and electricity, with a summary after each unit."},
            {"Graph Notebook", "40", "Stationery", "Eighty pages of 5 mm squared paper."}};
    static final String[][] RTL = {
            {"كراسة الجبر", "150", "كتب", "مئتا تمرين محلول، من المعادلات الخطية إلى التربيعية."},
            {"طقم الهندسة", "75", "أدوات", "فرجار ومنقلة ومثلثان ومسطرة ثلاثين سنتيمترًا."},
            {"دليل الفيزياء", "200", "كتب", "الميكانيكا والموجات والكهرباء، مع ملخص بعد كل وحدة."},
            {"كشكول رسم بياني", "40", "قرطاسية", "ثمانون صفحة من ورق المربعات."}};

    /**
     * LTR and RTL list the same products at the same positions with the same prices, so a position
     * names one product in both directions.
     */
    static String[][] products(String dir) {
        return dir.equals("ltr") ? LTR : RTL;
    }

    /**
     * Picks a string resource by suffix: ltr reads name_language1 and rtl reads name_language2.
     */
    static String lang(String dir, String name) {
        return str(name + (dir.equals("ltr") ? "_language1" : "_language2"));
    }

    /**
     * Opens the grid from its intro button and waits until the RecyclerView has an adapter holding
     * at least one product, so callers can read rows at once.
     */
    static Activity grid(String dir) throws InterruptedException {
        Activity grid = fromIntro("intro_products_" + dir, "Activity_OurProducts_WithCart_" + dir);
        RecyclerView rows = view(grid, "Recyclerview_products_withcart_" + dir);
        idleUntil(() -> rows.getAdapter() != null && rows.getAdapter().getItemCount() > 0);
        return grid;
    }

    /**
     * The SearchView is not part of the layout; it is the action view of a menu item on the grid's
     * toolbar.
     */
    static SearchView search(Activity grid, String dir) {
        Toolbar toolbar = view(grid, "toolbar_our_products_withcart_" + dir);
        return (SearchView) toolbar.getMenu().findItem(id("search_our_products_" + dir)).getActionView();
    }

    /**
     * Clicks the row at position and expects the grid to start that direction's details screen,
     * which is returned.
     */
    static Activity details(Activity grid, String dir, int position) {
        row(rows(grid, "Recyclerview_products_withcart_" + dir), position).performClick();
        return next(grid, "Activity_OurProducts_Details_WithCart_" + dir);
    }

    /**
     * Each direction's cart is read from its own activity's database; both are typed as Cart_ltr
     * rows, so tests use one set of getters.
     */
    static List<? extends Cart_ltr> cart(String dir) {
        return dir.equals("ltr") ? Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().getData()
                : Activity_OurProducts_WithCart_rtl.myDatabase.cartDao().getData();
    }

    /** Adds the first two products through their details screens. */
    static Activity addFirstTwo(Activity grid, String dir) {
        // Adds positions 0 and 1, priced 150 and 75, each from its own details screen, so a cart
        // built this way totals 225.
        for (int i = 0; i < 2; i++) {
            details(grid, dir, i).findViewById(R.id.products_add_to_cart_icon).performClick();
        }
        return grid;
    }

    static Activity cartScreen(Activity grid, String dir) {
        grid.findViewById(R.id.Cart_Btn).performClick();
        return next(grid, "Activity_ShoppingCart_" + dir);
    }

    @Test
    public void gridShowsTheSectionsProductsAndTheCartBadge() throws Exception {
        for (String dir : DIRS) {
            Activity grid = grid(dir);
            RecyclerView rows = rows(grid, "Recyclerview_products_withcart_" + dir);
            // All four products are shown; each row's group line joins the price, the literal EGP
            // and the group on two lines, for example 150 EGP and then Books.
            assertEquals(4, rows.getAdapter().getItemCount());
            for (int i = 0; i < 4; i++) {
                String[] product = products(dir)[i];
                assertEquals(product[0], rowText(rows, i, R.id.name1_product));
                assertEquals(product[1] + " EGP\n" + product[2], rowText(rows, i, R.id.group1_product));
                assertEquals(product[3], rowText(rows, i, R.id.content1_product));
            }
            assertEquals(View.GONE, view(grid, "loading_page_our_products_withcart_" + dir).getVisibility());
            View badge = grid.findViewById(R.id.Cart_Count_Badge);
            // With an empty cart the badge is hidden but keeps its space, INVISIBLE rather than
            // GONE.
            assertEquals(View.INVISIBLE, badge.getVisibility());

            addFirstTwo(grid, dir);
            // The badge is checked after a resume, when the grid is expected to recount the cart:
            // two stored rows give the text 2.
            InstrumentationRegistry.getInstrumentation().callActivityOnResume(grid);
            assertEquals(View.VISIBLE, badge.getVisibility());
            assertEquals("2", text(grid, "Cart_Count_Badge"));
        }
    }

    /** Each grid, opened while the products cannot be had, ends its loading page and says so. */
    static void loadFails() throws InterruptedException {
        // Called twice by one test, once with no server at all and once with a server that fails
        // every request; each grid must still hide its loading page and show the load-error toast.
        for (String dir : DIRS) {
            Activity grid = fromIntro("intro_products_" + dir, "Activity_OurProducts_WithCart_" + dir);
            View loading = view(grid, "loading_page_our_products_withcart_" + dir);
            idleUntil(() -> loading.getVisibility() == View.GONE);
            rows(grid, "Recyclerview_products_withcart_" + dir);
            assertEquals(lang(dir, "ToastLoadDataError"), ShadowToast.getTextOfLatestToast());
        }
    }

    @Test
    public void aFailedLoadEndsTheLoadingPageWithAToast() throws Exception {
        stopServer();
        HttpServer failing = null;
        try {
            loadFails();
            // Binds loopback port 8080 and answers every request with status 500; a length of -1
            // sends the headers with no body.
            failing = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 8080), 0);
            failing.createContext("/", exchange -> {
                exchange.sendResponseHeaders(500, -1);
                exchange.close();
            });
            failing.start();
            loadFails();
        } finally {
            // failing stays null if create threw, so it is stopped only once it exists; server()
            // runs either way to bring data back for later tests.
            if (failing != null) {
                failing.stop(0);
            }
            server();
        }
    }

    @Test
    public void searchFiltersByNameOrGroupAndBackClosesItFirst() throws Exception {
        // The uppercase queries match the group of products 0 and 2, Books, so the filter is
        // expected to search groups as well as names and to ignore case, leaving two rows.
        String[] query = {"BOOKS", "كتب"};
        for (int d = 0; d < 2; d++) {
            String dir = DIRS[d];
            Activity grid = grid(dir);
            RecyclerView rows = view(grid, "Recyclerview_products_withcart_" + dir);
            SearchView search = search(grid, dir);
            search.setIconified(false);
            // Passing true submits the query instead of only typing it.
            search.setQuery(query[d], true);
            filtering(rows, 4);
            idleUntil(() -> rows.getAdapter().getItemCount() == 2);
            rows(grid, "Recyclerview_products_withcart_" + dir);
            // After filtering, row 1 is product 2, and tapping it must open product 2's details,
            // so the tap follows the filtered list rather than the full one.
            assertEquals(products(dir)[2][0], rowText(rows, 1, R.id.name1_product));
            Activity details = details(grid, dir, 1);
            assertEquals(products(dir)[2][0], text(details, "title2_product"));

            // The first four characters of product 1's name match only that product, so one row is
            // left; an empty query then restores all four.
            search.setQuery(products(dir)[1][0].substring(0, 4), true);
            idleUntil(() -> rows.getAdapter().getItemCount() == 1);
            search.setQuery("", true);
            idleUntil(() -> rows.getAdapter().getItemCount() == 4);

            // The first back press only collapses the open search and keeps the grid; the second
            // finishes it.
            grid.onBackPressed();
            assertTrue(search.isIconified());
            assertFalse(grid.isFinishing());
            grid.onBackPressed();
            assertTrue(grid.isFinishing());
        }
    }

    @Test
    public void detailsShowTheTappedProductAndBackOrUpLeaveEachScreen() throws Exception {
        for (String dir : DIRS) {
            // Position 3 is the last product, so the details must come from the tapped row and not
            // from the first.
            String[] product = products(dir)[3];
            Activity grid = grid(dir);
            Activity details = details(grid, dir, 3);
            assertEquals(product[0], text(details, "title2_product"));
            // The details group line has the same layout as a grid row: price, EGP, then the group
            // on the next line.
            assertEquals(product[1] + " EGP\n" + product[2], text(details, "group2_product"));
            assertEquals(product[3], text(details, "content2_product"));
            details.findViewById(R.id.back_btn).performClick();
            assertTrue(details.isFinishing());
            Activity cart = cartScreen(grid, dir);
            // Up must finish the cart screen and then the grid.
            for (Activity screen : new Activity[]{cart, grid}) {
                shadowOf(screen).clickMenuItem(android.R.id.home);
                assertTrue(screen.isFinishing());
            }
        }
    }

    @Test
    public void addingToTheCartStoresTheProductOnce() throws Exception {
        for (String dir : DIRS) {
            Activity details = details(grid(dir), dir, 1);
            details.findViewById(R.id.products_add_to_cart_icon).performClick();
            // The add icon reports through a snackbar; adding product 1 stores exactly one row
            // whose id is 2 and whose price is 75.
            assertEquals(lang(dir, "AddedToCart"), snackbar(details));
            List<? extends Cart_ltr> rows = cart(dir);
            assertEquals(1, rows.size());
            Cart_ltr row = rows.get(0);
            String[] product = products(dir)[1];
            assertEquals(2, row.getId());
            assertEquals(product[0], row.getName());
            assertEquals("https://shop.example/products/geometry.png", row.getImageid());
            assertEquals(product[2], row.getGroup());
            assertEquals(75, row.getPrice());

            // A second tap on the same product reports that it is already in the cart and leaves
            // the row count at 1.
            details.findViewById(R.id.products_add_to_cart_icon).performClick();
            assertEquals(lang(dir, "AddedToCartAlready"), snackbar(details));
            assertEquals(1, cart(dir).size());
        }
    }

    /**
     * Builds the expected share text: the app title, the share hint joined to the title, then
     * second (the price with EGP, or a date), the group and the content, separated by blank lines
     * with four of them before the content.
     */
    static String shareText(String dir, String title, String second, String group, String content) {
        return lang(dir, "app_title") + "\n\n" + lang(dir, "ProductShareHint") + title + "\n\n" + second + "\n\n" + group + "\n\n\n\n\n" + content;
    }

    @Test
    public void sharingAProductNeedsTheInternet() throws Exception {
        List<Activity> screens = new ArrayList<>();
        for (String dir : DIRS) {
            String[] product = products(dir)[0];
            Activity details = details(grid(dir), dir, 0);
            details.findViewById(R.id.products_share_icon).performClick();
            // The intent that chosen returns is checked as the shared one: a plain-text
            // ACTION_SEND carrying the share text.
            Intent send = chosen(details);
            assertEquals(Intent.ACTION_SEND, send.getAction());
            assertEquals("text/plain", send.getType());
            assertEquals(shareText(dir, product[0], product[1] + " EGP", product[2], product[3]), send.getStringExtra(Intent.EXTRA_TEXT));

            // The read-only details screen is opened straight from extras and shows the date where
            // the shop details show the price.
            Intent extras = new Intent().putExtra("image", "https://shop.example/p.png").putExtra("title", "Map")
                    .putExtra("group", "Atlases").putExtra("date", "2026-12-01").putExtra("content", "World maps");
            Activity readOnly = open("Activity_OurProducts_Details_" + dir, extras);
            assertEquals("Map", text(readOnly, "title2_product"));
            assertEquals("2026-12-01\nAtlases", text(readOnly, "group2_product"));
            assertEquals("World maps", text(readOnly, "content2_product"));
            readOnly.findViewById(R.id.products_share_icon).performClick();
            assertEquals(shareText(dir, "Map", "2026-12-01", "Atlases", "World maps"), chosen(readOnly).getStringExtra(Intent.EXTRA_TEXT));
            screens.add(details);
            screens.add(readOnly);
        }
        // After going offline, each of the four collected screens must refuse to share.
        offline();
        for (int i = 0; i < screens.size(); i++) {
            Activity screen = screens.get(i);
            screen.findViewById(R.id.products_share_icon).performClick();
            // Screens were added two per direction, so i / 2 gives 0 for the first two and 1 for
            // the last two, which picks the matching entry of DIRS.
            assertEquals(lang(DIRS[i / 2], "snackbar_NoInternet_message"), snackbar(screen));
            assertNull(shadowOf(screen).getNextStartedActivity());
        }
    }

    @Test
    public void cartListsCountsAndTotalsItsRowsAndDeletesThem() throws Exception {
        for (String dir : DIRS) {
            Activity grid = grid(dir);
            // With an empty cart the count shows the empty text, the total is 0.0 EGP and Order
            // now is hidden.
            Activity empty = cartScreen(grid, dir);
            assertEquals(lang(dir, "EmptyCart"), text(empty, "txt_cart_count_" + dir));
            assertEquals(lang(dir, "TotalPrice") + "0.0 EGP", text(empty, "txt_subtotal_" + dir));
            assertEquals(View.GONE, view(empty, "txt_order_now_" + dir).getVisibility());
            // The empty cart screen is destroyed and its count is overwritten with a marker, so
            // the last assertion can show that later cart changes no longer write to a destroyed
            // screen.
            InstrumentationRegistry.getInstrumentation().callActivityOnDestroy(empty);
            ((TextView) view(empty, "txt_cart_count_" + dir)).setText("closed");

            addFirstTwo(grid, dir);
            Activity cart = cartScreen(grid, dir);
            String[][] products = products(dir);
            RecyclerView rows = rows(cart, "Recyclerview_cart_" + dir);
            assertEquals(2, rows.getAdapter().getItemCount());
            // Row 1 is the second product added; cart rows lay out price and group the same way
            // the grid does.
            assertEquals(products[1][0], rowText(rows, 1, R.id.cart_product_name));
            assertEquals("75 EGP\n" + products[1][2], rowText(rows, 1, R.id.cart_product_group));
            assertEquals(lang(dir, "NumberOfProducts") + 2, text(cart, "txt_cart_count_" + dir));
            // The total is 150 + 75 = 225.0 EGP, and the ordered-products list ends each name with
            // a newline.
            assertEquals(lang(dir, "TotalPrice") + "225.0 EGP", text(cart, "txt_subtotal_" + dir));
            assertEquals(products[0][0] + "\n" + products[1][0] + "\n", text(cart, "txt_all_ordered_products_" + dir));
            assertEquals(View.VISIBLE, view(cart, "txt_order_now_" + dir).getVisibility());

            // Deleting row 0 removes the 150 product, leaving 75.0 EGP and a single row both on
            // screen and in the database.
            row(rows, 0).findViewById(R.id.delete_btn).performClick();
            idleUntil(() -> text(cart, "txt_subtotal_" + dir).endsWith("75.0 EGP"));
            assertEquals(lang(dir, "NumberOfProducts") + 1, text(cart, "txt_cart_count_" + dir));
            assertEquals(products[1][0] + "\n", text(cart, "txt_all_ordered_products_" + dir));
            assertEquals(1, rows.getAdapter().getItemCount());
            assertEquals(products[1][0], cart(dir).get(0).getName());
            assertEquals(1, cart(dir).size());

            // The adapter is fetched again before the second delete, which empties the cart and
            // hides Order now.
            row(rows(cart, "Recyclerview_cart_" + dir), 0).findViewById(R.id.delete_btn).performClick();
            idleUntil(() -> text(cart, "txt_cart_count_" + dir).equals(lang(dir, "EmptyCart")));
            assertEquals(lang(dir, "TotalPrice") + "0.0 EGP", text(cart, "txt_subtotal_" + dir));
            assertEquals(View.GONE, view(cart, "txt_order_now_" + dir).getVisibility());
            assertTrue(cart(dir).isEmpty());
            assertEquals("closed", text(empty, "txt_cart_count_" + dir));
        }
    }

    /** The order form, reached by Order now with the first two products in the cart. */
    static Activity orderForm(String dir) throws InterruptedException {
        // Builds on grid() and addFirstTwo(), so the form's details always list the first two
        // products.
        Activity grid = grid(dir);
        Activity cart = cartScreen(addFirstTwo(grid, dir), dir);
        cart.findViewById(id("txt_order_now_" + dir)).performClick();
        return next(cart, "Activity_OrderByEmail_" + dir);
    }

    static void fill(Activity form, String dir, String name, String phone, String address) {
        ((EditText) view(form, "edit_text_name_" + dir)).setText(name);
        ((EditText) view(form, "edit_text_phone_" + dir)).setText(phone);
        ((EditText) view(form, "edit_text_address_" + dir)).setText(address);
    }

    static void send(Activity form, String dir) {
        view(form, "btn_send_request_" + dir).performClick();
    }

    static void press(AlertDialog dialog, int button) {
        dialog.getButton(button).performClick();
        // Idles the main looper so that work posted by the button has run before the caller
        // asserts.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    @Test
    public void orderNowOpensTheFormWithTheOrderedProducts() throws Exception {
        for (String dir : DIRS) {
            Activity form = orderForm(dir);
            // The form receives the order address as its URL extra, and its details field is
            // prefilled with the request line, a blank line and then each product on its own line.
            assertEquals(str("OrderEmailAddress"), form.getIntent().getStringExtra("URL"));
            String[][] products = products(dir);
            assertEquals(lang(dir, "I_Want_Products") + "\n\n" + products[0][0] + "\n" + products[1][0] + "\n",
                    text(form, "edit_text_details_" + dir));
        }
    }

    @Test
    public void sendChecksNamePhoneAddressAndDetailsInThatOrder() throws Exception {
        for (String dir : DIRS) {
            Activity form = orderForm(dir);
            ((EditText) view(form, "edit_text_details_" + dir)).setText("");
            // Each step fills just enough to pass the earlier checks, so the error lands on the
            // first empty field: name, then phone, then address, and finally details, which was
            // emptied above.
            String[][] steps = {{"", "", "", "name", "Name_Toast"}, {"Ann", "", "", "phone", "Phone_Toast"},
                    {"Ann", "0100", "", "address", "Address_Toast"}, {"Ann", "0100", "Nile St", "details", "Details_Toast"}};
            for (String[] step : steps) {
                fill(form, dir, step[0], step[1], step[2]);
                send(form, dir);
                EditText field = view(form, "edit_text_" + step[3] + "_" + dir);
                // The error is read with String.valueOf because getError returns a CharSequence.
                assertEquals(lang(dir, "ErrorEditText"), String.valueOf(field.getError()));
                assertEquals(lang(dir, step[4]), ShadowToast.getTextOfLatestToast());
                // Clearing the error keeps the next step's check from seeing the old one; no step
                // may bring up the confirmation dialog.
                field.setError(null);
                assertNull(ShadowDialog.getLatestDialog());
            }
        }
    }

    @Test
    public void aFilledOrderIsConfirmedThenHandedToAnEmailApp() throws Exception {
        for (String dir : DIRS) {
            Activity form = orderForm(dir);
            fill(form, dir, "Ann", "0100", "Nile St");
            ((RadioButton) form.findViewById(R.id.BT_Female)).setChecked(true);
            send(form, dir);
            // A complete form shows a confirmation dialog; its positive button only closes it,
            // while the negative button sends the order.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            assertTrue(dialog.isShowing());
            press(dialog, DialogInterface.BUTTON_POSITIVE);
            assertFalse(dialog.isShowing());
            assertNull(shadowOf(form).getNextStartedActivity());

            send(form, dir);
            press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
            // The email goes out through a chooser as ACTION_SENDTO with mailto:, addressed to the
            // order address; the body lists the fields line by line, leaves the email line empty
            // and ends with the details text.
            Intent email = chosen(form);
            assertEquals(Intent.ACTION_SENDTO, email.getAction());
            assertEquals(Uri.parse("mailto:"), email.getData());
            assertArrayEquals(new String[]{str("OrderEmailAddress")}, email.getStringArrayExtra(Intent.EXTRA_EMAIL));
            assertEquals(lang(dir, "OrderSubject"), email.getStringExtra(Intent.EXTRA_SUBJECT));
            assertEquals(lang(dir, "OrderBodyTitle") + "\n\n"
                    + lang(dir, "NameField") + "Ann\n" + lang(dir, "GenderField") + lang(dir, "GenderFemale") + "\n"
                    + lang(dir, "PhoneField") + "0100\n" + lang(dir, "EmailField") + "\n" + lang(dir, "AddressField") + "Nile St\n"
                    + lang(dir, "DetailsField") + text(form, "edit_text_details_" + dir), email.getStringExtra(Intent.EXTRA_TEXT));
            // With no image attached, the email has no stream extra.
            assertNull(email.getParcelableExtra(Intent.EXTRA_STREAM));
        }
    }

    @Test
    public void offlineTheOrderIsNotSent() throws Exception {
        for (String dir : DIRS) {
            Activity form = orderForm(dir);
            fill(form, dir, "Ann", "0100", "Nile St");
            send(form, dir);
            // The dialog is taken before going offline, so pressing send meets no connection and
            // shows the no-internet snackbar instead.
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            offline();
            press(dialog, DialogInterface.BUTTON_NEGATIVE);
            assertEquals(lang(dir, "snackbar_NoInternet_message"), snackbar(form));
            assertNull(shadowOf(form).getNextStartedActivity());
            // After the dialog record is reset, a second send while offline shows no dialog and
            // starts nothing; online() then restores the connection for the next direction.
            ShadowDialog.reset();
            send(form, dir);
            assertNull(ShadowDialog.getLatestDialog());
            assertNull(shadowOf(form).getNextStartedActivity());
            online();
        }
    }

    /** The device's gallery: every picked image is at /sdcard/DCIM/lesson.jpg. */
    public static class Gallery extends ContentProvider {
        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // The row holds one value, so MatrixCursor accepts it only when the projection names
            // exactly one column.
            MatrixCursor cursor = new MatrixCursor(projection);
            cursor.addRow(new Object[]{"/sdcard/DCIM/lesson.jpg"});
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // Every URI is reported as a JPEG image; insert, delete and update change nothing.
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    @Test
    public void anImagePickedFromTheGalleryIsAttached() throws Exception {
        // Registering the provider under the media authority makes picked image URIs resolve to
        // Gallery for the whole test.
        Robolectric.setupContentProvider(Gallery.class, MediaStore.AUTHORITY);
        for (String dir : DIRS) {
            Activity form = orderForm(dir);
            // With the read permission denied, tapping attach must request it; anything started is
            // then cleared so the next check sees only the pick intent.
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            view(form, "textview_attach_image_" + dir).performClick();
            assertTrue(Arrays.asList(shadowOf(form).getLastRequestedPermission().requestedPermissions)
                    .contains(android.Manifest.permission.READ_EXTERNAL_STORAGE));
            shadowOf(form).clearNextStartedActivities();

            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.READ_EXTERNAL_STORAGE);
            view(form, "textview_attach_image_" + dir).performClick();
            // Once the permission is granted, the tap starts an ACTION_PICK, and a result carrying
            // an image content URI is fed back to the form.
            Intent pick = shadowOf(form).getNextStartedActivity();
            assertEquals(Intent.ACTION_PICK, pick.getAction());
            Uri picked = Uri.withAppendedPath(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "7");
            shadowOf(form).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(picked));
            // The attach text shows the path that the Gallery query returned, and the success
            // label must become visible.
            assertEquals(lang(dir, "AttachedImageTextView") + "/sdcard/DCIM/lesson.jpg", text(form, "textview_attach_image_" + dir));
            View succeeded = view(form, "textview_attaching_succeeded_" + dir);
            idleUntil(() -> succeeded.getVisibility() == View.VISIBLE);
            assertEquals(lang(dir, "ImageAttchedSuccessfully"), ((android.widget.TextView) succeeded).getText().toString());

            fill(form, dir, "Ann", "0100", "Nile St");
            send(form, dir);
            press((AlertDialog) ShadowDialog.getLatestDialog(), DialogInterface.BUTTON_NEGATIVE);
            // The sent email carries the picked URI as its stream and as its first clip item, with
            // the read grant flag set; masking with the flag checks that bit alone.
            Intent email = chosen(form);
            assertEquals(picked, email.getParcelableExtra(Intent.EXTRA_STREAM));
            assertEquals(picked, email.getClipData().getItemAt(0).getUri());
            assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, email.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
    }
}
