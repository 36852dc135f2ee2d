package com.pelronor.app.user;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import sipays.Merchant;
import sipays.SipaysServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Each test runs against a fresh sipays stand-in on 127.0.0.1. */
@RunWith(RobolectricTestRunner.class)
public abstract class PayTestBase {
    protected SipaysServer server;

    @Before
    public void startServer() throws Exception {
        // Port 0 lets the system pick a free port. sipays.url is set before any screen opens, so
        // requests go to this server.
        server = SipaysServer.start(0);
        System.setProperty("sipays.url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** The sample order: the opened user lin_hao pays a 128.50 bill at HOSP001. */
    protected static JsonObject order() throws Exception {
        return Merchant.order(Merchant.SAMPLE_ORDER);
    }

    /** Opens the pay screen as the merchant does and waits until it has picked its branch. */
    protected static MainForPayActivity openPay(JsonObject order) {
        final MainForPayActivity main = Merchant.open(order);
        final View loading = main.findViewById(com.pelronor.yinhaipay.R.id.rl_main_loading);
        // Any of these means the screen has left loading: it finished, showed a dialog, hid the
        // spinner or started another screen. Waiting for only one would time out tests that take
        // another branch.
        waitFor(() -> main.isFinishing() || Merchant.dialog() != null
                || loading.getVisibility() != View.VISIBLE
                || shadowOf(main).peekNextStartedActivity() != null);
        return main;
    }

    protected static void waitFor(BooleanSupplier condition) {
        // waitUntil gives false on timeout; the assertion turns that into a test failure.
        assertTrue("timed out", Merchant.waitUntil(condition));
    }

    protected static void waitForToast(String text) {
        // Only the latest toast is read, so if the same text was shown earlier this returns at
        // once.
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    protected static void click(Activity activity, int id) {
        assertTrue(activity.findViewById(id).performClick());
    }

    protected static void type(Activity activity, int id, String text) {
        ((TextView) activity.findViewById(id)).setText(text);
    }

    protected static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the button with that text in the dialog on top. */
    protected static void clickInDialog(String text) {
        ArrayList<View> found = new ArrayList<>();
        Merchant.dialog().getWindow().getDecorView().findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
        // get(0) throws when no view has that text, which fails the test.
        assertTrue(found.get(0).performClick());
    }

    /** Opens the screen the activity started, as Android would. */
    protected static <T extends Activity> T next(Activity activity, Class<T> type) {
        // getNextStartedActivity removes the intent, so each started screen can be taken once;
        // peekNextStartedActivity leaves it in place.
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertNotNull("no screen opened", intent);
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // Robolectric does not launch started screens by itself, so one is built from the intent.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The code the merchant gets back, once the activity has finished. */
    protected static int resultCode(Activity activity) {
        waitFor(activity::isFinishing);
        // -1 means the activity finished without a payResultCode extra.
        return shadowOf(activity).getResultIntent().getIntExtra("payResultCode", -1);
    }
}
