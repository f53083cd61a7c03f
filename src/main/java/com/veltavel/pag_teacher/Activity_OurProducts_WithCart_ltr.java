/*
 * Shows a product list fetched over the network in a two-column grid, with a cart badge and a
 * search box in the toolbar. onCreate builds the views and the static Room database, then starts
 * the fetch, and a local loading page stays visible until either callback hides it. onResume reads
 * the cart count from that database, which onCreate has already built by the time the first resume
 * runs. Search text goes to whichever adapter the field holds at the moment of typing, so queries
 * reach fetched products only after a successful response.
 */
package com.veltavel.pag_teacher;

import android.annotation.SuppressLint;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.room.Room;

import com.veltavel.pag_teacher.adapter.Activity_OurProducts_Adapter_WithCart_ltr;
import com.veltavel.pag_teacher.cartapi.Activity_MyRetrofit_Cart_ltr;
import com.veltavel.pag_teacher.model.Activity_OurProducts_WithCart_Article_ltr;
import com.veltavel.pag_teacher.roomdatabase.OurProducts_Database_ltr;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class Activity_OurProducts_WithCart_ltr extends AppCompatActivity implements Activity_OurProducts_Adapter_WithCart_ltr.ContactsAdapterListener {

    private static final String TAG = Activity_OurProducts_WithCart_ltr.class.getSimpleName();
    /* Products Activity */
    private Typeface Font_Regular;
    private RecyclerView RecyclerViewProductsWithCart;
    private List<Activity_OurProducts_WithCart_Article_ltr> myProductData;
    /**
     * Replaced on a successful response; the search listener reads this field on every query
     * instead of keeping the first adapter.
     */
    private Activity_OurProducts_Adapter_WithCart_ltr myProductAdapter;
    private static final String loading_webpage = "file:///android_asset/loading/loading_webpage.html";
    private WebView Loading;
    private SearchView SearchViewProducts;
    /*Our Product Activity*/
    ImageView ShoppingCart_Button;
    TextView CartProductsCount;
    /**
     * Static, so one instance outlives any single screen; each onCreate closes the previous one
     * and builds a new one on the same database name.
     */
    public static OurProducts_Database_ltr myDatabase;

    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Loaded before the menu exists, since onCreateOptionsMenu applies it to the search text.
        Font_Regular = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
        setContentView(R.layout.activity_our_products_withcart_ltr);
        Toolbar toolbar = this.findViewById(R.id.toolbar_our_products_withcart_ltr);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Loading = this.findViewById(R.id.loading_page_our_products_withcart_ltr);
        // A plain WebViewClient keeps page loads inside this WebView instead of handing them to
        // another app.
        Loading.setWebViewClient(new WebViewClient());
        Loading.getSettings().setUseWideViewPort(true);
        Loading.getSettings().setLoadWithOverviewMode(true);
        RecyclerViewProductsWithCart = findViewById(R.id.Recyclerview_products_withcart_ltr);
        myProductData = new ArrayList<>();
        // This first adapter wraps the empty list and is never attached to the grid; only the one
        // built in onResponse is.
        myProductAdapter = new Activity_OurProducts_Adapter_WithCart_ltr(this, myProductData, this);
        RecyclerViewProductsWithCart.setLayoutManager(new GridLayoutManager(this, 2));
        RecyclerViewProductsWithCart.setItemAnimator(new DefaultItemAnimator());
        RecyclerViewProductsWithCart.setHasFixedSize(true);
        ShoppingCart_Button = findViewById(R.id.Cart_Btn);
        CartProductsCount = findViewById(R.id.Cart_Count_Badge);
        ShoppingCart_Button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Activity_OurProducts_WithCart_ltr.this, Activity_ShoppingCart_ltr.class));
            }
        });
        // allowMainThreadQueries is what lets updatacartcount call countCart on the UI thread.
        // fallbackToDestructiveMigration wipes the saved cart when the schema version changes.
        // A recreated screen replaces the static instance, so the one it held is closed first.
        if (myDatabase != null) myDatabase.close();
        myDatabase = Room.databaseBuilder(getApplicationContext(), OurProducts_Database_ltr.class, "My_Cart_ltr")
                .allowMainThreadQueries().fallbackToDestructiveMigration().build();
        getProductsData();
    }

    private void updatacartcount() {
        // findViewById gives null when the layout lacks the badge, and the method then does
        // nothing.
        if (CartProductsCount == null) return;
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // An empty cart hides the badge with INVISIBLE, which keeps its space in the
                // layout; a count of 3 shows it with the text "3", read by a second countCart
                // call.
                if (myDatabase.cartDao().countCart() == 0) {
                    CartProductsCount.setVisibility(View.INVISIBLE);
                } else {
                    CartProductsCount.setVisibility(View.VISIBLE);
                    CartProductsCount.setText(String.valueOf(myDatabase.cartDao().countCart()));
                }
            }
        });
    }

    private void getProductsData() {
        // Shown before the request starts; both callbacks below set it back to GONE.
        Loading.setVisibility(View.VISIBLE);
        Loading.loadUrl(loading_webpage);
        Call<List<Activity_OurProducts_WithCart_Article_ltr>> call = Activity_MyRetrofit_Cart_ltr.getInstance().getMyApi().getProductData();
        // enqueue runs the request off the main thread, and Retrofit on Android delivers these
        // callbacks on the main thread, so they touch views directly.
        call.enqueue(new Callback<List<Activity_OurProducts_WithCart_Article_ltr>>() {
            @Override
            public void onResponse(@NonNull Call<List<Activity_OurProducts_WithCart_Article_ltr>> call, @NonNull final Response<List<Activity_OurProducts_WithCart_Article_ltr>> response) {
                // An error status brings no body, so it is a failure like a lost connection.
                if (!response.isSuccessful()) {
                    // Reuses the failure path, so a 404, for example, becomes IOException "HTTP
                    // 404" and shows the same toast as a dropped connection.
                    onFailure(call, new IOException("HTTP " + response.code()));
                    return;
                }
                myProductData = response.body();
                // A fresh adapter around the new list is built and attached, taking the place of
                // the unattached empty one from onCreate.
                myProductAdapter = new Activity_OurProducts_Adapter_WithCart_ltr(Activity_OurProducts_WithCart_ltr.this, myProductData, Activity_OurProducts_WithCart_ltr.this);
                RecyclerViewProductsWithCart.setAdapter(myProductAdapter);
                Loading.setVisibility(View.GONE);
            }

            @Override
            public void onFailure(@NonNull Call<List<Activity_OurProducts_WithCart_Article_ltr>> call, @NonNull Throwable t) {
                Loading.setVisibility(View.GONE);
                // No retry is made; getProductsData runs only from onCreate, so the grid stays
                // empty until the screen is created again.
                Toast.makeText(Activity_OurProducts_WithCart_ltr.this, getString(R.string.ToastLoadDataError_language1), Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs after onCreate and again each time the screen returns to the front, such as after
        // the cart screen, so the badge shows the current count.
        updatacartcount();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_our_products_search_menu_main_ltr, menu);
        SearchManager searchManager = (SearchManager) getSystemService(Context.SEARCH_SERVICE);
        SearchViewProducts = (SearchView) menu.findItem(R.id.search_our_products_ltr).getActionView();
        SearchViewProducts.setSearchableInfo(searchManager.getSearchableInfo(getComponentName()));
        SearchViewProducts.setMaxWidth(Integer.MAX_VALUE);
        // The inner text field is found by appcompat's own id so the custom font and left gravity
        // can be set on it.
        SearchView.SearchAutoComplete searchAutoComplete = SearchViewProducts.findViewById(androidx.appcompat.R.id.search_src_text);
        searchAutoComplete.setTypeface(Font_Regular);
        searchAutoComplete.setGravity(Gravity.LEFT);
        SearchViewProducts.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                // Submit and every text change both filter; returning false leaves SearchView's
                // default handling in place.
                myProductAdapter.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                myProductAdapter.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(final MenuItem item) {
        switch (item.getItemId()) {
            case android.R.id.home:
                System.gc();
                finish();
                return true;
            default:
                return super.onOptionsItemSelected(item);
        }
    }

    @Override
    public void onBackPressed() {
        // With the search field open, the first Back collapses it and a second Back leaves the
        // screen.
        if (!SearchViewProducts.isIconified()) {
            SearchViewProducts.setIconified(true);
        } else
            super.onBackPressed();
    }

    @Override
    public void onContactSelected(Activity_OurProducts_WithCart_Article_ltr itemProduct) {
    }
}
