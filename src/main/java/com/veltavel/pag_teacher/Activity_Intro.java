/*
 * Builds the launcher screen from activity_intro and wires six of its buttons, each to start one
 * screen class through an explicit Intent when tapped; no extras travel with the Intent.
 */
package com.veltavel.pag_teacher;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;

/**
 * The launcher: one button for each top-level screen, in each language it comes in.
 */
public class Activity_Intro extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_intro);
        opens(R.id.intro_products_ltr, Activity_OurProducts_WithCart_ltr.class);
        opens(R.id.intro_products_rtl, Activity_OurProducts_WithCart_rtl.class);
        opens(R.id.intro_lessons_ltr, Activity_WrittenLessons_Library_ltr.class);
        opens(R.id.intro_lessons_rtl, Activity_WrittenLessons_Library_rtl.class);
        opens(R.id.intro_teamwork_ltr, Activity_TeamWork_ltr.class);
        opens(R.id.intro_branches_ltr, Activity_OurBranches_ltr.class);
    }

    /**
     * The lambda captures screen, so each button keeps its own target. buttonId must exist in
     * activity_intro: findViewById gives null otherwise, and setOnClickListener then throws a
     * NullPointerException.
     */
    private void opens(int buttonId, final Class<?> screen) {
        findViewById(buttonId).setOnClickListener(view -> startActivity(new Intent(this, screen)));
    }
}
