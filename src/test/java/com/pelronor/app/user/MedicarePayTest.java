package com.pelronor.app.user;

import android.content.Intent;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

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
        assertTrue(text(p, tv_orderNO).startsWith("AP"));
        assertEquals("￥51.4", text(p, tv_pay_money));
        assertEquals("￥500.0", text(p, tv_Account_balance));
        click(p, btn_base_sms_get);
        waitForToast("验证码已发送");
        assertEquals("60s", text(p, btn_base_sms_get));
        waitFor(() -> text(p, btn_base_sms_get).equals("58s"));
        type(p, et_base_smscode, server.lastSms("13712340001"));
        assertTrue(p.findViewById(btn_pay_ok).isEnabled());
        click(p, btn_pay_ok);
        waitFor(p::isFinishing);
        assertResult(next(p, ResultForPayActivity.class));
        assertEquals(2, resultCode(main));
        assertEquals(448.6, server.user("lin_hao").medicare_balance, 0.001);
    }

    @Test
    public void tooLowBalanceOpensNothing() throws Exception {
        server.user("lin_hao").medicare_balance = 51.39;
        MainForPayActivity main = tapMedicare();
        assertEquals("医保个人账户余额不足", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(main).getNextStartedActivity());
    }

    @Test
    public void paysThePersonalPartWithThePayPassword() throws Exception {
        Intent sent = shadowOf(tapMedicare()).getNextStartedActivity();
        PersonForPayActivity2 p = Robolectric.buildActivity(PersonForPayActivity2.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonForPayActivity2.class).putExtras(sent)).setup().get();
        click(p, btn_pay_ok);
        assertEquals("支付密码不能为空", ShadowToast.getTextOfLatestToast());
        type(p, 1, "13579");
        click(p, btn_pay_ok);
        assertEquals("支付密码少于6位", ShadowToast.getTextOfLatestToast());
        type(p, 1, "135790");
        click(p, btn_pay_ok);
        waitFor(p::isFinishing);
        assertResult(next(p, ResultForPayActivity.class));
        assertEquals(448.6, server.user("lin_hao").medicare_balance, 0.001);
    }
}
