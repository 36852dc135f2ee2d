/*
 * Covers paying the medicare personal part by SMS code or by pay password. It also covers taps
 * before the apply answer arrives, a too-low balance, and a recreated result screen. The amounts
 * follow one bill: 51.4 is taken from a 500 balance, leaving 448.6.
 */
package com.pelronor.app.user;

import android.content.Intent;
import android.os.Looper;

import com.pelronor.sipay.entity.PersonPayInfo;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import sipays.Merchant;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class MedicarePayTest extends PayTestBase {

    private MainForPayActivity tapMedicare() throws Exception {
        MainForPayActivity main = openPay(order());
        click(main, ll_medicare_pay);
        return main;
    }

    private void assertResult(ResultForPayActivity r) {
        assertEquals("HIS20260315000123", text(r, tv_orderNO));
        assertEquals("51.4", text(r, tv_payMoney));
        assertEquals("青禾市第一人民医院", text(r, tv_shopName));
    }

    @Test
    public void paysThePersonalPartWithTheSmsCode() throws Exception {
        MainForPayActivity main = tapMedicare();
        PersonForPayActivity p = next(main, PersonForPayActivity.class);
        // The shown order number must start with "AP".
        assertTrue(text(p, tv_orderNO).startsWith("AP"));
        assertEquals("￥51.4", text(p, tv_pay_money));
        assertEquals("￥500.0", text(p, tv_Account_balance));
        click(p, btn_pay_ok); // no code requested yet
        waitForToast("验证码错误");
        click(p, btn_base_sms_get);
        waitForToast("验证码已发送");
        // The countdown starts at 60s. Reaching 58s shows the handler has ticked twice.
        assertEquals("60s", text(p, btn_base_sms_get));
        waitFor(() -> text(p, btn_base_sms_get).equals("58s"));
        String code = server.lastSms("13712340001");
        // The guess is chosen so it can never equal the real code.
        type(p, et_base_smscode, code.equals("000000") ? "000001" : "000000");
        ShadowToast.reset();
        click(p, btn_pay_ok);
        waitForToast("验证码错误");
        // A wrong code must not debit anything.
        assertEquals(500, server.user("lin_hao").medicare_balance, 0.001);
        type(p, et_base_smscode, code);
        assertTrue(p.findViewById(btn_pay_ok).isEnabled());
        click(p, btn_pay_ok);
        waitFor(p::isFinishing);
        assertResult(next(p, ResultForPayActivity.class));
        assertEquals(2, resultCode(main));
        assertEquals(448.6, server.user("lin_hao").medicare_balance, 0.001);
    }

    @Test
    public void tapBeforeTheApplyAnswerOpensNothing() throws Exception {
        // Unlike openPay, this opens the screen without waiting for the apply response, so the tap
        // finds no data yet.
        MainForPayActivity main = Merchant.open(order());
        click(main, ll_medicare_pay);
        assertEquals("暂未开通或正在加载数据，请稍后再试", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void resultScreenKeepsTheBillAndReportsOnceWhenRecreated() {
        PersonPayInfo info = new PersonPayInfo();
        info.order_id = "HIS20260315000123";
        info.balance = 51.4f;
        info.msname = "青禾市第一人民医院";
        ActivityController<ResultForPayActivity> result = Robolectric.buildActivity(ResultForPayActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ResultForPayActivity.class).putExtra("payInfo", info)).setup();
        // After a recreate, the result screen must still show the bill, and it must finish with
        // exactly one broadcast even after five more seconds of idling.
        result.recreate();
        assertResult(result.get());
        waitFor(result.get()::isFinishing);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals(1, shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents().size());
    }

    @Test
    public void tooLowBalanceOpensNothing() throws Exception {
        // 51.39 is one cent short of the 51.4 personal part.
        server.user("lin_hao").medicare_balance = 51.39;
        MainForPayActivity main = tapMedicare();
        assertEquals("医保个人账户余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paysThePersonalPartWithThePayPassword() throws Exception {
        Intent sent = shadowOf(tapMedicare()).getNextStartedActivity();
        // The password screen is built from the extras that the medicare tap sent.
        PersonForPayActivity2 p = Robolectric.buildActivity(PersonForPayActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonForPayActivity2.class).putExtras(sent)).setup().get();
        click(p, btn_pay_ok);
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        type(p, 1, "13579");
        click(p, btn_pay_ok);
        assertEquals("支付密码少于6位", ShadowToast.getTextOfLatestToast());
        type(p, 1, "135791");
        click(p, btn_pay_ok);
        waitForToast("支付密码错误");
        assertEquals(500, server.user("lin_hao").medicare_balance, 0.001);
        // Only this PIN is accepted. The earlier short and wrong PINs leave the balance at 500.
        type(p, 1, "135790");
        click(p, btn_pay_ok);
        waitFor(p::isFinishing);
        assertResult(next(p, ResultForPayActivity.class));
        assertEquals(448.6, server.user("lin_hao").medicare_balance, 0.001);
    }
}
