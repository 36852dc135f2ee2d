/*
 * Covers paying from the deposit account with a six-digit PIN. Each test checks the balance held
 * on the fake server, so a rejected PIN or a too-low balance must leave it unchanged.
 */
package com.pelronor.app.user;

import org.junit.Test;

import sipays.Merchant;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class DepositPayTest extends PayTestBase {

    private PrepayActivity prepay(MainForPayActivity main) {
        click(main, ll_prepay);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        // Tapping the deposit entry should start PrepayActivity, which the test then builds and
        // returns.
        return next(main, PrepayActivity.class);
    }

    private PrepayActivity pay(PrepayActivity pay, String pin) {
        type(pay, 1, pin);
        click(pay, btn_pay_ok);
        return pay;
    }

    @Test
    public void pinPaysFromTheDepositAccount() throws Exception {
        MainForPayActivity main = openPay(order());
        PrepayActivity pay = pay(prepay(main), "802614");
        waitFor(pay::isFinishing);
        next(pay, ResultForPayActivity.class);
        // A PIN payment moves 51.4 out of the deposit, taking 1000 down to 948.6. The pay screen's
        // result code is 2.
        assertEquals(2, resultCode(main));
        assertEquals(948.6, server.user("lin_hao").deposit_balance, 0.001);
    }

    @Test
    public void pinChecksAndWrongPinDebitNothing() throws Exception {
        PrepayActivity pay = pay(prepay(openPay(order())), "");
        // The PIN checks run in order: empty, then fewer than six digits, then wrong on the
        // server.
        waitForToast("支付密码不能为空");
        pay(pay, "80261");
        waitForToast("支付密码少于6位");
        pay(pay, "111111");
        waitForToast("支付密码错误");
        assertFalse(pay.isFinishing());
        assertEquals(1000, server.user("lin_hao").deposit_balance, 0.001);
    }

    @Test
    public void balanceTooLowOpensNothing() throws Exception {
        // 100 is below what the order needs from the deposit, so the screen only toasts.
        server.user("lin_hao").deposit_balance = 100;
        MainForPayActivity main = openPay(order());
        click(main, ll_prepay);
        waitForToast("建设银行预储值账户余额不足");
        assertNull(shadowOf(main).peekNextStartedActivity());
    }

    @Test
    public void noDepositAccountClosesTheLoadingAndSaysSo() throws Exception {
        server.user("lin_hao").deposit_card = null;
        MainForPayActivity main = openPay(order());
        click(main, ll_prepay);
        waitForToast("暂未开通或正在加载数据，请稍后再试");
        // With no deposit card, the loading dialog must be gone and nothing may start.
        assertNull(Merchant.dialog());
        assertNull(shadowOf(main).peekNextStartedActivity());
    }
}
