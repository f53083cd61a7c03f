/*
 * Shows the saved cart rows in a list and keeps a count label, a total label, an ordered-products
 * text and an Order Now button in step with the adapter. onCreate builds the list in getCartData,
 * looks up the labels, then fills them with updatacartcount. onResume refills them, and a local
 * broadcast with action "mymsg" runs the same refresh through cartCountReceiver. Each refresh
 * copies the adapter's grand total and ordered-products text into the static fields mSubTotal and
 * GetAll_OrderedProducts, so other classes can read them without holding this activity.
 */
package com.veltavel.pag_teacher;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavel.pag_teacher.adapter.Activity_ShoppingCart_Adapter_ltr;
import com.veltavel.pag_teacher.roomdatabase.Cart_ltr;

import java.util.List;

public class Activity_ShoppingCart_ltr extends AppCompatActivity {

    private TextView OrderNowTXT;
    private TextView all_ordered_productsTXT;

    /**
     * Latest AllOrdered() text; it stays empty until the first refresh.
     */
    private String allproducts = "";

    private TextView subTotalTXT;
    TextView TXT_products_num;
    /**
     * Rows read from the cart DAO and handed to the adapter; the receiver tests their count to
     * pick the empty layout.
     */
    List<Cart_ltr> carts;
    /**
     * Static, so each refresh overwrites it and it keeps the values from the last cart screen that
     * refreshed.
     */
    public static double mSubTotal;
    public static String GetAll_OrderedProducts;

    Activity_ShoppingCart_Adapter_ltr cartProductAdapter;
    RecyclerView RecyclerView_Cart;

    //===================  Start Method To Update Cart Count ======================
    public BroadcastReceiver cartCountReceiver = new BroadcastReceiver() {
        // Runs on the main thread for each "mymsg" broadcast and redraws the labels from the
        // adapter's current state.
        @Override
        public void onReceive(Context context, Intent intent) {
            int cartitem = cartProductAdapter.getItemCount();

            mSubTotal = cartProductAdapter.grandTotal();
            allproducts = cartProductAdapter.AllOrdered();

            // The empty branch is chosen from the carts list size, and the Order Now button is
            // hidden with GONE so it takes no space.
            if (carts.size() == 0) {
                TXT_products_num.setText(getResources().getString(R.string.EmptyCart_language1));
                // The total is a literal 0.0 rather than mSubTotal, so the label reads the
                // TotalPrice text followed by "0.0 EGP".
                subTotalTXT.setText(getResources().getString(R.string.TotalPrice_language1) + 0.0 + " EGP");
                all_ordered_productsTXT.setText(allproducts);
                GetAll_OrderedProducts = all_ordered_productsTXT.getText().toString();
                OrderNowTXT.setVisibility(View.GONE);
            } else {
                TXT_products_num.setText(getResources().getString(R.string.NumberOfProducts_language1) + cartitem);
                // The double is printed with Java's default formatting, so a total of 150.5 shows
                // as "150.5 EGP" and 150 shows as "150.0 EGP".
                subTotalTXT.setText(getResources().getString(R.string.TotalPrice_language1) + mSubTotal + " EGP");
                all_ordered_productsTXT.setText(allproducts);
                // This is read back from the label after setText, so the static copy matches what
                // is on screen.
                GetAll_OrderedProducts = all_ordered_productsTXT.getText().toString();
                OrderNowTXT.setVisibility(View.VISIBLE);
            }
        }
    };
    //===================  End Method To Update Cart Count ======================
    
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                // The up arrow requests garbage collection, then closes the screen; returning true
                // stops default handling.
                System.gc();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping_cart_ltr);
        // setDisplayOptions leaves only the custom view enabled, so the up arrow must be switched
        // back on by the next call.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.center_title_action_bar_shopping_cart_activity_ltr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        RecyclerView_Cart = findViewById(R.id.Recyclerview_cart_ltr);
        RecyclerView_Cart.setHasFixedSize(true);
        RecyclerView_Cart.setLayoutManager(new LinearLayoutManager(this));

        // This must run before updatacartcount because that method reads cartProductAdapter.
        getCartData();

        TXT_products_num = findViewById(R.id.txt_cart_count_ltr);
        subTotalTXT = findViewById(R.id.txt_subtotal_ltr);
        OrderNowTXT = findViewById(R.id.txt_order_now_ltr);
        all_ordered_productsTXT = findViewById(R.id.txt_all_ordered_products_ltr);
        OrderNowTXT.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Activity_ShoppingCart_ltr.this, Activity_OrderByEmail_ltr.class);
                // The order screen gets the OrderEmailAddress string under the extra key "URL".
                intent.putExtra("URL", getString(R.string.OrderEmailAddress));
                startActivity(intent);
            }
        });

        updatacartcount();

        // Registered last, because onReceive needs both the adapter and the labels to exist.
        LocalBroadcastManager.getInstance(this).registerReceiver(cartCountReceiver,
                new IntentFilter("mymsg"));
    }

    /**
     * Same refresh as the receiver, except that it branches on the adapter's item count.
     */
    private void updatacartcount() {
        int cartitem = cartProductAdapter.getItemCount();

        mSubTotal = cartProductAdapter.grandTotal();
        allproducts = cartProductAdapter.AllOrdered();

        if (cartitem == 0) {
            TXT_products_num.setText(getResources().getString(R.string.EmptyCart_language1));
            subTotalTXT.setText(getResources().getString(R.string.TotalPrice_language1) + 0.0 + " EGP");
            all_ordered_productsTXT.setText(allproducts);
            GetAll_OrderedProducts = all_ordered_productsTXT.getText().toString();
            OrderNowTXT.setVisibility(View.GONE);
        } else {
            TXT_products_num.setText(getResources().getString(R.string.NumberOfProducts_language1) + cartitem);
            subTotalTXT.setText(getResources().getString(R.string.TotalPrice_language1) + mSubTotal + " EGP");
            all_ordered_productsTXT.setText(allproducts);
            GetAll_OrderedProducts = all_ordered_productsTXT.getText().toString();
            OrderNowTXT.setVisibility(View.VISIBLE);
        }
    }

    private void getCartData() {
        // Reads all rows through the static database field on Activity_OurProducts_WithCart_ltr,
        // which must be set before this screen opens.
        carts = Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().getData();
        cartProductAdapter = new Activity_ShoppingCart_Adapter_ltr(carts, this);
        RecyclerView_Cart.setAdapter(cartProductAdapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so the first display fills the labels twice; later calls
        // pick up changes made while away.
        updatacartcount();
    }

    @Override
    protected void onDestroy() {
        // Unregistered before super so no broadcast reaches a destroyed screen.
        LocalBroadcastManager.getInstance(this).unregisterReceiver(cartCountReceiver);
        super.onDestroy();
    }
}
