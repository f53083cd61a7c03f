/*
 * Binds team-member articles to rows showing name, job, content and a Picasso-loaded image, and
 * supports search through getFilter. teamworkList is the full source and teamworkListFiltered is
 * what the rows show. Both start as the same list, and filtering replaces only the shown one. The
 * holder forwards taps to a ContactsAdapterListener, but onBindViewHolder then sets its own click
 * listener on the same view, which replaces the holder's, so taps open
 * Activity_TeamWork_Details_ltr with the row's fields.
 */
package com.veltavel.pag_teacher;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.List;

public class Activity_TeamWork_ArticlesAdaptor_ltr extends RecyclerView.Adapter<Activity_TeamWork_ArticlesAdaptor_ltr.MyViewHolder> implements Filterable {
    private Context context;
    private List<Activity_TeamWork_Article_ltr> teamworkList;
    private List<Activity_TeamWork_Article_ltr> teamworkListFiltered;
    private ContactsAdapterListener listener;

    /**
     * Replaces only the source list; the shown rows and the count stay the same until the filter
     * runs again, because nothing is notified here.
     */
    public void setData(ArrayList<Activity_TeamWork_Article_ltr> data) {
        teamworkList = data;
    }

    public Activity_TeamWork_ArticlesAdaptor_ltr(Context context, List<Activity_TeamWork_Article_ltr> teamworkList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.teamworkList = teamworkList;
        this.teamworkListFiltered = teamworkList;
    }


    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name1_teamwork, content1_teamwork, job1_teamwork;

        public ImageView image1_teamwork;
        public ImageView image2_teamwork;


        public MyViewHolder(View view) {
            super(view);
            name1_teamwork = view.findViewById(R.id.teamwork_name1_ltr);
            content1_teamwork = view.findViewById(R.id.teamwork_content1_ltr);
            job1_teamwork = view.findViewById(R.id.teamwork_job1_ltr);

            image1_teamwork = view.findViewById(R.id.teamwork_image1);
            image2_teamwork = view.findViewById(R.id.teamwork_image2);

            // Sends the article at the holder's current position in the shown list.
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // send selected contact in callback
                    listener.onContactSelected(teamworkListFiltered.get(getAdapterPosition()));
                }
            });
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; the parent supplies
        // the layout params.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_team_work_row_item_ltr, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        final Activity_TeamWork_Article_ltr teamwork = teamworkListFiltered.get(position);
        holder.name1_teamwork.setText(teamwork.getName());
        holder.job1_teamwork.setText(teamwork.getJob());
        holder.content1_teamwork.setText(teamwork.getContent());


        // Only image1 is filled; the default drawable is shown while the image loads.
        Picasso.get()
                .load(teamwork.image_teamwork)
                .placeholder(R.drawable.default_teamwork_70)
                .into(holder.image1_teamwork);

        // position is captured at bind time and indexes both lists.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Context context = v.getContext();
                Intent in = new Intent(v.getContext(), Activity_TeamWork_Details_ltr.class);

                // Intent keeps one value per key, so the next four puts overwrite these. If a
                // filter puts source item 3 at row 0, the extras end up holding item 3's fields.
                in.putExtra("ImageTeamwork", teamworkList.get(position).getImage());
                in.putExtra("NameTeamwork", teamworkList.get(position).getName());
                in.putExtra("JobTeamwork", teamworkList.get(position).getJob());
                in.putExtra("ContentTeamwork", teamworkList.get(position).getContent());


                in.putExtra("ImageTeamwork", teamworkListFiltered.get(position).getImage());
                in.putExtra("NameTeamwork", teamworkListFiltered.get(position).getName());
                in.putExtra("JobTeamwork", teamworkListFiltered.get(position).getJob());
                in.putExtra("ContentTeamwork", teamworkListFiltered.get(position).getContent());


                context.startActivity(in);
            }
        });

    }

    @Override
    public int getItemCount() {
        // The count comes from the shown list, so after a search the rows match the filtered set.
        return teamworkListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list changes only in publishResults.
                List<Activity_TeamWork_Article_ltr> shownList;
                // An empty query restores the full source list itself, not a copy.
                if (charString.isEmpty()) {
                    shownList = teamworkList;
                } else {
                    List<Activity_TeamWork_Article_ltr> filteredList = new ArrayList<>();
                    // The query is lowercased on both sides, so "DEV" matches the job "Android
                    // Developer".
                    for (Activity_TeamWork_Article_ltr row : teamworkList) {

                        // match on name or job, ignoring case
                        if (row.getName().toLowerCase().contains(charString.toLowerCase())
                                || row.getJob().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }


                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Runs on the main thread; it swaps the shown list and redraws every row.
                teamworkListFiltered = (ArrayList<Activity_TeamWork_Article_ltr>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }

    /**
     * Receives the article tapped in the shown list.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(Activity_TeamWork_Article_ltr teamwork);
    }
}
