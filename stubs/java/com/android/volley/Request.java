/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley;

import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;

/**
 * A request that HttpService runs off the main thread; its answer is handed to the listeners on
 * the main thread unless it was cancelled first.
 */
public abstract class Request<T> {
    private static final int TIMEOUT_MS = 15000;
    private final Response.Listener<T> listener;
    private final Response.ErrorListener errorListener;
    private volatile boolean canceled;

    protected Request(Response.Listener<T> listener, Response.ErrorListener errorListener) {
        this.listener = listener;
        this.errorListener = errorListener;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled() {
        return canceled;
    }

    /** Does the network work on a worker thread. */
    protected abstract T perform() throws VolleyError;

    /** Runs the request; called by HttpService on a worker thread. */
    public void run() {
        try {
            final T result = perform();
            post(new Runnable() {
                @Override
                public void run() {
                    listener.onResponse(result);
                }
            });
        } catch (VolleyError e) {
            deliverError(e);
        }
    }

    public void deliverError(final VolleyError error) {
        post(new Runnable() {
            @Override
            public void run() {
                errorListener.onErrorResponse(error);
            }
        });
    }

    protected void post(final Runnable delivery) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (!canceled) {
                    delivery.run();
                }
            }
        });
    }

    /** Opens the connection and checks the HTTP status: 4xx and 5xx are a ServerError. */
    protected static HttpURLConnection connect(String url, byte[] body) throws VolleyError {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type",
                        "application/x-www-form-urlencoded; charset=UTF-8");
                conn.getOutputStream().write(body);
            }
            int status = conn.getResponseCode();
            if (status >= 400) {
                throw new ServerError("HTTP " + status);
            }
            return conn;
        } catch (IOException e) {
            throw toError(e);
        }
    }

    protected static VolleyError toError(IOException e) {
        if (e instanceof ConnectException || e instanceof UnknownHostException) {
            return new NoConnectionError(e.toString());
        }
        if (e instanceof SocketTimeoutException) {
            return new TimeoutError(e.toString());
        }
        return new NetworkError(e.toString());
    }
}
