/*
 * Shows a searchable list of products in a RecyclerView and opens a details screen when a row is
 * tapped. The adapter keeps two lists: the full list, set by the constructor or setData, and the
 * shown list, which onBindViewHolder and getItemCount read. Both start as the same list object.
 * getFilter builds a Filter whose performFiltering picks matches from the full list by a
 * case-insensitive test on name or group. Its publishResults then swaps that result in as the
 * shown list and redraws every row.
 */
package com.veltavel.pag_teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavel.pag_teacher.Activity_OurProducts_Details_WithCart_ltr;
import com.veltavel.pag_teacher.R;
import com.veltavel.pag_teacher.model.Activity_OurProducts_WithCart_Article_ltr;
import com.bumptech.glide.Glide;

import java.util.ArrayList;
import java.util.List;

public class Activity_OurProducts_Adapter_WithCart_ltr extends RecyclerView.Adapter<Activity_OurProducts_Adapter_WithCart_ltr.ViewHolder> implements Filterable {

    /**
     * The first is the full list searched by the filter. The second is what the rows show, and it
     * points at the same list as the first until a filter result replaces it.
     */
    private List<Activity_OurProducts_WithCart_Article_ltr>myProductData, myProductDataFiltered;
    private Context context;
    private ContactsAdapterListener listener;

    /**
     * Replaces only the full list. Rows keep showing the old shown list until a filter runs and
     * publishes a result drawn from the new one.
     */
    public void setData(ArrayList<Activity_OurProducts_WithCart_Article_ltr> notes) {
        this.myProductData = notes;
    }

    public Activity_OurProducts_Adapter_WithCart_ltr(Context context, List<Activity_OurProducts_WithCart_Article_ltr> myProductData, ContactsAdapterListener listener) {
        this.myProductData = myProductData;
        this.myProductDataFiltered = myProductData;
        this.context = context;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_our_products_withcart_row_item_ltr, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint({"MissingInflatedId", "SetTextI18n"})
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Reads from the shown list, so positions match what is on screen after a search.
        Activity_OurProducts_WithCart_Article_ltr product = myProductDataFiltered.get(position);

        // The stored image value is a path appended to the shop's fixed base address, and the
        // placeholder is drawn while Glide loads it.
        Glide.with(context).load("https://shop.example/" + product.getProductImage()).placeholder(R.drawable.default_products_200).into(holder.product_image);
        holder.text_product_name.setText(product.getProductName());
        // Price and group share one view on two lines: for example, price 150 and group Books show
        // 150 EGP, a line break, then Books.
        holder.text_product_group.setText(product.getProductPrice() + " EGP\n" + product.getProductGroup());
        holder.text_product_content.setText(product.getProductContent());

        // This listener replaces the one the ViewHolder constructor set on the same itemView, so a
        // tap on a bound row starts the details screen.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, Activity_OurProducts_Details_WithCart_ltr.class);
                intent.putExtra("image_url", "https://shop.example/"+ myProductData.get(position).getProductImage());
                intent.putExtra("name", myProductData.get(position).getProductName());
                intent.putExtra("group", myProductData.get(position).getProductGroup());
                intent.putExtra("price", myProductData.get(position).getProductPrice());
                intent.putExtra("content", myProductData.get(position).getProductContent());
                intent.putExtra("id", myProductData.get(position).getId());
                // Each key is written again here with the shown list's values. putExtra replaces
                // the value under an existing key, so the details screen receives the shown item
                // at this position rather than the full list's item.
                intent.putExtra("image_url",  "https://shop.example/"+ myProductDataFiltered.get(position).getProductImage());
                intent.putExtra("name", myProductDataFiltered.get(position).getProductName());
                intent.putExtra("group", myProductDataFiltered.get(position).getProductGroup());
                intent.putExtra("price", myProductDataFiltered.get(position).getProductPrice());
                intent.putExtra("content", myProductDataFiltered.get(position).getProductContent());
                intent.putExtra("id", myProductDataFiltered.get(position).getId());
                context.startActivity(intent);
            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts the shown list, so after a search only the matches are laid out.
        return myProductDataFiltered.size();
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence charSequence) {
                String charString = charSequence.toString();
                // This runs on a worker thread, so the shown list changes only in publishResults.
                List<Activity_OurProducts_WithCart_Article_ltr> shownList;
                // An empty query hands back the full list itself, which restores every product
                // once a search is cleared.
                if (charString.isEmpty()) {
                    shownList = myProductData;
                } else {
                    List<Activity_OurProducts_WithCart_Article_ltr>filteredList = new ArrayList<>();
                    // A product is kept when its lowercased name or group contains the lowercased
                    // query, so Pen matches a name Fountain pen or a group Pens. Kept items stay
                    // in full-list order.
                    for (Activity_OurProducts_WithCart_Article_ltr row : myProductData) {

                        // keep products whose name or group contains the query
                        if (row.getProductName().toLowerCase().contains(charString.toLowerCase()) || row.getProductGroup().toLowerCase().contains(charString.toLowerCase())) {
                            filteredList.add(row);
                        }
                    }

                    shownList = filteredList;
                }

                FilterResults filterResults = new FilterResults();
                filterResults.values = shownList;
                return filterResults;
            }

            @SuppressLint("NotifyDataSetChanged")
            @Override
            protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
                // Replaces the shown list and redraws all rows, since the filter can add or drop
                // any number of items.
                myProductDataFiltered = (ArrayList<Activity_OurProducts_WithCart_Article_ltr>) filterResults.values;
                notifyDataSetChanged();
            }
        };
    }


    public class ViewHolder extends RecyclerView.ViewHolder{

        private TextView text_product_name, text_product_group, text_product_content;
        private ImageView product_image;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            // Looks up the four row views once per holder, so binding only has to set their
            // content.
            product_image = itemView.findViewById(R.id.image1_product);
            text_product_name = itemView.findViewById(R.id.name1_product);
            text_product_group = itemView.findViewById(R.id.group1_product);
            text_product_content = itemView.findViewById(R.id.content1_product);
            // Reports the tapped shown item at the holder's current adapter position. Binding
            // later sets a different click listener on the same view, which replaces this one.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    listener.onContactSelected(myProductDataFiltered.get(getAdapterPosition()));
                }
            });

        }
    }







    /**
     * Callback the owner passes in to receive the product a row reports.
     */
    public interface ContactsAdapterListener {
        void onContactSelected(Activity_OurProducts_WithCart_Article_ltr product);

    }


}
