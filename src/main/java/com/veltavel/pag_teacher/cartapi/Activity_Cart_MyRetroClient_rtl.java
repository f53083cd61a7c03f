/*
 * Holds one lazily built Retrofit instance, with a fixed base URL and a Gson converter, and
 * creates Activity_CartApi_rtl implementations from it.
 */
package com.veltavel.pag_teacher.cartapi;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class Activity_Cart_MyRetroClient_rtl {


    private static final String BASE_URL = "https://shop-one.example/app/";

    private static Activity_Cart_MyRetroClient_rtl myClient;
    private Retrofit retrofit;

    private Activity_Cart_MyRetroClient_rtl() {
        retrofit = new Retrofit.Builder()
                .baseUrl(BASE_URL)
                .addConverterFactory(GsonConverterFactory.create()) // THIS IS FOR JSON SHARING
                .build();
    }

    /**
     * Synchronized so that concurrent first calls still build only one client; every later call
     * returns that same object.
     */
    public static synchronized Activity_Cart_MyRetroClient_rtl getInstance(){
        if (myClient==null){
            myClient = new Activity_Cart_MyRetroClient_rtl();
        }
        return myClient;
    }

    /**
     * Each call creates a new API proxy, but all of them share the single Retrofit setup.
     */
    public Activity_CartApi_rtl getMyApi(){
        return retrofit.create(Activity_CartApi_rtl.class);
    }
}
