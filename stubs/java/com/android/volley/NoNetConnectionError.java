/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley;

/** The device has no network at all. */
public class NoNetConnectionError extends NoConnectionError {
    public NoNetConnectionError() {
        super("no network");
    }
}
