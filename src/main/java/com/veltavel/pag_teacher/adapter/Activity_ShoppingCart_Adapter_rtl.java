/*
 * Shows the cart's Cart_rtl items as RecyclerView rows, loading each image with Glide and showing
 * the item's name, price and group. Tapping a row's delete button removes the item from the list
 * and from the static database on Activity_OurProducts_WithCart_rtl. It then sends the new stored
 * row count in a local broadcast with action "mymsg" and extra "cartcount". grandTotal and
 * AllOrdered summarise the same list the rows display.
 */
package com.veltavel.pag_teacher.adapter;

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

import com.veltavel.pag_teacher.Activity_OurProducts_WithCart_rtl;
import com.veltavel.pag_teacher.R;
import com.veltavel.pag_teacher.roomdatabase.Cart_rtl;
import com.bumptech.glide.Glide;

import java.util.List;

public class Activity_ShoppingCart_Adapter_rtl extends RecyclerView.Adapter<Activity_ShoppingCart_Adapter_rtl.ViewHolder>{


    /**
     * This is the caller's own list object, so the removals made in onClick change it for the
     * caller as well.
     */
    private List<Cart_rtl> carts;
    private Context context;

    public Activity_ShoppingCart_Adapter_rtl(List<Cart_rtl> carts, Context context) {
        this.carts = carts;
        this.context = context;
    }

    @NonNull
    @Override
    public Activity_ShoppingCart_Adapter_rtl.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {

        View v = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.activity_shopping_cart_row_item_rtl,viewGroup,false);
        return new Activity_ShoppingCart_Adapter_rtl.ViewHolder(v);

    }

    @Override
    public void onBindViewHolder(@NonNull final Activity_ShoppingCart_Adapter_rtl.ViewHolder viewHolder, final int position) {
        final Cart_rtl cart = carts.get(position);
        Glide.with(context).load(carts.get(position).getImageid()).into(viewHolder.cart_product_imageview);
        viewHolder.text_cart_product_name.setText(carts.get(position).getName());
        // Price and group share one TextView. For example, price 150 and group "Pens" show "150
        // EGP" on one line and "Pens" on the next.
        viewHolder.text_cart_product_group.setText(carts.get(position).getPrice() + " EGP\n" + carts.get(position).getGroup());
        viewHolder.deletbtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The list is updated first so the row disappears, then the table row is deleted
                // by the item's id, keeping screen and storage in step.
                carts.remove(position);
                notifyDataSetChanged();
                Activity_OurProducts_WithCart_rtl.myDatabase.cartDao().deleteItem(cart.getId());

                // The count is read back from the table rather than from the list, so listeners
                // get the stored number of rows.
                int countcart = Activity_OurProducts_WithCart_rtl.myDatabase.cartDao().countCart();
                Intent updatecartintent = new Intent("mymsg");
                updatecartintent.putExtra("cartcount",countcart);
                LocalBroadcastManager.getInstance(context).sendBroadcast(updatecartintent);


            }
        });
    }

    /**
     * Adds up every item's price as an int. An empty list gives 0, and prices 100 and 250 give
     * 350.
     */
    public int grandTotal() {

        int total = 0 ;
        for(int i = 0 ; i < carts.size() ; i++)
        {
            total = total + carts.get(i).getPrice();
        }

        return total ;
    }
    /**
     * Joins the names, each followed by a newline. "Pen" and "Book" give "Pen\nBook\n", and an
     * empty list gives "".
     */
    public String AllOrdered() {

        String names ="";
        for(int i = 0 ; i < carts.size() ; i++)
        {
            names = names +carts.get(i).getName() + "\n" ;
        }

        return names ;
    }

    @Override
    public int getItemCount() {
        return carts.size();
    }

    /**
     * Finds the row's image, delete button and two text views once when the row is inflated, so
     * onBindViewHolder only sets their content.
     */
    public class ViewHolder extends RecyclerView.ViewHolder{
        private ImageView cart_product_imageview , deletbtn ;
        private TextView text_cart_product_name , text_cart_product_group ;
        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            cart_product_imageview = itemView.findViewById(R.id.cart_product_image);
            deletbtn = itemView.findViewById(R.id.delete_btn);
            text_cart_product_name = itemView.findViewById(R.id.cart_product_name);
            text_cart_product_group = itemView.findViewById(R.id.cart_product_group);
        }
    }
}
