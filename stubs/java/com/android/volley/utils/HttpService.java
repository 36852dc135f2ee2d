/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.android.volley.NoNetConnectionError;
import com.android.volley.Request;
import com.pelronor.yinhaipay.BuildConfig;

/**
 * Runs requests off the main thread. The server's address is BuildConfig.SIPAYS_URL unless the
 * setting (JVM system property) sipays.url names another; "?" in it stands for the path.
 */
public class HttpService {
    private final Context context;

    private HttpService(Context context) {
        this.context = context;
    }

    public static HttpService getInstance(Context context) {
        return new HttpService(context.getApplicationContext());
    }

    public static String getUrl(String path) {
        return System.getProperty("sipays.url", BuildConfig.SIPAYS_URL).replace("?", path);
    }

    public void doPostRequest(final Request<?> request) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo network = cm.getActiveNetworkInfo();
        if (network == null || !network.isConnected()) {
            request.deliverError(new NoNetConnectionError());
            return;
        }
        new Thread() {
            @Override
            public void run() {
                request.run();
            }
        }.start();
    }
}
