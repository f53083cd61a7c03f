/*
 * Stand-in for android-networking's request (see AndroidNetworking): one GET, run by OkHttp, whose
 * result is posted to the main thread.
 */
package com.androidnetworking.common;

import android.os.Handler;
import android.os.Looper;

import com.androidnetworking.error.ANError;
import com.androidnetworking.interfaces.JSONArrayRequestListener;

import org.json.JSONArray;
import org.json.JSONException;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class ANRequest {

    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final Request request;

    private ANRequest(Request request) {
        this.request = request;
    }

    /**
     * A network failure, a status other than 2xx, or a body that is not a JSON array gives onError;
     * otherwise onResponse gets the array.
     */
    public void getAsJSONArray(final JSONArrayRequestListener listener) {
        final Handler mainThread = new Handler(Looper.getMainLooper());
        CLIENT.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                mainThread.post(() -> listener.onError(new ANError(e)));
            }

            @Override
            public void onResponse(Call call, Response response) {
                JSONArray array = null;
                ANError error = null;
                try (ResponseBody body = response.body()) {
                    if (response.isSuccessful()) {
                        array = new JSONArray(body.string());
                    } else {
                        error = new ANError("HTTP " + response.code() + " for " + request.url());
                    }
                } catch (IOException | JSONException e) {
                    error = new ANError(e);
                }
                final JSONArray result = array;
                final ANError failure = error;
                mainThread.post(() -> {
                    if (failure != null) {
                        listener.onError(failure);
                    } else {
                        listener.onResponse(result);
                    }
                });
            }
        });
    }

    public static class Builder {
        private final String url;

        public Builder(String url) {
            this.url = url;
        }

        /**
         * Accepted for the callers' sake: every request goes straight to OkHttp's dispatcher.
         */
        public Builder setPriority(Priority priority) {
            return this;
        }

        public ANRequest build() {
            return new ANRequest(new Request.Builder().url(url).build());
        }
    }
}
