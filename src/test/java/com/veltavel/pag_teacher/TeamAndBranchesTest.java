/*
 * Drives the team and branch list screens from the intro screen and checks what their rows show,
 * what a search leaves and which intents taps start. The list and search helpers hand idleUntil a
 * row-count condition, so each assertion runs only after the adapter reaches the expected size.
 * The tests then read rows by position through AppTest's helpers and take started intents from
 * Robolectric's shadow of the activity.
 */
package com.veltavel.pag_teacher;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.widget.ImageView;

import androidx.appcompat.widget.SearchView;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class TeamAndBranchesTest extends AppTest {

    /**
     * Opens the named screen through the named intro button, then waits until the named
     * RecyclerView's adapter holds exactly count rows before returning that view.
     */
    static RecyclerView list(String button, String screen, String rows, int count) throws InterruptedException {
        Activity activity = fromIntro(button, screen);
        idleUntil(() -> rows(activity, rows).getAdapter().getItemCount() == count);
        return rows(activity, rows);
    }

    /**
     * Sets query on the SearchView behind the action bar's menu item and submits it, since
     * setQuery's second argument is true. It then passes the earlier row count to filtering and
     * waits until exactly count rows remain.
     */
    static void search(RecyclerView list, int item, String query, int count) throws InterruptedException {
        Activity activity = (Activity) list.getContext();
        // Read before the query is set, because submitting the query changes the adapter's count.
        int shown = list.getAdapter().getItemCount();
        ((SearchView) ((Toolbar) activity.findViewById(R.id.action_bar)).getMenu().findItem(item).getActionView()).setQuery(query, true);
        filtering(list, shown);
        idleUntil(() -> list.getAdapter().getItemCount() == count);
        rows(activity, activity.getResources().getResourceEntryName(list.getId()));
    }

    @Test
    public void teamListSearchesByJobAndOpensTheTappedMember() throws Exception {
        // Three rows at the start; index 1 is the second member.
        RecyclerView team = list("intro_teamwork_ltr", "Activity_TeamWork_ltr", "Recyclerview_teamwork_ltr", 3);
        assertEquals("Omar Hassan", rowText(team, 1, R.id.teamwork_name1_ltr));
        assertEquals("Science Teacher", rowText(team, 1, R.id.teamwork_job1_ltr));
        assertEquals("Runs the physics and chemistry labs.", rowText(team, 1, R.id.teamwork_content1_ltr));
        assertNotNull(((ImageView) row(team, 1).findViewById(R.id.teamwork_image1)).getDrawable());

        // Filtering by a word of the job text leaves two rows.
        search(team, R.id.search_team_work_ltr, "mathematics", 2);
        assertEquals("Laila Nabil", rowText(team, 1, R.id.teamwork_name1_ltr));
        row(team, 1).performClick();
        // next is given the activity that owns the list and the name of the screen the row click
        // should open.
        Activity details = next((Activity) team.getContext(), "Activity_TeamWork_Details_ltr");
        assertEquals("Laila Nabil", text(details, "teamwork_details_name"));
        assertEquals("Head of Mathematics", text(details, "teamwork_details_job"));
        assertEquals("Plans the mathematics curriculum for all grades.", text(details, "teamwork_details_content"));
        // The image is checked as the ImageTeamwork intent extra rather than as a drawable on the
        // details screen.
        assertEquals("https://media-host.example/team/laila.png", details.getIntent().getStringExtra("ImageTeamwork"));
    }

    @Test
    public void branchListOpensLinksSharesAndSearchesByPhone() throws Exception {
        RecyclerView branches = list("intro_branches_ltr", "Activity_OurBranches_ltr", "Recyclerview_branches_ltr", 3);
        Activity activity = (Activity) branches.getContext();
        assertEquals("Cairo Branch", rowText(branches, 0, R.id.branch_name));
        // Address and phone texts carry a leading symbol and two spaces, which the shared text
        // below leaves out.
        assertEquals("\u2690  12 Tahrir Street, Cairo", rowText(branches, 0, R.id.branch_address));
        assertEquals("\u260f  +20 2 2345 6789", rowText(branches, 0, R.id.branch_phone));

        row(branches, 0).findViewById(R.id.branch_location).performClick();
        // getNextStartedActivity removes the intent it returns, so each tap's intent is read once
        // and a later call sees only later starts.
        Intent view = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals(Uri.parse("https://maps.example/?q=cairo"), view.getData());
        row(branches, 0).findViewById(R.id.branch_directions).performClick();
        assertEquals(Uri.parse("https://maps.example/dir/?q=cairo"), shadowOf(activity).getNextStartedActivity().getData());

        row(branches, 0).findViewById(R.id.branch_share).performClick();
        // The share tap is checked through chosen: an ACTION_SEND whose text holds four labelled
        // fields separated by blank lines.
        Intent send = chosen(activity);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Location link:  https://maps.example/?q=cairo\n\nBranch name:  Cairo Branch\n\n"
                + "Branch address:  12 Tahrir Street, Cairo\n\nBranch phone:  +20 2 2345 6789", send.getStringExtra(Intent.EXTRA_TEXT));

        // A run of phone digits leaves one branch, so it sits at index 0.
        search(branches, R.id.search_our_branches_ltr, "3456", 1);
        assertEquals("Giza Branch", rowText(branches, 0, R.id.branch_name));
    }

    @Test
    public void anEmptyAddressShowsNothingAndAnEmptyLinkOpensNothing() throws Exception {
        RecyclerView branches = list("intro_branches_ltr", "Activity_OurBranches_ltr", "Recyclerview_branches_ltr", 3);
        Activity activity = (Activity) branches.getContext();
        assertEquals("Giza Branch", rowText(branches, 1, R.id.branch_name));
        // The second branch's address is empty, so not even the symbol prefix is shown.
        assertEquals("", rowText(branches, 1, R.id.branch_address));
        row(branches, 1).findViewById(R.id.branch_location).performClick();
        // The location tap starts nothing, so null comes back, while the directions tap below
        // still opens a map link.
        assertNull(shadowOf(activity).getNextStartedActivity());
        row(branches, 1).findViewById(R.id.branch_directions).performClick();
        assertEquals(Uri.parse("https://maps.example/dir/?q=giza"), shadowOf(activity).getNextStartedActivity().getData());
    }
}
