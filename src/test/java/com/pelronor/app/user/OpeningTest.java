/*
 * Drives a user whose agreement is not yet opened through the pay screen, once down the offline
 * path and once through the online opening dialog. Each test first marks lin_hao on the test
 * server as not opened. It then checks what the server holds after the dialogs and what the pay
 * screen shows once it resumes.
 */
package com.pelronor.app.user;

import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.math.BigInteger;
import java.security.MessageDigest;

import sipays.Merchant;
import sipays.SipaysServer;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class OpeningTest extends PayTestBase {

    @Test
    public void notOpenedShowsTheBindButtonAndTheOfflineGuide() throws Exception {
        server.user("lin_hao").protocol_status = "2";
        MainForPayActivity main = openPay(order());
        assertEquals(View.VISIBLE, main.findViewById(btn_bind_card).getVisibility());
        click(main, btn_bind_card);
        // Tapping bind card starts the offline guide screen, which next() builds from the started
        // intent.
        assertTrue(text(next(main, OffLineBindInfoAct.class), online_nav).startsWith("参保用户"));
    }

    @Test
    public void onlineOpeningSetsThePasswordThenPaysOnResume() throws Exception {
        server.user("lin_hao").protocol_status = "2";
        JsonObject order = order();
        order.getAsJsonObject("authenticationInfo").addProperty("type", "online");
        // The controller is kept, not only the activity, so the test can later pause and resume
        // the same screen.
        ActivityController<MainForPayActivity> c =
                Robolectric.buildActivity(MainForPayActivity.class, Merchant.intent(order)).setup();
        MainForPayActivity main = c.get();
        waitFor(() -> Merchant.dialog() != null);
        // Five digits is one short, so the dialog is expected to refuse it locally with the
        // minimum-length toast.
        submit("12345");
        waitForToast("密码不少于6位数");
        submit("246810");
        clickInDialog("同意服务协议并继续");
        waitForToast("在线开通成功！");
        SipaysServer.User u = server.user("lin_hao");
        assertEquals("1", u.protocol_status);
        // The stored hash is the MD5 of the password joined to a fixed suffix, written as 32
        // lowercase hex digits; %032x puts back any leading zeros that BigInteger drops.
        assertEquals(String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5")
                .digest("246810-a1b2".getBytes("UTF-8")))), u.pay_password);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        next(main, OnlinePayResult.class);
        // Pausing and resuming is what makes the pay screen fetch and show the split, here 51.4
        // personal and 77.1 pooled.
        c.pause().resume();
        waitFor(() -> "￥51.4".equals(text(main, tv_person_pay)));
        assertEquals("￥77.1", text(main, tv_overall_pay));
    }

    private static void submit(String pwd) {
        Dialog d = Merchant.dialog();
        // The password field is taken as the first child of this container.
        ViewGroup box = d.findViewById(online_dialog_pwd_container);
        ((TextView) box.getChildAt(0)).setText(pwd);
        assertTrue(d.findViewById(btn_online_dialog_submit).performClick());
    }
}
