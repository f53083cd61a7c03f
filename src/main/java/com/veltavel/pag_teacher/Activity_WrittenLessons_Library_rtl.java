/*
 * Shows a searchable list of written lessons, fetched as a JSON array from the second-language
 * lessons endpoint, using right-aligned layouts, and opens a detail screen for the tapped lesson.
 * onCreate styles the action bar and search field, then JSONDownloader.retrieve starts the request
 * and returns a list that is still empty. That one list object serves as both the adapter's shown
 * list and its full source, so the rows appear when the response callback fills it and notifies
 * the adapter. Search input runs FilterHelper, which matches titles case-insensitively and
 * replaces only the shown list.
 */
package com.veltavel.pag_teacher;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.androidnetworking.AndroidNetworking;
import com.androidnetworking.common.Priority;
import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class Activity_WrittenLessons_Library_rtl extends AppCompatActivity {

    SearchView SearchViewLibrary;
    ListView ListViewLibrary;
    /**
     * Overwritten in onCreate by the list that retrieve returns, so this starting empty list is
     * never shown.
     */
    ArrayList<Library> LibraryData = new ArrayList<>();
    /**
     * Used by the download callback after rows are added and by both search listeners.
     */
    ListViewAdapter adapter;
    /**
     * Loaded before anything else because the search field and the error toast use it.
     */
    private Typeface Font_Regular;
    /**
     * A WebView showing a bundled loading page while the request is in flight; it is hidden once
     * parsing finishes.
     */
    private WebView Loading;
    private static final String loading_webpage = "file:///android_asset/loading/loading_webpage.html";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // The font must be ready before the search field is styled below.
        Font_Regular = Typeface.createFromAsset(getAssets(), "fonts/Font-Regular.ttf");
        setContentView(R.layout.activity_writtenlessons_library_rtl);
        // A custom centred title replaces the default one, and home-as-up shows the back arrow
        // that onOptionsItemSelected handles.
        getSupportActionBar().setDisplayOptions(ActionBar.DISPLAY_SHOW_CUSTOM);
        getSupportActionBar().setCustomView(R.layout.center_title_action_bar_law_library_activity_rtl);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        Loading = findViewById(R.id.loading_page_library_rtl);
        // A plain WebViewClient keeps page loads inside this WebView.
        Loading.setWebViewClient(new WebViewClient());
        // Wide viewport with overview mode makes the loading page fit the WebView's width.
        Loading.getSettings().setUseWideViewPort(true);
        Loading.getSettings().setLoadWithOverviewMode(true);
        SearchViewLibrary = findViewById(R.id.SearchView_Library_rtl);
        // Finds the SearchView's inner text field through its platform id, looked up by name, so
        // the typed text can be restyled.
        int id = SearchViewLibrary.getContext().getResources().getIdentifier("android:id/search_src_text", null, null);
        TextView textView = SearchViewLibrary.findViewById(id);
        textView.setTypeface(Font_Regular);
        // Right alignment matches right-to-left text, unlike the left-aligned ltr screen.
        textView.setGravity(Gravity.RIGHT);
        textView.setTextColor(Color.parseColor("#E5E5E5"));
        ListViewLibrary = findViewById(R.id.ListView_Library_rtl);
        // The search field opens collapsed to its icon.
        SearchViewLibrary.setIconified(true);
        SearchViewLibrary.setOnSearchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view)
            {

            }
        });
        // Submit and every text change run the same filter; returning false keeps the SearchView's
        // default behaviour.
        SearchViewLibrary.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String s)
            {
              adapter.getFilter().filter(s);
              return false;
            }

            @Override
            public boolean onQueryTextChange(String s)
            {
                adapter.getFilter().filter(s);
                return false;
            }
        });
        JSONDownloader jsonDownloader = new JSONDownloader(Activity_WrittenLessons_Library_rtl.this);
        // The list arrives empty here and fills later in the response callback.
        LibraryData = jsonDownloader.retrieve(ListViewLibrary);
        // Wrapping that same list object lets the later additions show without a new adapter being
        // made.
        adapter = new ListViewAdapter(Activity_WrittenLessons_Library_rtl.this,LibraryData);
        ListViewLibrary.setAdapter(adapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // The up arrow finishes this screen; any other item falls through to the default handling.
        switch ( item.getItemId() )
        {
            case android.R.id.home:
                System.gc();
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Downloads the lesson array and converts its elements into Library entries inside a list that
     * the caller already holds.
     */
    public class JSONDownloader
    {
        private final Context c;
        public JSONDownloader(Context c)
        {
            this.c =c;
        }
        /**
         * Shows the loading page, queues a high-priority GET request and returns the still-empty
         * list at once. The caller must display this same object to see the results.
         */
        public ArrayList<Library> retrieve(final ListView listView)
        {
            final ArrayList<Library> downloadedData = new ArrayList<>();
            Loading.setVisibility(View.VISIBLE);
            Loading.loadUrl(loading_webpage);
            // The URL is the base API string plus the second-language lessons path, both read from
            // resources.
            AndroidNetworking.get(getString(R.string.API_Main) + getString(R.string.API_WrittenLessonsLibrary_language2))
                    .setPriority(Priority.HIGH)
                    .build()
                    .getAsJSONArray(new JSONArrayRequestListener() {
                        @Override
                        public void onResponse(JSONArray lessons)
                        {
                            try
                            {
                                // Each element needs photo, name and content keys; a missing one
                                // makes getString throw JSONException and stops the loop.
                                for (int i = 0; i < lessons.length(); i++)
                                {
                                    JSONObject lesson = lessons.getJSONObject(i);
                                    // The full image URL is a fixed host prefix followed by the
                                    // photo value.
                                    String image = "https://media-host.example/"+lesson.getString("photo");
                                    String title = lesson.getString("name");
                                    String content = lesson.getString("content");
                                    Library library = new Library();
                                    // A JSON null name reads back as the text "null", and such an
                                    // entry is never added: names "A", null and "B" give two rows.
                                    if (title.equals("null"))
                                    {
                                        library.setItem("");
                                    }
                                    else
                                    {
                                        library.setImage(image);
                                        library.setItem(title);
                                        library.setContent(content);
                                        downloadedData.add(library);
                                    }
                                }
                                Loading.setVisibility(View.GONE);
                            }
                            catch (JSONException e)
                            {
                                // Entries added before the failing element remain in the list and
                                // still appear.
                                Loading.setVisibility(View.GONE);
                            }
                            // Runs after both success and parse failure, so the adapter recounts
                            // the filled shared list.
                            adapter.notifyDataSetChanged();
                        }
                        @Override
                        public void onError(ANError anError)
                        {
                            // If the request fails, the user is taken to the intro screen and
                            // shown a long second-language toast on an error background.
                            anError.printStackTrace();
                            Intent intro = new Intent(Activity_WrittenLessons_Library_rtl.this,Activity_Intro.class);
                            startActivity(intro);
                            Toast mToast = Toast.makeText(getApplicationContext(),getString(R.string.ToastLoadDataError_language2), Toast.LENGTH_LONG);
                            // Restyles the toast's default view: its background first, then the
                            // message TextView found by the platform message id.
                            View view = mToast.getView();
                            view.setBackgroundResource(R.drawable.error_reading_data_toast_style);
                            TextView textView = view.findViewById(android.R.id.message);
                            textView.setTypeface(Font_Regular);
                            textView.setTextSize(15);
                            textView.setTextColor(Color.parseColor("#F5ECCE"));
                            mToast.show();
                        }
                    });
            return downloadedData;
        }
    }

    /**
     * Holds LibraryData, the list currently shown, which each filter result replaces, and
     * libraryList, the full list that filtering reads; both begin as the same object.
     */
    public class ListViewAdapter extends BaseAdapter implements Filterable
    {
        ArrayList<Library> LibraryData;
        public ArrayList<Library> libraryList;
        Context c;
        FilterHelper filterHelper;

        public ListViewAdapter(Context c, ArrayList<Library> LibraryData)
        {
            this.c = c;
            this.LibraryData=LibraryData;
            this.libraryList=LibraryData;
        }
        @Override
        public int getCount()
        {
            // The shown list's size sets the row count, so 3 matches mean 3 rows.
            return LibraryData.size();
        }
        @Override
        public Object getItem(int i)
        {
            return LibraryData.get(i);
        }
        @Override
        public long getItemId(int i)
        {
            // Position serves as the id, so ids follow the current filtered order.
            return i;
        }
        @Override
        public View getView(int i, View view, ViewGroup viewGroup)
        {
            // Inflates a right-to-left row only when the ListView has no recycled one to reuse.
            if (view == null)
            {
                view = LayoutInflater.from(c).inflate(R.layout.activity_writtenlessons_library_list_item_rtl,viewGroup,false);
            }
            TextView Text = view.findViewById(R.id.library_textview_rtl);
            final Library library = (Library) this.getItem(i);
            Text.setText(library.getItem());
            // Rebinding the listener each time keeps a recycled row tied to the lesson at its
            // current position.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view)
                {
                    // Sends the image URL, title and content to the right-to-left detail screen
                    // under the keys image, title and content.
                    Intent details = new Intent(Activity_WrittenLessons_Library_rtl.this, Activity_WrittenLessons_Library_Details_rtl.class);
                    details.putExtra("image",library.getImage());
                    details.putExtra("title",library.getItem());
                    details.putExtra("content",library.getContent());
                    startActivity(details);
                }
            });
            // Position 0 gets the light colour, 1 gets white, 2 gets light again, and so on; a
            // recycled row is recoloured for its new position.
            if(i % 2 == 1)
            {
                view.setBackgroundResource(R.color.white);
            }
            else
            {
                view.setBackgroundResource(R.color.light_library_listview_color);
            }
            return view;
        }

        /**
         * Replaces only the shown list; refresh must be called afterwards to redraw.
         */
        public void setLibraryData(ArrayList<Library> data)
        {
            this.LibraryData = data;
        }

        @Override
        public Filter getFilter()
        {
            // Built once, on first call, over libraryList; because that is the shared download
            // list, lessons added later are still searchable.
            if(filterHelper==null)
            {
                filterHelper=new FilterHelper(libraryList,this,c);
            }
            return filterHelper;
        }
        public void refresh()
        {
            this.notifyDataSetChanged();
        }
    }
    /**
     * performFiltering runs off the main thread and publishResults runs on it, passing the chosen
     * list to the adapter.
     */
    class  FilterHelper extends Filter
    {
        ArrayList<Library> libraryList;
        ListViewAdapter adapter;
        Context c;
        public FilterHelper(ArrayList<Library> libraryList, ListViewAdapter adapter, Context c)
        {
            this.libraryList=libraryList;
            this.adapter=adapter;
            this.c=c;
        }
        @Override
        protected FilterResults performFiltering(CharSequence constraint)
        {
            FilterResults results = new FilterResults();
            // An empty or null query returns the whole list; otherwise matching entries are kept
            // in their original order.
            if (constraint != null && constraint.length()>0)
            {
                // Upper-casing both sides makes the match ignore case: "geo" becomes "GEO" and
                // matches "Basic Geometry".
                constraint=constraint.toString().toUpperCase();
                ArrayList<Library> filteredLibrary =new ArrayList<>();
                for (int i = 0; i < libraryList.size(); i++)
                {
                    final Library library=libraryList.get(i);
                    // Titles come from getString during download, so none of them is null here.
                    if (library.getItem().toUpperCase().contains(constraint))
                    {
                        filteredLibrary.add(library);
                    }
                }
                results.count=filteredLibrary.size();
                results.values=filteredLibrary;
            }
            else
            {
                results.count=libraryList.size();
                results.values=libraryList;
            }
            return results;
        }
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results)
        {
            // values is always the ArrayList of Library set in performFiltering, so the cast
            // holds.
            adapter.setLibraryData((ArrayList<Library>) results.values);
            adapter.refresh();
        }
    }
    /**
     * One downloaded lesson; toString yields its title.
     */
    public class Library
    {
        /**
         * Image is the complete URL, Content the lesson body and item the title shown in the list.
         */
        private String Image;
        private String Content;
        private String item;
        public String getItem()
        {
            return item;
        }
        public void setItem(String item)
        {
            this.item = item;
        }
        public String getImage()
        {
            return Image;
        }
        public void setImage(String image)
        {
            Image = image;
        }
        public String getContent()
        {
            return Content;
        }
        public void setContent(String content)
        {
            Content = content;
        }
        @Override
        public String toString()
        {
            return item;
        }
    }
}
