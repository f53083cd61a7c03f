/*
 * Holds one image URL string, set in the constructor and read back through getImageurl.
 */
package com.veltavel.pag_teacher;

class ImageSlider_IMGs_Sixth_ltr {

    private String imageurl;
    public ImageSlider_IMGs_Sixth_ltr(final String imageurl) {
        this.imageurl = imageurl;
    }
    public String getImageurl() {
        return imageurl;
    }
}
