/*
 * Drives the bind-card flow against the fake server. The ID check screen leads to the SMS and
 * password screen and then to the success screen. The tests also check that a pay screen opened
 * earlier picks up the new binding.
 */
package com.pelronor.app.user;

import android.view.View;

import com.google.gson.JsonObject;
import com.pelronor.sipay.tool.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;

import sipays.SipaysServer;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;

public class BindCardTest extends PayTestBase {
    /**
     * ID and SI are the card holder's numbers that the fake server accepts; PHONE is where its
     * codes are sent.
     */
    static final String ID = "33010619880930054X", SI = "3301729460", PHONE = "13712340005";

    static BindCardActivity bind() {
        BindCardActivity a = Robolectric.buildActivity(BindCardActivity.class).setup().get();
        waitFor(() -> a.findViewById(btn_validate_next) != null);
        return a;
    }

    static void fill(BindCardActivity a, String si, String id, String phone) {
        type(a, et_validate_sicard, si);
        type(a, et_validate_idcard, id);
        type(a, et_validate_phone, phone);
        click(a, btn_validate_next);
    }

    /** Passes FragIDValidate and asks for the SMS code on FragPwdValidate. */
    BindCardActivity toPwd() {
        BindCardActivity a = bind();
        fill(a, SI, ID, PHONE);
        waitFor(() -> a.findViewById(tv_pwd_validate_phone) != null);
        // Only the first three and last four digits of the phone are shown.
        assertEquals("137****0005", text(a, tv_pwd_validate_phone));
        click(a, btn_base_sms_get);
        waitForToast("验证码已发送");
        return a;
    }

    static void pwdNext(BindCardActivity a, String code, String pwd) {
        type(a, et_base_smscode, code);
        type(a, et_pwd_validate_sipwd, pwd);
        click(a, btn_indentify_code_next);
    }

    @Test
    public void bindsTheCardAndThePayScreenTakesIt() throws Exception {
        // The pay account and the order's Idcard are the same, so this pay screen does not take
        // the pay-for-others branch.
        JsonObject o = order(), u = o.getAsJsonObject("userInfo");
        u.addProperty("user_name", "he_jun");
        u.addProperty("user_token", "tk-hj-27a6c0e9");
        u.addProperty("pay_account", "440305197811251631");
        o.getAsJsonObject("orderInfo").addProperty("Idcard", "440305197811251631");
        MainForPayActivity main = openPay(o);
        View binded = main.findViewById(ll_binded);
        // The bound-card section starts hidden, and the stored token is captured so a refresh can
        // be detected later.
        assertEquals(View.GONE, binded.getVisibility());
        String token = SharedPreferenceUtil.getUserInfo(main).pingan_token;

        BindCardActivity a = toPwd();
        pwdNext(a, server.lastSms(PHONE), "975310");
        waitFor(() -> a.findViewById(btn_success_back) != null);
        SipaysServer.User he = server.user("he_jun");
        // After binding, the server record holds the new card and ID numbers.
        assertEquals(SI, he.sinumber);
        assertEquals(ID, he.pay_account);

        click(a, btn_success_back);
        assertTrue(a.isFinishing());
        // Leaving the success screen makes the still-open pay screen show the bound section and
        // store a new token.
        waitFor(() -> binded.getVisibility() == View.VISIBLE);
        waitFor(() -> !token.equals(SharedPreferenceUtil.getUserInfo(main).pingan_token));
    }

    @Test
    public void pwdValidateChecksThenWrongCodeDoesNotBind() {
        BindCardActivity a = toPwd();
        // Each check stops at the first failure. An empty code is rejected first, then a blank
        // password, and then a wrong code.
        pwdNext(a, "", "");
        waitForToast("请输入验证码");
        pwdNext(a, server.lastSms(PHONE), " ");
        waitForToast("请输入支付密码");
        // Appending a digit to the real code makes it wrong. The server must then leave the person
        // unbound, with no user name.
        pwdNext(a, server.lastSms(PHONE) + "0", "975310");
        waitForToast("验证码错误");
        assertNull(a.findViewById(btn_success_back));
        assertNull(server.person(ID).user_name);

        // The info-input step can also lead straight to the success screen.
        a.showFragment(new FragInfoInput());
        waitFor(() -> a.findViewById(btn_info_input_next) != null);
        click(a, btn_info_input_next);
        waitFor(() -> a.findViewById(btn_success_back) != null);
    }

    @Test
    public void idValidateShowsTheFirstFailingCheck() {
        BindCardActivity a = bind();
        // The bad number differs from ID only in its last character, so it fails on the checksum
        // alone.
        String bad = "330106198809300540";
        String[][] cases = {{"", "", "", "请输入社保卡号"}, {SI, "", "", "请输入身份证号码"},
                {SI, bad, "", "您输入的身份证号码有误"}, {SI, ID, "", "请输入电话号码"},
                {SI, ID, "2371234000", "您输入电话号码有误"}};
        for (String[] c : cases) {
            fill(a, c[0], c[1], c[2]);
            waitForToast(c[3]);
        }
        // After every rejected case, the flow is still on the ID check step.
        assertTrue(a.getSupportFragmentManager().findFragmentById(fl_bind_container) instanceof FragIDValidate);
    }
}
