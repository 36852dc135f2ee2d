/*
 * Runs the pay screen for a user who has not signed the service agreement and answers its dialog
 * both ways. The tests check the figures shown and the status stored on the fake server
 * afterwards.
 */
package com.pelronor.app.user;

import android.app.Dialog;
import android.view.View;

import org.junit.Test;

import java.util.List;

import sipays.Merchant;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

public class AgreementTest extends PayTestBase {

    private MainForPayActivity openUnsigned(String choice) throws Exception {
        // Status "0" is what makes the pay screen show the agreement dialog with the two buttons
        // checked below.
        server.user("lin_hao").protocol_status = "0";
        MainForPayActivity main = openPay(order());
        Dialog d = Merchant.dialog();
        assertTrue(Merchant.texts(d.getWindow().getDecorView()).containsAll(List.of(
                "同意服务协议并继续", "不同意")));
        clickInDialog(choice);
        return main;
    }

    @Test
    public void agreeingSignsAndShowsThePooledAndPersonalParts() throws Exception {
        MainForPayActivity main = openUnsigned("同意服务协议并继续");
        // Agreeing loads the split bill: ￥51.4 personal, ￥77.1 pooled and a balance of 500.0. The
        // server status also becomes "1".
        waitFor(() -> text(main, tv_person_pay).equals("￥51.4"));
        assertEquals("￥77.1", text(main, tv_overall_pay));
        assertEquals("账户余额：500.0", text(main, tv_account_balance));
        assertEquals("1", server.user("lin_hao").protocol_status);
    }

    @Test
    public void disagreeingShowsTheOtherPayMethods() throws Exception {
        MainForPayActivity main = openUnsigned("不同意");
        // Declining shows the bind-card entry and hides medicare pay, and the server status stays
        // "0".
        assertEquals(View.VISIBLE, main.findViewById(btn_bind_card).getVisibility());
        assertEquals(View.GONE, main.findViewById(ll_medicare_pay).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(pay_main).getVisibility());
        assertEquals("0", server.user("lin_hao").protocol_status);
    }
}
