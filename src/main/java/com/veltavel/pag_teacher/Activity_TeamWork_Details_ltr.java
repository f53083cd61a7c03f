/*
 * Shows one team member from four string extras of the starting Intent. Picasso loads the
 * ImageTeamwork URL into the image, with default_teamwork_70 shown until it loads, and the name,
 * job and content fill three text views. The up arrow finishes the screen.
 */
package com.veltavel.pag_teacher;

import android.content.Intent;
import android.os.Bundle;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.squareup.picasso.Picasso;

/**
 * One team member, as the team list hands it over: extras ImageTeamwork, NameTeamwork,
 * JobTeamwork and ContentTeamwork.
 */
public class Activity_TeamWork_Details_ltr extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_work_details_ltr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Intent intent = getIntent();
        ImageView image = findViewById(R.id.teamwork_details_image);
        // getStringExtra gives null for an extra that was not sent; setText treats a null as empty
        // text.
        Picasso.get().load(intent.getStringExtra("ImageTeamwork")).placeholder(R.drawable.default_teamwork_70).into(image);
        ((TextView) findViewById(R.id.teamwork_details_name)).setText(intent.getStringExtra("NameTeamwork"));
        ((TextView) findViewById(R.id.teamwork_details_job)).setText(intent.getStringExtra("JobTeamwork"));
        ((TextView) findViewById(R.id.teamwork_details_content)).setText(intent.getStringExtra("ContentTeamwork"));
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
