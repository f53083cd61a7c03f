/*
 * Stand-in for android-networking's request priority (see AndroidNetworking): the one value the app
 * asks for.
 */
package com.androidnetworking.common;

public enum Priority {
    HIGH
}
