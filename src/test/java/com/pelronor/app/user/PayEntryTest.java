/*
 * Opens the pay screen for the sample order and checks the bill it shows, then the outcome for an
 * unknown merchant key and for a wrong user token.
 */
package com.pelronor.app.user;

import com.google.gson.JsonObject;

import org.junit.Test;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.assertEquals;

public class PayEntryTest extends PayTestBase {

    @Test
    public void showsTheBillThenThePooledAndPersonalParts() throws Exception {
        MainForPayActivity main = openPay(order());
        assertEquals("支付主页", text(main, tv_title));
        assertEquals("林浩", text(main, tv_name_pay));
        assertEquals("普通门诊", text(main, tv_pay_type));
        assertEquals("￥128.50", text(main, tv_all_pay_money));
        // The 128.50 bill is split into 77.1 pooled and 51.4 personal, which add back up to
        // 128.50.
        assertEquals("￥77.1", text(main, tv_overall_pay));
        assertEquals("￥51.4", text(main, tv_person_pay));
        assertEquals("账户余额：500.0", text(main, tv_account_balance));
    }

    @Test
    public void unknownMerchantKeyShowsTheServersMessage() throws Exception {
        JsonObject order = order();
        order.getAsJsonObject("orderInfo").addProperty("merKey", "mk-000000000000");
        // This test opens the screen directly rather than through openPay, because only the toast
        // is checked.
        sipays.Merchant.open(order);
        waitForToast("商户密钥无效");
    }

    @Test
    public void failedSignInReturnsFailed() throws Exception {
        JsonObject order = order();
        order.getAsJsonObject("userInfo").addProperty("user_token", "wrong");
        MainForPayActivity main = openPay(order);
        waitForToast("用户认证失败");
        // A failed sign-in gives the merchant payResultCode 3.
        assertEquals(3, resultCode(main));
    }
}
