/*
 * Lists the cart's items with a delete button on each row and offers sums over the listed items. A
 * delete first removes the item from the in-memory list and redraws. It then deletes the item's
 * database row through a static field on the products screen, reads the new count from the
 * database, and sends that count in a local broadcast named mymsg. grandTotal and AllOrdered read
 * the in-memory list, so they reflect deletes made here.
 */
package com.veltavel.pag_teacher.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.recyclerview.widget.RecyclerView;

import com.veltavel.pag_teacher.Activity_OurProducts_WithCart_ltr;
import com.veltavel.pag_teacher.R;
import com.veltavel.pag_teacher.roomdatabase.Cart_ltr;
import com.bumptech.glide.Glide;

import java.util.List;

public class Activity_ShoppingCart_Adapter_ltr extends RecyclerView.Adapter<Activity_ShoppingCart_Adapter_ltr.ViewHolder> {


    /**
     * The constructor stores the passed list itself, so removals made here also shrink the
     * caller's list.
     */
    private List<Cart_ltr> carts;
    private Context context;

    public Activity_ShoppingCart_Adapter_ltr(List<Cart_ltr> carts, Context context) {
        this.carts = carts;
        this.context = context;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.activity_shopping_cart_row_item_ltr, parent, false);
        return new ViewHolder(view);
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        // Held in a local so the delete handler still has this item's id after its list entry is
        // removed.
        Cart_ltr cart = carts.get(position);

        Glide.with(context).load(carts.get(position).getImageid()).into(holder.cart_product_imageview);
        holder.text_cart_product_name.setText(carts.get(position).getName());
        // For example, price 80 and group Pens show 80 EGP, a line break, then Pens.
        holder.text_cart_product_group.setText(carts.get(position).getPrice() + " EGP\n" +carts.get(position).getGroup());

        holder.deletbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // position is the one captured at bind time. notifyDataSetChanged rebinds every
                // visible row, so each delete button then carries its row's current position.
                carts.remove(position);
                notifyDataSetChanged();
                // The database delete goes by id, so it targets the item captured at bind time
                // even though the list entry was removed first.
                Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().deleteItem(cart.getId());
                // The count sent to listeners comes from the database after the delete, not from
                // the list size.
                int cartcount = Activity_OurProducts_WithCart_ltr.myDatabase.cartDao().countCart();
                Intent intent = new Intent("mymsg");
                intent.putExtra("cartcount", cartcount);
                LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
            }
        });

    }



    @Override
    public int getItemCount() {
        return carts.size();
    }


    public class ViewHolder extends RecyclerView.ViewHolder{


        private TextView text_cart_product_name,text_cart_product_group ;
        private ImageView cart_product_imageview, deletbtn;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cart_product_imageview = itemView.findViewById(R.id.cart_product_image);
            deletbtn = itemView.findViewById(R.id.delete_btn);
            text_cart_product_name = itemView.findViewById(R.id.cart_product_name);
            text_cart_product_group = itemView.findViewById(R.id.cart_product_group);
        }
    }

    /**
     * Sums the prices of the listed items as an int: prices 100 and 50 give 150, and an empty cart
     * gives 0.
     */
    public int grandTotal(){
        int total = 0;
        for (int i = 0 ; i < carts.size() ; i++){
            total += carts.get(i).getPrice();
        }
        return total;
    }

    /**
     * Joins item names, each followed by a line break, so Pen and Book give Pen, newline, Book,
     * newline. An empty cart returns the starting text unchanged.
     */
    public String AllOrdered(){
        String names = "";
        for (int i = 0 ; i < carts.size() ; i++){
            names += carts.get(i).getName() + "\n";
        }
        return names;
    }
}
