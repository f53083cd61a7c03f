/*
 * Shows the team list. onCreate binds an empty list to the adaptor, requests the JSON array at
 * API_Main plus API_TeamWork_language1, turns each entry into an Activity_TeamWork_Article_ltr
 * with a full image URL, and then tells the adaptor to redraw. The options menu's search view
 * sends every query change and submit to the adaptor's filter. The up arrow finishes the screen.
 */
package com.veltavel.pag_teacher;

import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.SearchView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;

/**
 * The team list with search by name or job. A tapped member opens Activity_TeamWork_Details_ltr
 * through the adaptor.
 */
public class Activity_TeamWork_ltr extends AppCompatActivity implements Activity_TeamWork_ArticlesAdaptor_ltr.ContactsAdapterListener {

    /**
     * Passed to the adaptor at construction and filled in place by the response, never reassigned,
     * so both work on the same list object.
     */
    private final ArrayList<Activity_TeamWork_Article_ltr> teamworkList = new ArrayList<>();
    private Activity_TeamWork_ArticlesAdaptor_ltr adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_team_work_ltr);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.Recyclerview_teamwork_ltr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adaptor = new Activity_TeamWork_ArticlesAdaptor_ltr(this, teamworkList, this);
        recyclerView.setAdapter(adaptor);
        // The URL is the two string resources joined with no separator. On a failed request
        // onError does nothing and the list stays empty.
        AndroidNetworking.get(getString(R.string.API_Main) + getString(R.string.API_TeamWork_language1))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject member = response.getJSONObject(i);
                                // All four keys are required: getString throws on a missing one,
                                // and because add comes last, a member lacking, say, content is
                                // not added, and the loop stops there.
                                Activity_TeamWork_Article_ltr teamwork = new Activity_TeamWork_Article_ltr();
                                // photo is joined with no separator to a fixed host prefix that
                                // already ends in a slash, so image holds a complete URL ready for
                                // loading.
                                teamwork.setImage("https://media-host.example/" + member.getString("photo"));
                                teamwork.setName(member.getString("name"));
                                teamwork.setJob(member.getString("job"));
                                teamwork.setContent(member.getString("content"));
                                teamworkList.add(teamwork);
                            }
                        } catch (JSONException e) {
                            // A malformed entry ends the loop; the members read before it stay.
                        }
                        // Runs whether the loop finished or stopped early, so the members read
                        // before a bad entry still appear.
                        adaptor.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_team_work_search_menu_ltr, menu);
        SearchView searchView = (SearchView) menu.findItem(R.id.search_team_work_ltr).getActionView();
        // Both callbacks filter on the whole current text, so typing and submitting give the same
        // rows; returning false lets the SearchView carry on with its own handling.
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                adaptor.getFilter().filter(query);
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                adaptor.getFilter().filter(newText);
                return false;
            }
        });
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home id is the up arrow enabled in onCreate; finish returns to the screen below.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * The body is empty: opening the details screen on a tap happens in the adaptor.
     */
    @Override
    public void onContactSelected(Activity_TeamWork_Article_ltr teamwork) {
    }
}
