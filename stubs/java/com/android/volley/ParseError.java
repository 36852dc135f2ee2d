/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley;

public class ParseError extends VolleyError {
    public ParseError(String message) {
        super(message);
    }
}
