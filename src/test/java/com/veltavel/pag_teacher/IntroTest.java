/*
 * Starts the app from its launcher intent and checks that each of six intro buttons, clicked in
 * turn on the one intro screen, opens its matching screen.
 */
package com.veltavel.pag_teacher;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

public class IntroTest extends AppTest {

    @Test
    public void theLauncherOpensAndEachButtonStartsItsScreen() {
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager().getLaunchIntentForPackage("com.veltavel.pag_teacher");
        // The launch intent that the package manager resolves for the app must name
        // Activity_Intro, which checks the manifest's launcher entry.
        assertEquals(Activity_Intro.class.getName(), launch.getComponent().getClassName());
        // setup drives the activity through create, start and resume, so its buttons are laid out
        // and can be clicked.
        Activity_Intro intro = Robolectric.buildActivity(Activity_Intro.class, launch).setup().get();
        // Each pair holds a view id name and the simple class name handed to next; only the
        // products and lessons buttons have rtl forms.
        String[][] buttons = {
                {"intro_products_ltr", "Activity_OurProducts_WithCart_ltr"},
                {"intro_products_rtl", "Activity_OurProducts_WithCart_rtl"},
                {"intro_lessons_ltr", "Activity_WrittenLessons_Library_ltr"},
                {"intro_lessons_rtl", "Activity_WrittenLessons_Library_rtl"},
                {"intro_teamwork_ltr", "Activity_TeamWork_ltr"},
                {"intro_branches_ltr", "Activity_OurBranches_ltr"}};
        for (String[] button : buttons) {
            intro.findViewById(id(button[0])).performClick();
            next(intro, button[1]);
        }
    }
}
