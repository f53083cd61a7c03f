/*
 * Retrofit interface with one GET on the relative path language/22/section/113, parsed into a list
 * of ltr product articles.
 */
package com.veltavel.pag_teacher.cartapi;

import com.veltavel.pag_teacher.model.Activity_OurProducts_WithCart_Article_ltr;

import java.util.List;

import retrofit2.Call;
import retrofit2.http.GET;

public interface Activity_CartApi_ltr {

    @GET("language/22/section/113")
    Call<List<Activity_OurProducts_WithCart_Article_ltr>> getProductData();
}
