/*
 * Binds a list of branches to RecyclerView rows and filters them by a text query. The adapter
 * keeps two lists: branchesList is the source the filter reads, and branchesListFiltered is what
 * binding and item count use. Both start as the constructor's list, so all branches show at first.
 * The filter builds the matching sublist off the main thread, swaps it in on publishResults and
 * refreshes every row. In each row, the location and directions icons open their links with
 * ACTION_VIEW, and the share icon sends the branch details as plain text.
 */
package com.veltavel.pag_teacher;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public class Activity_OurBranches_ArticleAdaptor_ltr extends RecyclerView.Adapter<Activity_OurBranches_ArticleAdaptor_ltr.MyViewHolder> implements Filterable {
    private Context context;
    private List<Activity_OurBranches_Article_ltr> branchesList;

    /**
     * The list rows are drawn from; the filter replaces it, so positions always refer to this list
     * and not to branchesList.
     */
    private List<Activity_OurBranches_Article_ltr> branchesListFiltered;
    private ContactsAdapterListener listener;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView name, address, phone, location, directions;
        public ImageView location_icon, directions_icon, share_icon;

        public MyViewHolder(View view) {
            super(view);

            name = view.findViewById(R.id.branch_name);
            address = view.findViewById(R.id.branch_address);
            phone = view.findViewById(R.id.branch_phone);
            location = view.findViewById(R.id.branch_location_link_ltr);
            directions = view.findViewById(R.id.branch_direction_link_ltr);
            location_icon = view.findViewById(R.id.branch_location);
            directions_icon = view.findViewById(R.id.branch_directions);
            share_icon = view.findViewById(R.id.branch_share);

        }
    }

    // replaces the source list used for filtering
    public void setData(ArrayList<Activity_OurBranches_Article_ltr> list){
        // Only the filter's source changes here; the shown list and the rows stay as they were
        // until the next filter run publishes results.
        this.branchesList = list;
    }


    public Activity_OurBranches_ArticleAdaptor_ltr(Context context, List<Activity_OurBranches_Article_ltr> branchesList, ContactsAdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.branchesList = branchesList;
        // Both fields refer to the same list object at the start, so an unfiltered adapter shows
        // every branch.
        this.branchesListFiltered = branchesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.activity_our_branches_row_item_ltr, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Position indexes the filtered list, so after filtering, row 0 is the first match rather
        // than the first branch.
        final Activity_OurBranches_Article_ltr branch = branchesListFiltered.get(position);

        //////////////////////////////////////////////
        //  check if info is empty or not
        if (branch.getBranchAddress().equals(""))
            holder.address.setText("");
        else
            holder.address.setText("\u2690  " + branch.getBranchAddress());

        //////////////////////////////////////////////
        //  check if info is empty or not
        if (branch.getBranchPhone().equals(""))
            holder.phone.setText("");
        else
            holder.phone.setText("\u260f  " + branch.getBranchPhone());

        // Name and both link texts are set as given, while the address and phone above get a
        // symbol prefix only when non-empty, so an empty value leaves a blank line instead of a
        // lone symbol.
        holder.name.setText(branch.getBranchName());
        holder.location.setText(branch.getBranchLocationLink());
        holder.directions.setText(branch.getBranchDirectionsLink());
        // Each bind installs fresh listeners that capture this row's branch, so a recycled holder
        // always acts on the branch it currently shows; an empty link makes the tap do nothing.
        holder.location_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String link = branch.getBranchLocationLink();
                if (!link.equals("")) {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setData(Uri.parse(link));
                    view.getContext().startActivity(open);
                }
            }
        });

        // Same as the location icon, but opens the directions link.
        holder.directions_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                String link = branch.getBranchDirectionsLink();
                if (!link.equals("")) {
                    Intent open = new Intent(Intent.ACTION_VIEW);
                    open.setData(Uri.parse(link));
                    view.getContext().startActivity(open);
                }
            }
        });

        holder.share_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String Location_Link = branch.getBranchLocationLink();

                // share the branch details as plain text
                Intent sendIntent = new Intent();
                sendIntent.setAction(Intent.ACTION_SEND);

                // The share text has four labeled lines (location link, name, address, phone)
                // separated by blank lines; each is included even when its value is empty.
                String Location_Share_Body = "Location link: " +" "+ Location_Link + "\n\n" +"Branch name: " + " " +branch.getBranchName()
                                            + "\n\n" + "Branch address: " + " " + branch.getBranchAddress() + "\n\n" + "Branch phone: " + " " +branch.getBranchPhone();

                sendIntent.setType("text/plain");

                sendIntent.putExtra(android.content.Intent.EXTRA_SUBJECT, "Share a Branch");
                sendIntent.putExtra(android.content.Intent.EXTRA_TEXT, Location_Share_Body);

                view.getContext().startActivity(Intent.createChooser(sendIntent, "Share via:"));
            }
        });


    }

    @Override
    public int getItemCount() {
        return branchesListFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                // Matching is a case-insensitive substring test on name, address or phone; for
                // example, the query "main" keeps a branch whose address is "12 Main St". An empty
                // query returns the source list itself, not a copy.
                String charString = constraint.toString();
                // This runs on a worker thread, so the shown list changes only in publishResults.
                List<Activity_OurBranches_Article_ltr> shownList;
                if (charString.isEmpty()) {
                    shownList = branchesList;
                } else {
                    List<Activity_OurBranches_Article_ltr> filteredList = new ArrayList<>();
                    for (Activity_OurBranches_Article_ltr row : branchesList) {

                        // name, address or phone match condition
                        if (row.getBranchName().toLowerCase().contains(charString.toLowerCase()) || row.getBranchAddress().toLowerCase().contains(charString.toLowerCase()) || row.getBranchPhone().toLowerCase().contains(charString.toLowerCase())) {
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
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // publishResults runs on the main thread, so the shown list is replaced there, and
                // notifyDataSetChanged rebinds every visible row.
                branchesListFiltered = (ArrayList<Activity_OurBranches_Article_ltr>) results.values;
                notifyDataSetChanged();
            }
        };
    }

    public interface ContactsAdapterListener {

    }
}
