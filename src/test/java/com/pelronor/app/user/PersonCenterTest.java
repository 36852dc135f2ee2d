/*
 * Opens the personal centre for lin_hao and changes the pay password and the daily limit through
 * its dialogs. open() puts the user name and id into shared preferences, passes a UserInfo, and
 * waits until the server's limit is shown. dialog() taps a row and returns the dialog that opened.
 * submit() fills one field, submits, and waits for the toast.
 */
package com.pelronor.app.user;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.TextView;

import com.pelronor.sipay.entity.UserInfo;
import com.pelronor.sipay.rsa.RsaUtil;
import com.pelronor.sipay.tool.SharedPreferenceUtil;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import sipays.SipaysServer;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;

public class PersonCenterTest extends PayTestBase {
    PersonCenterActivity a;

    void open() {
        Context c = RuntimeEnvironment.getApplication();
        SharedPreferenceUtil.saveUserName("lin_hao", c);
        SharedPreferenceUtil.saveUserId("U10001", c);
        UserInfo u = new UserInfo();
        u.sinumber = "1100358216";
        a = Robolectric.buildActivity(PersonCenterActivity.class,
                new Intent(c, PersonCenterActivity.class).putExtra("userInfo", u)).setup().get();
        // Waiting for the loaded limit of 200.00 makes sure the screen has its data before any row
        // is tapped.
        waitFor(() -> "￥ 200.00".equals(text(a, tv_money_limit)));
    }

    Dialog dialog(int row) {
        click(a, row);
        return ShadowDialog.getLatestDialog();
    }

    static void submit(Dialog d, int field, String value, String toast) {
        ((TextView) d.findViewById(field)).setText(value);
        assertTrue(d.findViewById(btn_dialog_submit).performClick());
        waitForToast(toast);
    }

    @Test
    public void changesPayPasswordThenDailyLimit() {
        open();
        Dialog d = dialog(ll_person_changepwd);
        ((TextView) d.findViewById(et_pwd_oldpwd)).setText("135790");
        submit(d, et_pwd_newpwd, "112233", "密码修改成功");
        SipaysServer.User u = server.user("lin_hao");
        assertEquals(RsaUtil.digest("112233-a1b2"), u.pay_password);
        d = dialog(ll_person_change_limit);
        ((TextView) d.findViewById(et_pwd_oldpwd)).setText("112233");
        submit(d, et_money_limit, "300", "单日限额修改成功");
        // The limit is shown as typed, "￥ 300", not in the two-decimal form that was loaded at the
        // start.
        assertEquals("￥ 300", text(a, tv_money_limit));
        assertEquals(300.0, u.daily_limit, 0);
    }

    @Test
    public void dialogsCheckTheirFieldsAndWrongOldPasswordShowsTheServersMessage() {
        open();
        String hash = server.user("lin_hao").pay_password;
        Dialog d = dialog(ll_person_changepwd);
        // Fields keep their text between submits, so each step fills one more field: a five-digit
        // old password, then a six-digit one with no new password, then a new password that the
        // server rejects.
        submit(d, et_pwd_oldpwd, "13579", "您输入的原始密码有误");
        submit(d, et_pwd_oldpwd, "000000", "您输入的新密码有误");
        submit(d, et_pwd_newpwd, "112233", "原支付密码错误");
        // The rejected change must leave the stored hash untouched.
        assertEquals(hash, server.user("lin_hao").pay_password);
        d = dialog(ll_person_change_limit);
        // The limit dialog is checked the same way: first an empty password, then the right
        // password with no amount, and the limit must stay 200.
        submit(d, et_pwd_oldpwd, "", "您输入的密码有误");
        submit(d, et_pwd_oldpwd, "135790", "您输入的金额有误");
        assertEquals(200.0, server.user("lin_hao").daily_limit, 0);
    }
}
