/*
 * Points the app at a local HTTP server, or at a closed port, for each case and waits for the
 * toast that each failure produces.
 */
package com.pelronor.app.user;

import android.content.Context;
import android.net.ConnectivityManager;

import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.net.InetSocketAddress;

import sipays.Merchant;

import static org.robolectric.Shadows.shadowOf;

/** What the pay screen tells the user when the server can't be reached or answers badly. */
public class ServerErrorTest extends PayTestBase {

    private static void expect(String url, String message) throws Exception {
        // This overrides the URL that the base class set, so later requests in the same test use
        // it.
        System.setProperty("sipays.url", url);
        Merchant.open(order());
        waitForToast(message);
    }

    @Test
    public void eachKindOfFailureHasItsMessage() throws Exception {
        HttpServer bad = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        bad.createContext("/", exchange -> {
            boolean error = exchange.getRequestURI().getPath().contains("error");
            byte[] body = "<html>busy</html>".getBytes("UTF-8");
            // Paths containing "error" get HTTP 500, which Request.connect turns into a
            // ServerError; other paths get 200 with an HTML body that is not the data the app
            // expects.
            exchange.sendResponseHeaders(error ? 500 : 200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        bad.start();
        String base = "http://127.0.0.1:" + bad.getAddress().getPort();
        try {
            expect(base + "/error/?", "服务器操作出错");
            expect(base + "/ok/?", "数据转化出错");
        } finally {
            bad.stop(0);
        }
        // The server has been stopped, so its port now refuses connections, which Request.toError
        // maps to NoConnectionError.
        expect(base + "/?", "无法连接到服务器");
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network, the no-network message is expected even though the URL points at
        // the working server.
        shadowOf(cm).setActiveNetworkInfo(null);
        expect(server.url(), "无网络连接");
    }
}
