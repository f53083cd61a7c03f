/*
 * Gson model for one product returned by Activity_CartApi_rtl. SerializedName maps the JSON keys
 * id, name, photo, group, price and content onto the fields, whose Java names differ from those
 * keys. The getters return the fields unchanged.
 */
package com.veltavel.pag_teacher.model;

import com.google.gson.annotations.SerializedName;

public class Activity_OurProducts_WithCart_Article_rtl {

    @SerializedName("id")
    public int id;
    @SerializedName("name")
    public String product_name;
    /**
     * The JSON key is "photo", but the value is kept as the image URL that getProductImage
     * returns.
     */
    @SerializedName("photo")
    public String product_image_url;
    @SerializedName("group")
    public String product_group;
    /**
     * Held as an int, so the JSON price must be a whole number for Gson to parse it.
     */
    @SerializedName("price")
    public int product_price;
    @SerializedName("content")
    public String product_content;

    /**
     * The third argument, Product_image_url, fills product_image_url. The arguments follow the
     * field order.
     */
    public Activity_OurProducts_WithCart_Article_rtl(int id, String product_name, String Product_image_url, String product_group, int product_price, String product_content) {
        this.id = id;
        this.product_name = product_name;
        this.product_image_url = Product_image_url;
        this.product_group = product_group;
        this.product_price = product_price;
        this.product_content = product_content;
    }

    public int getId() {
        return id;
    }

    public String getProductName() {
        return product_name;
    }

    public String getProductImage() {
        return product_image_url;
    }

    public String getProductGroup() {
        return product_group;
    }

    public int getProductPrice() {
        return product_price;
    }

    public String getProductContent() {
        return product_content;
    }
}
