/*
 * Stand-in for the modified Volley library the app was written against (not served by any
 * registry): only the members the app calls. See README.md, "Stand-ins".
 */
package com.android.volley.toolbox;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.File;
import java.net.HttpURLConnection;

/**
 * Downloads a URL into a file, reporting progress; the answer is the file's path. stopDown()
 * stops the transfer, and nothing is delivered then.
 */
public class FileDownRequest extends Request<String> {
    private final String url;
    private final File saveFile;
    private final Response.ProgressListener progressListener;
    private volatile boolean stopped;

    public FileDownRequest(String url, File saveFile, Response.ProgressListener progressListener,
                           Response.Listener<String> listener, Response.ErrorListener errorListener) {
        super(listener, errorListener);
        this.url = url;
        this.saveFile = saveFile;
        this.progressListener = progressListener;
    }

    public void stopDown() {
        stopped = true;
    }

    @Override
    protected String perform() throws VolleyError {
        HttpURLConnection conn = connect(url, null);
        final int max = conn.getContentLength();
        try {
            InputStream in = conn.getInputStream();
            OutputStream out = new FileOutputStream(saveFile);
            byte[] buffer = new byte[8192];
            int done = 0;
            for (int n; !stopped && (n = in.read(buffer)) != -1; ) {
                out.write(buffer, 0, n);
                done += n;
                final int progress = done;
                if (max > 0) {
                    post(new Runnable() {
                        @Override
                        public void run() {
                            progressListener.onProgress(progress, max);
                        }
                    });
                }
            }
            out.close();
            in.close();
        } catch (IOException e) {
            throw toError(e);
        }
        if (stopped) {
            cancel();
        }
        return saveFile.getPath();
    }
}
