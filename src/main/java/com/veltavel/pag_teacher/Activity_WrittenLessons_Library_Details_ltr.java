package com.veltavel.pag_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.bumptech.glide.Glide;

/**
 * One written lesson, as the library list hands it over: extras image, title and content.
 */
public class Activity_WrittenLessons_Library_Details_ltr extends AppCompatActivity {

    /**
     * The rtl screen sets its own layout here; the views' ids are the same in both.
     */
    int layout = R.layout.activity_writtenlessons_library_details_ltr;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(layout);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        ImageView image = findViewById(R.id.library_details_image);
        Glide.with(this).load(intent.getStringExtra("image")).placeholder(R.drawable.default_products_500).into(image);
        ((TextView) findViewById(R.id.library_details_title)).setText(intent.getStringExtra("title"));
        ((TextView) findViewById(R.id.library_details_content)).setText(intent.getStringExtra("content"));
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
