/*
 * Holds one image URL string, set once at construction and read through its getter.
 */
package com.veltavel.pag_teacher;

class ImageSlider_IMGs_rtl {
    private String imageurl;

    public ImageSlider_IMGs_rtl(String imageurl) {
        this.imageurl = imageurl;
    }

    public String getImageurl() {
        return imageurl;
    }
}
