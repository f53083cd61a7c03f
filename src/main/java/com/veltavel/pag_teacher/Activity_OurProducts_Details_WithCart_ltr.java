/*
 * Shows one product passed in through Intent extras and lets the user share it as plain text or
 * save it to a locally stored cart. onCreate reads the extras once into final locals and fills the
 * image and text views. It then wires three click listeners that capture those locals: share
 * checks connectivity before opening a chooser, add-to-cart reads and writes the cart DAO through
 * the static myDatabase field of Activity_OurProducts_WithCart_ltr, and back closes the screen.
 * Each outcome is reported in a Snackbar whose text carries a span built from
 * fonts/Font-Regular.ttf.
 */
package com.veltavel.pag_teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.veltavel.pag_teacher.roomdatabase.Cart_ltr;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

public class Activity_OurProducts_Details_WithCart_ltr extends AppCompatActivity {

    private ImageView Image2, share_icon, add_to_cart_icon;
    private TextView Name2, Group2, Content2;
    private Button back_btn;
    private Typeface Font_Regular;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Font_Regular = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
        setContentView(R.layout.activity_our_products_details_withcart_ltr);

        // If the caller omits the int extras, they fall back to 0: the price then shows as "0 EGP"
        // and the cart check and insert use id 0. Missing string extras come back as null.
        Intent intent = getIntent();
        final String ImageURL = intent.getStringExtra("image_url");
        final String ProductName = intent.getStringExtra("name");
        final String ProductGroup = intent.getStringExtra("group");
        final int ProductPrice = intent.getIntExtra("price", 0);
        final String ProductContent = intent.getStringExtra("content");
        final int id = intent.getIntExtra("id", 0);

        Image2 = findViewById(R.id.image2_product);
        // Glide's request below replaces this URI. It shows default_products_500 while loading and
        // bypasses both the disk and memory caches, so each visit loads the image again.
        Image2.setImageURI(Uri.parse(ImageURL));
        Glide.with(this).load(ImageURL).placeholder(R.drawable.default_products_500).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(Image2);

        Name2 = findViewById(R.id.title2_product); Name2.setText(ProductName);
        // Price and group share one view on two lines, e.g. price 150 and group "Tools" give "150
        // EGP\nTools".
        Group2 = findViewById(R.id.group2_product); Group2.setText(ProductPrice + " EGP" + "\n" + ProductGroup);
        Content2 = findViewById(R.id.content2_product); Content2.setText(ProductContent);

        share_icon = findViewById(R.id.products_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // getActiveNetworkInfo returns null when there is no default network. A network
                // that is still connecting is accepted as enough to share.
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Blank lines separate the app title, the share hint (followed directly by the
                    // name), the price with EGP and the group. The five newlines before the
                    // content leave four blank lines.
                    String shareMessage = getString(R.string.app_title_language1) + "\n\n" + getString(R.string.ProductShareHint_language1) + ProductName + "\n\n" + ProductPrice + " EGP" + "\n\n" + ProductGroup + "\n\n\n\n\n" + ProductContent;
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share a Product");
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Share via:"));
                }
                else {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.snackbar_NoInternet_message_language1));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    // The span runs from 0 to the full length, so the whole message is drawn in
                    // the asset font.
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    // The bar is anchored to the activity's content view. A null listener in
                    // setAction means no action button is shown.
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    // The snackbar's internal TextView is fetched by id so its color and centering
                    // can be set before show.
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_ltr.this, R.color.snackbar_color));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });

        add_to_cart_icon = findViewById(R.id.products_add_to_cart_icon);
        add_to_cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A new Cart_ltr is filled from the captured extras on every tap, but it is
                // written only in the else branch.
                Cart_ltr cart = new Cart_ltr();
                cart.setId(id);
                cart.setImageid(ImageURL);
                cart.setName(ProductName);
                cart.setGroup(ProductGroup);
                cart.setPrice(ProductPrice);

                // Only a result of exactly 1 counts as already in the cart. Any other value leads
                // to addToCart, so this check alone decides whether the insert runs.
                if(Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().isAddToCart(id)==1)
                {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.AddedToCartAlready_language1));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_ltr.this, R.color.snackbar_color));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
                else{
                    Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().addToCart(cart);
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.AddedToCart_language1));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    // Success text is white, while the already-in-cart and offline messages use
                    // snackbar_color.
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_ltr.this, R.color.white));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes this activity; no result is returned to the caller.
                finish();
            }
        });
    }
}
