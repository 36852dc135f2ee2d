/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley.toolbox;

import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.utils.HttpService;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/** Posts the form to the sipays server's path and parses the JSON answer into the class. */
public class GsonRequest<T> extends Request<T> {
    private final String path;
    private final Class<T> clazz;
    private final RequestParam params;

    public GsonRequest(String path, Class<T> clazz, RequestParam params,
                       Response.Listener<T> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.path = path;
        this.clazz = clazz;
        this.params = params;
    }

    @Override
    protected T perform() throws VolleyError {
        String json;
        try {
            HttpURLConnection conn = connect(HttpService.getUrl(path),
                    params.encode().getBytes("UTF-8"));
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            for (int n; (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
            }
            in.close();
            json = out.toString("UTF-8");
        } catch (IOException e) {
            throw toError(e);
        }
        try {
            T result = new Gson().fromJson(json, clazz);
            if (result == null) {
                throw new ParseError("empty answer");
            }
            return result;
        } catch (JsonParseException e) {
            throw new ParseError(e.toString());
        }
    }
}
