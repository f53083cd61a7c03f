/*
 * Stores a single image URL, given at construction and returned unchanged by getImageurl.
 */
package com.veltavel.pag_teacher;

class ImageSlider_IMGs_Fifth_rtl {

    private String imageurl;
    public ImageSlider_IMGs_Fifth_rtl(final String imageurl) {
        this.imageurl = imageurl;
    }
    public String getImageurl() {
        return imageurl;
    }
}
