/*
 * Stand-in for android-networking's error (see AndroidNetworking): why a request gave no result.
 */
package com.androidnetworking.error;

public class ANError extends Exception {

    public ANError(String message) {
        super(message);
    }

    public ANError(Throwable cause) {
        super(cause);
    }
}
