package com.veltavel.pag_teacher.roomdatabase;

import androidx.room.Entity;

/**
 * The rtl cart's row of table MyCart, in its own database; the columns are Cart_ltr's.
 */
@Entity(tableName = "MyCart")
public class Cart_rtl extends Cart_ltr {
}
