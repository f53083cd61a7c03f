/*
 * Retrofit interface with one GET on the relative path language/23/section/113, parsed into a list
 * of rtl product articles.
 */
package com.veltavel.pag_teacher.cartapi;

import com.veltavel.pag_teacher.model.Activity_OurProducts_WithCart_Article_rtl;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Activity_CartApi_rtl {

    @GET("language/23/section/113")
    Call<List<Activity_OurProducts_WithCart_Article_rtl>> getProductData();
}
