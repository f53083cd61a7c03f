/*
 * Stand-in for the android-networking library, which no registry here serves: the few members the
 * app calls, written from its callers. A GET goes through OkHttp; its body arrives as a JSONArray,
 * or as an ANError, on the main thread.
 */
package com.androidnetworking;

import com.androidnetworking.common.ANRequest;

public final class AndroidNetworking {

    private AndroidNetworking() {
    }

    public static ANRequest.Builder get(String url) {
        return new ANRequest.Builder(url);
    }
}
