/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.LinkedHashMap;
import java.util.Map;

/** Form parameters of a request; a null value is not sent. */
public class RequestParam {
    private final Map<String, String> params = new LinkedHashMap<String, String>();

    public void addStringParam(String key, String value) {
        params.put(key, value);
    }

    public String encode() {
        StringBuilder body = new StringBuilder();
        try {
            for (Map.Entry<String, String> e : params.entrySet()) {
                if (e.getValue() == null) {
                    continue;
                }
                body.append(body.length() == 0 ? "" : "&")
                        .append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
                        .append(URLEncoder.encode(e.getValue(), "UTF-8"));
            }
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
        return body.toString();
    }
}
