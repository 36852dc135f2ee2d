/*
 * Covers paying for another person: an order whose Idcard and payObjectName name someone else
 * first opens a screen that shows that person. From that screen the user either pays the full
 * amount on the pay screen or goes to log in.
 */
package com.pelronor.app.user;

import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;

public class PayForOtherTest extends PayTestBase {
    /**
     * Set by forOther() so the tests can still check the pay screen after acting on the screen
     * that came next.
     */
    private MainForPayActivity main;

    private LoginInvalidActivity forOther() throws Exception {
        JsonObject order = order();
        JsonObject bill = order.getAsJsonObject("orderInfo");
        bill.addProperty("Idcard", "310104199007083529");
        bill.addProperty("payObjectName", "周敏");
        main = openPay(order);
        LoginInvalidActivity other = next(main, LoginInvalidActivity.class);
        assertEquals("周敏", text(other, tv_pay_name));
        assertEquals("310104199007083529", text(other, tv_pay_idcard));
        return other;
    }

    @Test
    public void payAllShowsTheFullPayView() throws Exception {
        // Paying for another person allows only the full amount, so the pay screen switches to the
        // unbound view and stays open.
        click(forOther(), btn_pay_all_money);
        waitFor(() -> "您支付的他人的就诊费用，只能全额支付".equals(text(main, tv_pay_prompt)));
        assertEquals(View.VISIBLE, main.findViewById(ll_unbind).getVisibility());
        assertFalse(main.isFinishing());
    }

    @Test
    public void loginOtherOpensLoginAndBackCancels() throws Exception {
        LoginInvalidActivity other = forOther();
        click(other, btn_login_other);
        assertEquals("validateLogin",
                next(other, LoginActivity.class).getIntent().getStringExtra("validateLogin"));
        // Going back from this screen also finishes the pay screen, with the cancelled code 1.
        click(other, btn_left);
        assertEquals(1, resultCode(main));
    }
}
