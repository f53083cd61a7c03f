/*
 * Base class for Robolectric tests. Before each test it makes sure one content server listens on
 * port 8080 and registers Picasso's content provider; the two shadows replace Toast.makeText and
 * Filter.filter in every subclass. The static helpers reach screens the way a user would
 * (fromIntro clicks a launcher button, and next starts whatever Intent the previous activity
 * sent), find views and strings by resource name, lay lists out so their rows exist, drive the
 * main looper, and switch the shadow network on or off.
 */
package com.veltavel.pag_teacher;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.view.View;
import android.widget.Filter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.PicassoProvider;
import com.sun.net.httpserver.HttpServer;

import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.reflector.Direct;
import org.robolectric.util.reflector.ForType;

import java.nio.file.Paths;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import contentserver.ContentServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static org.robolectric.util.reflector.Reflector.reflector;

/**
 * What every test needs: the stand-in content server at API_Main, the Picasso provider created as
 * the host would, toasts with the view a targetSdk 29 device gives, searches filtered on a worker
 * thread as on a device, and the app's own navigation.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {AppTest.ShadowToastWithView.class, AppTest.ShadowFilterOnWorker.class})
public abstract class AppTest {

    // The suffixes that tell the left-to-right and right-to-left screens and ids apart, as in
    // intro_products_ltr.
    static final String[] DIRS = {"ltr", "rtl"};

    @Before
    public void startHost() throws Exception {
        server();
        // Runs before every test, since each test gets a fresh application.
        Robolectric.setupContentProvider(PicassoProvider.class);
    }

    /** One stand-in server for the whole run, shared by every sandbox through the system properties. */
    static synchronized HttpServer server() throws Exception {
        // System properties outlive each sandbox's class loader, where a static field would not,
        // so later tests find the first server instead of trying to bind port 8080 a second time.
        HttpServer server = (HttpServer) System.getProperties().get("stub.server");
        if (server == null) {
            // The content file's path is relative to the test run's working directory.
            server = ContentServer.start(8080, Paths.get("stubs/server/content.txt"));
            System.getProperties().put("stub.server", server);
        }
        return server;
    }

    static void stopServer() throws Exception {
        // stop(0) closes without waiting for open exchanges; removing the property lets a later
        // server() call start a new server.
        server().stop(0);
        System.getProperties().remove("stub.server");
    }

    /** Waits for a search's worker to post its result: the list shows its old rows until the main thread takes it. */
    static void filtering(RecyclerView rows, int shown) throws InterruptedException {
        // Polls at most 250 times, 20 ms apart (about 5 s), and stops as soon as the main looper
        // has a queued task; it never runs that task itself before counting.
        for (int i = 0; i < 250 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            Thread.sleep(20);
        }
        assertEquals(shown, rows.getAdapter().getItemCount());
    }

    static void idleUntil(BooleanSupplier done) throws InterruptedException {
        // Each round advances the paused main looper's clock by 20 ms and also sleeps 20 ms of
        // real time, so both posted delays and worker threads make progress; after at most 250
        // rounds a final idle runs whatever is due, and the check fails with "timed out".
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("timed out", done.getAsBoolean());
    }

    /** Starts the activity that `from` asked for last, as Android would, and checks its class. */
    static <T extends Activity> T next(Activity from, String className) {
        // getNextStartedActivity removes the Intent from the shadow's queue, so a second call sees
        // the start after it.
        Intent intent = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started", intent);
        // Compares full class names, so className is given without the package.
        assertEquals("com.veltavel.pag_teacher." + className, intent.getComponent().getClassName());
        return open(className, intent);
    }

    @SuppressWarnings("unchecked")
    static <T extends Activity> T open(String className, Intent intent) {
        try {
            Class<T> type = (Class<T>) Class.forName("com.veltavel.pag_teacher." + className);
            // setup runs create, start, postCreate, resume and visible, the same steps a launched
            // activity goes through.
            return Robolectric.buildActivity(type, intent).setup().get();
        } catch (ClassNotFoundException e) {
            // A name with no matching class fails the test as an assertion error.
            throw new AssertionError(e);
        }
    }

    static <T extends Activity> T fromIntro(String button, String className) {
        Activity_Intro intro = Robolectric.buildActivity(Activity_Intro.class).setup().get();
        // performClick runs the listener Activity_Intro set on that button, which records the
        // started Intent for next.
        intro.findViewById(id(button)).performClick();
        return next(intro, className);
    }

    static int id(String name) {
        // getIdentifier returns 0 when no id has that name.
        return RuntimeEnvironment.getApplication().getResources().getIdentifier(name, "id", "com.veltavel.pag_teacher");
    }

    static String str(String name) {
        Context app = RuntimeEnvironment.getApplication();
        // An unknown string name gives 0, and getString(0) then throws
        // Resources.NotFoundException.
        return app.getString(app.getResources().getIdentifier(name, "string", "com.veltavel.pag_teacher"));
    }

    static <V extends View> V view(Activity activity, String name) {
        return activity.findViewById(id(name));
    }

    static String text(Activity activity, String name) {
        return ((TextView) view(activity, name)).getText().toString();
    }

    /** The list laid out whole, so that every row has its view. */
    static RecyclerView rows(Activity activity, String name) {
        RecyclerView rows = view(activity, name);
        // An exact area of 1080 × 20000 px is tall enough for the RecyclerView to bind a holder
        // for every row of a short list; without a layout pass, findViewHolderForAdapterPosition
        // returns null.
        rows.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.EXACTLY));
        rows.layout(0, 0, 1080, 20000);
        return rows;
    }

    static View row(RecyclerView rows, int position) {
        // A position with no bound holder gives null here, and reading itemView then throws a
        // NullPointerException.
        return rows.findViewHolderForAdapterPosition(position).itemView;
    }

    static String rowText(RecyclerView rows, int position, int id) {
        return ((TextView) row(rows, position).findViewById(id)).getText().toString();
    }

    static Intent chosen(Activity from) {
        Intent chooser = shadowOf(from).getNextStartedActivity();
        // Requires the next start to be a chooser and returns the Intent wrapped inside it.
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        return chooser.getParcelableExtra(Intent.EXTRA_INTENT);
    }

    static String snackbar(Activity activity) throws InterruptedException {
        // The snackbar's text view exists only after posted work has run, so this idles until it
        // can be found.
        idleUntil(() -> activity.findViewById(R.id.snackbar_text) != null);
        return ((TextView) activity.findViewById(R.id.snackbar_text)).getText().toString();
    }

    static void offline() {
        // A null active network makes the connectivity manager report no connection to the code
        // under test.
        shadowOf(connectivity()).setActiveNetworkInfo(null);
    }

    static void online() {
        // A connected Wi-Fi network with subtype 0, marked available.
        shadowOf(connectivity()).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    static ConnectivityManager connectivity() {
        return (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /** Builds the toast's view as the framework does for targetSdk 29 and lower. */
    @Implements(Toast.class)
    public static class ShadowToastWithView extends ShadowToast {
        @Implementation
        protected static Toast makeText(Context context, CharSequence text, int duration) {
            // Starts from ShadowToast.makeText so the toast's text is still recorded there, then
            // adds a layout whose TextView at android.R.id.message carries the same text, for
            // tests that read the toast's view.
            Toast toast = ShadowToast.makeText(context, text, duration);
            LinearLayout layout = new LinearLayout(context);
            TextView message = new TextView(context);
            message.setId(android.R.id.message);
            message.setText(text);
            layout.addView(message);
            toast.setView(layout);
            return toast;
        }
    }

    /** The framework's own Filter, which filters on its worker thread, in place of Robolectric's inline one. */
    @Implements(Filter.class)
    public static class ShadowFilterOnWorker {
        @RealObject
        Filter filter;

        @Implementation
        protected void filter(CharSequence constraint, Filter.FilterListener listener) {
            // @Direct calls Filter.filter's own body instead of this shadow, so filtering runs on
            // the framework's worker thread and the result is posted back through the main looper,
            // which the waiting helpers above rely on.
            reflector(FilterReflector.class, filter).filter(constraint, listener);
        }

        @ForType(Filter.class)
        interface FilterReflector {
            @Direct
            void filter(CharSequence constraint, Filter.FilterListener listener);
        }
    }
}
