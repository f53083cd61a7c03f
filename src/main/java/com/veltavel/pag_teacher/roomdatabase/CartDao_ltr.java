/*
 * Room DAO for Cart_ltr rows in the MYCART table: insert, delete by id, read all rows, test
 * whether an id exists, and count rows.
 */
package com.veltavel.pag_teacher.roomdatabase;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.Query;

import java.util.List;

@Dao
public interface CartDao_ltr {

    @Insert
    public void addToCart(Cart_ltr cart);

    @Query("DELETE FROM MYCART WHERE id =? ")
    public int deleteItem(int id);

    @Query("SELECT * FROM MYCART")
    List<Cart_ltr> getData();

    /**
     * Returns 1 when a row with this id exists and 0 otherwise.
     */
    @Query("SELECT EXISTS (SELECT 1 FROM MYCART WHERE id=?)")
    public int isAddToCart(int id);

    /**
     * Returns the number of rows in MYCART, which is 0 when the table is empty.
     */
    @Query("select COUNT (*) from MYCART")
    public int countCart();

}
