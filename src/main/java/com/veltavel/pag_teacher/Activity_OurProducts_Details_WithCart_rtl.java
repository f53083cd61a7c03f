/*
 * Right-to-left twin of the ltr cart screen. It shows a product from Intent extras, shares it, and
 * adds it to a cart through the static myDatabase of Activity_OurProducts_WithCart_rtl, using the
 * language2 string resources and the rtl layout. onCreate copies the extras into final locals,
 * fills the views and registers share, add-to-cart and back listeners that read those locals.
 * Every result is shown in a Snackbar styled with a span built from fonts/Font-Regular.ttf.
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

import com.veltavel.pag_teacher.roomdatabase.Cart_rtl;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

public class Activity_OurProducts_Details_WithCart_rtl extends AppCompatActivity {

    private ImageView Image2, share_icon, add_to_cart_icon;
    private TextView Name2, Group2, Content2;
    private Button back_btn;
    private Typeface Font_Regular;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Font_Regular = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
        setContentView(R.layout.activity_our_products_details_withcart_rtl);

        // Absent int extras default to 0, giving "0 EGP" or cart id 0. Absent string extras are
        // null.
        Intent intent = getIntent();
        final String ImageURL = intent.getStringExtra("image_url");
        final String ProductName = intent.getStringExtra("name");
        final String ProductGroup = intent.getStringExtra("group");
        final int ProductPrice = intent.getIntExtra("price", 0);
        final String ProductContent = intent.getStringExtra("content");
        final int id = intent.getIntExtra("id", 0);

        Image2 = findViewById(R.id.image2_product);
        // The Glide call that follows overrides this URI. It shows the placeholder until loading
        // ends and skips both caches, so the image is fetched on every visit.
        Image2.setImageURI(Uri.parse(ImageURL));
        Glide.with(this).load(ImageURL).placeholder(R.drawable.default_products_500).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(Image2);

        Name2 = findViewById(R.id.title2_product); Name2.setText(ProductName);
        // Two lines in one view: price with EGP, then group; e.g. 75 and "Books" give "75
        // EGP\nBooks".
        Group2 = findViewById(R.id.group2_product); Group2.setText(ProductPrice + " EGP" + "\n" + ProductGroup);
        Content2 = findViewById(R.id.content2_product); Content2.setText(ProductContent);

        share_icon = findViewById(R.id.products_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // A null NetworkInfo means there is no active network. A network that is still
                // connecting passes the check.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Same layout as the ltr share text, but with the language2 title and hint.
                    // The subject and chooser title below stay as English literals.
                    String shareMessage = getString(R.string.app_title_language2) + "\n\n" + getString(R.string.ProductShareHint_language2) + ProductName + "\n\n" + ProductPrice + " EGP" + "\n\n" + ProductGroup + "\n\n\n\n\n" + ProductContent;
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share a Product");
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Share via:"));
                }
                else {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.snackbar_NoInternet_message_language2));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    // The span covers index 0 through the end, styling the whole message.
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    // Passing null as the action listener leaves the bar without an action button.
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    // The internal snackbar TextView is recolored and centered before showing.
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_rtl.this, R.color.snackbar_color));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });

        add_to_cart_icon = findViewById(R.id.products_add_to_cart_icon);
        add_to_cart_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A Cart_rtl is filled on each tap, but it reaches the database only if the check
                // below fails.
                Cart_rtl cart = new Cart_rtl();
                cart.setId(id);
                cart.setImageid(ImageURL);
                cart.setName(ProductName);
                cart.setGroup(ProductGroup);
                cart.setPrice(ProductPrice);

                // The insert happens whenever this returns anything but 1. This comparison is the
                // only guard against re-adding the same id.
                if(Activity_OurProducts_WithCart_rtl.myDatabase.cartDao().isAddToCart(id)==1)
                {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.AddedToCartAlready_language2));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_rtl.this, R.color.snackbar_color));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
                else{
                    Activity_OurProducts_WithCart_rtl.myDatabase.cartDao().addToCart(cart);
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.AddedToCart_language2));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    // White marks success; the other two messages use snackbar_color.
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_WithCart_rtl.this, R.color.white));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });

        back_btn = findViewById(R.id.back_btn);
        back_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Ends this activity without returning a result.
                finish();
            }
        });
    }
}
