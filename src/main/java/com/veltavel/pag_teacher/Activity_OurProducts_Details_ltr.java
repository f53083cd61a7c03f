/*
 * Displays a product passed through Intent extras and offers a share action only, showing a date
 * string in the spot where the cart screens show a price. onCreate reads five string extras, fills
 * the image and three text views, and registers one listener that checks connectivity. The
 * listener then opens a plain-text share chooser or shows an offline Snackbar in the asset font.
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
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.google.android.material.snackbar.Snackbar;

public class Activity_OurProducts_Details_ltr extends AppCompatActivity {

    private ImageView Image2, share_icon;
    private TextView Title2, Group2, Content2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_products_details_ltr);

        Intent intent = getIntent();
        // getExtras returns null when the intent has no extras, so this read needs the caller to
        // supply some. Each absent key yields a null string.
        final String imageUrl = intent.getExtras().getString("image");
        final String Title = intent.getExtras().getString("title");
        final String Group = intent.getExtras().getString("group");
        final String Date = intent.getExtras().getString("date");
        final String Content = intent.getExtras().getString("content");

        Image2 = findViewById(R.id.image2_product);
        // Glide takes over the view right after, with a placeholder during loading and no disk or
        // memory caching.
        Image2.setImageURI(Uri.parse(imageUrl));
        Glide.with(this).load(imageUrl).placeholder(R.drawable.default_products_500).diskCacheStrategy(DiskCacheStrategy.NONE).skipMemoryCache(true).into(Image2);

        Title2 = findViewById(R.id.title2_product); Title2.setText(Title);
        // Date sits above group in a single view, separated by one newline.
        Group2 = findViewById(R.id.group2_product); Group2.setText(Date + "\n" + Group);
        Content2 = findViewById(R.id.content2_product); Content2.setText(Content);

        share_icon = findViewById(R.id.products_share_icon);
        share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
                // Sharing proceeds only when a default network exists and is connected or
                // connecting.
                NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
                if (networkInfo != null && networkInfo.isConnectedOrConnecting())
                {
                    Intent intent = new Intent(Intent.ACTION_SEND);
                    intent.setType("text/plain");
                    // Blank lines separate the title, the hint (followed directly by the title),
                    // the date, the group and the content. Four blank lines come before the
                    // content.
                    String shareMessage = getString(R.string.app_title_language1) + "\n\n" + getString(R.string.ProductShareHint_language1) + Title + "\n\n" + Date + "\n\n" + Group + "\n\n\n\n\n"  + Content;
                    intent.putExtra(Intent.EXTRA_SUBJECT, "Share a Product");
                    intent.putExtra(Intent.EXTRA_TEXT, shareMessage);
                    startActivity(Intent.createChooser(intent, "Share via:"));
                }
                else {
                    SpannableStringBuilder ssbuilder = new SpannableStringBuilder();
                    ssbuilder.append(getString(R.string.snackbar_NoInternet_message_language1));
                    Typeface font = Typeface.createFromAsset(getAssets(),"fonts/Font-Regular.ttf");
                    // The span covers the full text, from 0 to its length.
                    ssbuilder.setSpan(new Font_CustomTypefaceSpan("", font), 0, ssbuilder.length(), 0);
                    // With a null action listener, no action button is shown.
                    Snackbar snackbar = Snackbar.make(getWindow().getDecorView().findViewById(android.R.id.content), ssbuilder,Snackbar.LENGTH_LONG).setAction("Action",null);
                    TextView tv = snackbar.getView().findViewById(R.id.snackbar_text);
                    // Color and centering are set on the snackbar's own TextView before showing.
                    tv.setTextColor(ContextCompat.getColor(Activity_OurProducts_Details_ltr.this, R.color.snackbar_color));
                    tv.setTextAlignment(View.TEXT_ALIGNMENT_CENTER);
                    snackbar.show();
                }
            }
        });
    }
}
