/*
 * Lazily builds one Retrofit instance with a Gson converter and hands out Activity_CartApi_ltr
 * implementations from it. Its base URL can be replaced through a system property.
 */
package com.veltavel.pag_teacher.cartapi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Activity_MyRetrofit_Cart_ltr {

    /**
     * Read once, when the class loads, from the property pag_teacher.products_base, falling back
     * to the default. Setting the property later has no effect, and Retrofit rejects a base URL
     * that lacks a trailing slash.
     */
    private static final String BASE_URL = System.getProperty("pag_teacher.products_base", "https://api-two.example/api/");

    private static Activity_MyRetrofit_Cart_ltr myClient;
    private Retrofit retrofit;

    private Activity_MyRetrofit_Cart_ltr() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()) // THIS IS FOR JSON SHARING
                .build();
    }

    /**
     * Synchronized so that concurrent first calls build only one client.
     */
    public static synchronized Activity_MyRetrofit_Cart_ltr getInstance(){
        if (myClient==null){
            myClient = new Activity_MyRetrofit_Cart_ltr();
        }
        return myClient;
    }

    public Activity_CartApi_ltr getMyApi(){
        return retrofit.create(Activity_CartApi_ltr.class);
    }

}
