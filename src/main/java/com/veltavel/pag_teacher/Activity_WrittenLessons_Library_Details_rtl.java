package com.veltavel.pag_teacher;

/**
 * The written lesson's details in the right-to-left layout.
 */
public class Activity_WrittenLessons_Library_Details_rtl extends Activity_WrittenLessons_Library_Details_ltr {

    public Activity_WrittenLessons_Library_Details_rtl() {
        layout = R.layout.activity_writtenlessons_library_details_rtl;
    }
}
