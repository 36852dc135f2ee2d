/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley;

public final class Response {
    public interface Listener<T> {
        void onResponse(T response);
    }

    public interface ErrorListener {
        void onErrorResponse(VolleyError error);
    }

    public interface ProgressListener {
        void onProgress(int progress, int max);
    }
}
