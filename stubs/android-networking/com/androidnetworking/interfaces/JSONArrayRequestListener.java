/*
 * Stand-in for android-networking's listener (see AndroidNetworking): called on the main thread
 * with the response's JSON array, or with the error.
 */
package com.androidnetworking.interfaces;

import com.androidnetworking.error.ANError;

import org.json.JSONArray;

public interface JSONArrayRequestListener {

    void onResponse(JSONArray response);

    void onError(ANError anError);
}
