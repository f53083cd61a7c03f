/*
 * Opens the written-lessons library in both directions from the intro and checks its list, search,
 * row taps and load failure. Index d runs over DIRS, so row d of TITLES and QUERY holds that
 * direction's text. Rows are read through getChildAt, so a position counts only the rows the
 * ListView has laid out. The failure test stops the server before opening the screen and restarts
 * it in finally, so later tests still get data.
 */
package com.veltavel.pag_teacher;

import android.app.Activity;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;

import androidx.core.content.ContextCompat;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LessonsTest extends AppTest {

    /** The stand-in's lesson titles of each language, the one with a null title left out. */
    static final String[][] TITLES = {
            {"Fractions Made Simple", "Reading Maps", "Photosynthesis"},
            {"الكسور ببساطة", "قراءة الخرائط", "البناء الضوئي"}};
    static final String[] QUERY = {"MAPS", "الخرائط"};

    /** The list as the screen lays it out: its rows are the views it shows. */
    static ListView list(Activity library, String dir) {
        return view(library, "ListView_Library_" + dir);
    }

    /**
     * Reads the title TextView of the laid-out child at position; it fails if fewer rows are on
     * screen, which is why callers first wait for the child count.
     */
    static String row(ListView list, int position, String dir) {
        return ((android.widget.TextView) list.getChildAt(position).findViewById(id("library_textview_" + dir))).getText().toString();
    }

    @Test
    public void theListShowsTitledLessonsInAlternatingColoursAndSearches() throws Exception {
        for (int d = 0; d < 2; d++) {
            String dir = DIRS[d];
            Activity library = fromIntro("intro_lessons_" + dir, "Activity_WrittenLessons_Library_" + dir);
            View loading = view(library, "loading_page_library_" + dir);
            ListView list = list(library, dir);
            // Loading is asynchronous, so wait until the loading page is gone and all three titled
            // rows are laid out.
            idleUntil(() -> loading.getVisibility() == View.GONE && list.getChildCount() == 3);
            for (int i = 0; i < 3; i++) {
                assertEquals(TITLES[d][i], row(list, i, dir));
                // Odd rows get white and even rows the light library colour: rows 0 and 2 light,
                // row 1 white.
                int colour = i % 2 == 1 ? R.color.white : R.color.light_library_listview_color;
                assertEquals(ContextCompat.getColor(library, colour), ((ColorDrawable) list.getChildAt(i).getBackground()).getColor());
            }

            SearchView search = view(library, "SearchView_Library_" + dir);
            // The uppercase query still matches one title, so the filter is expected to ignore
            // case; only the second title remains.
            search.setQuery(QUERY[d], false);
            idleUntil(() -> list(library, dir).getChildCount() == 1);
            assertEquals(TITLES[d][1], row(list, 0, dir));
            // Clearing the query brings back all three rows.
            search.setQuery("", false);
            idleUntil(() -> list(library, dir).getChildCount() == 3);

            // Up in the action bar must finish the library.
            shadowOf(library).clickMenuItem(android.R.id.home);
            assertTrue(library.isFinishing());
        }
    }

    @Test
    public void aTappedLessonOpensItsDetails() throws Exception {
        for (int d = 0; d < 2; d++) {
            String dir = DIRS[d];
            Activity library = fromIntro("intro_lessons_" + dir, "Activity_WrittenLessons_Library_" + dir);
            idleUntil(() -> list(library, dir).getChildCount() == 3);
            // Child 2 holds the third title, so the details screen should show that title, its
            // content and its image.
            list(library, dir).getChildAt(2).performClick();
            Activity details = next(library, "Activity_WrittenLessons_Library_Details_" + dir);
            assertEquals(TITLES[d][2], text(details, "library_details_title"));
            assertTrue(text(details, "library_details_content").startsWith(d == 0 ? "Plants turn light" : "يحول النبات"));
            assertEquals("https://media-host.example/lessons/photosynthesis.png", details.getIntent().getStringExtra("image"));
            assertNotNull(((ImageView) view(details, "library_details_image")).getDrawable());
        }
    }

    @Test
    public void aLoadErrorReturnsToTheIntroWithAToast() throws Exception {
        stopServer();
        try {
            for (String dir : DIRS) {
                Activity library = fromIntro("intro_lessons_" + dir, "Activity_WrittenLessons_Library_" + dir);
                // Wait until the failed load starts another screen, which must be the intro.
                idleUntil(() -> shadowOf(library).peekNextStartedActivity() != null);
                next(library, "Activity_Intro");
                // ltr maps to the language1 toast string and rtl to language2.
                assertEquals(str("ToastLoadDataError_language" + (dir.equals("ltr") ? 1 : 2)), ShadowToast.getTextOfLatestToast());
            }
        } finally {
            server();
        }
    }
}
