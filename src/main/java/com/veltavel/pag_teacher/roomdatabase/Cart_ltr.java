package com.veltavel.pag_teacher.roomdatabase;

import androidx.room.ColumnInfo;
import androidx.room.Entity;
import androidx.room.PrimaryKey;

/**
 * One cart row of table MyCart. The id is the product's own id, set by the details screen, so a
 * product can be in the cart once only.
 */
@Entity(tableName = "MyCart")
public class Cart_ltr {

    @PrimaryKey
    private int id;
    @ColumnInfo(name = "name")
    public String name;
    @ColumnInfo(name = "imageid")
    public String imageid;
    @ColumnInfo(name = "price")
    public int price;
    @ColumnInfo(name = "group")
    public String group;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getImageid() {
        return imageid;
    }

    public void setImageid(String imageid) {
        this.imageid = imageid;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public String getGroup() {
        return group;
    }

    public void setGroup(String group) {
        this.group = group;
    }
}
