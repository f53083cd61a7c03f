/*
 * Shows the branch list. onCreate binds an empty list to the adaptor, requests the JSON array at
 * API_Main plus API_OurBranches_language1, appends one Activity_OurBranches_Article_ltr per entry
 * and then tells the adaptor to redraw. The options menu's search view sends every query change
 * and submit to the adaptor's filter. The up arrow finishes the screen.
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
 * The branch list with search by name, address or phone; each row opens its links and shares
 * itself through the adaptor.
 */
public class Activity_OurBranches_ltr extends AppCompatActivity implements Activity_OurBranches_ArticleAdaptor_ltr.ContactsAdapterListener {

    /**
     * Passed to the adaptor at construction and filled in place by the response, never reassigned,
     * so the adaptor and this screen work on the same list object.
     */
    private final ArrayList<Activity_OurBranches_Article_ltr> branchesList = new ArrayList<>();
    private Activity_OurBranches_ArticleAdaptor_ltr adaptor;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_our_branches_ltr);
        // getSupportActionBar is null when the theme has no action bar, so this line needs a theme
        // that has one.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        RecyclerView recyclerView = findViewById(R.id.Recyclerview_branches_ltr);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adaptor = new Activity_OurBranches_ArticleAdaptor_ltr(this, branchesList, this);
        recyclerView.setAdapter(adaptor);
        // The URL is the two string resources joined with no separator, so API_Main must end where
        // the path begins. The response arrives after onCreate has returned; on a failed request
        // onError does nothing and the list stays empty.
        AndroidNetworking.get(getString(R.string.API_Main) + getString(R.string.API_OurBranches_language1))
                .setPriority(Priority.HIGH)
                .build()
                .getAsJSONArray(new JSONArrayRequestListener() {
                    @Override
                    public void onResponse(JSONArray response) {
                        try {
                            // Example: with three entries where the second has no name, getString
                            // throws on it, the catch skips the third as well, and one branch is
                            // shown.
                            for (int i = 0; i < response.length(); i++) {
                                JSONObject branch = response.getJSONObject(i);
                                // optString gives "" for a key the branch leaves out.
                                branchesList.add(new Activity_OurBranches_Article_ltr(branch.getString("name"),
                                        branch.optString("address"), branch.optString("phone"),
                                        branch.optString("location"), branch.optString("directions")));
                            }
                        } catch (JSONException e) {
                            // A malformed entry ends the loop; the branches read before it stay.
                        }
                        // Runs whether the loop finished or stopped early, so a partly read list
                        // still appears.
                        adaptor.notifyDataSetChanged();
                    }

                    @Override
                    public void onError(ANError anError) {
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.activity_our_branches_search_menu_ltr, menu);
        // The cast requires the menu item to declare the androidx SearchView as its action view.
        SearchView searchView = (SearchView) menu.findItem(R.id.search_our_branches_ltr).getActionView();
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
        // The home id is the up arrow enabled in onCreate; finish returns to the screen below
        // instead of starting a new one.
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
