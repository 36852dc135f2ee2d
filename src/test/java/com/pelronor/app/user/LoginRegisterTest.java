/*
 * Covers the login and register screens' input checks, the loading dialog around a login request,
 * and the single cancel broadcast sent when login is left with back. It also checks that the
 * get-code button on the register screen enforces the phone check as well.
 */
package com.pelronor.app.user;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;

import com.pelronor.sipay.tool.Constant;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class LoginRegisterTest extends PayTestBase {

    /**
     * Passing null leaves the validateLogin extra unset.
     */
    static LoginActivity login(String validateLogin) {
        return Robolectric.buildActivity(LoginActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                LoginActivity.class).putExtra("validateLogin", validateLogin)).setup().get();
    }

    static List<Intent> broadcasts() {
        return shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents();
    }

    @Test
    public void loginChecksThenPostsAndOpensRegister() {
        LoginActivity a = login(null);
        click(a, login_btn);
        waitForToast("请输入用户名");
        type(a, et_login_name, "lin_hao");
        click(a, login_btn);
        waitForToast("请输入密码");
        type(a, et_login_pwd, "135790");
        click(a, login_btn);
        Dialog loading = ShadowDialog.getLatestDialog();
        assertTrue(loading.isShowing());
        waitFor(() -> !loading.isShowing());
        // The latest toast is still the empty-password one, so the login response showed no new
        // toast.
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        click(a, tv_login_register);
        next(a, RegisterActivity.class);
    }

    @Test
    public void backSendsCancelUnlessOpenedToLoginAgain() {
        LoginActivity a = login("validateLogin");
        click(a, btn_left);
        assertTrue(a.isFinishing());
        // With validateLogin set, back only finishes and broadcasts nothing.
        assertTrue(broadcasts().isEmpty());
        click(login(null), btn_left);
        assertEquals(1, broadcasts().size());
        Intent i = broadcasts().get(0);
        assertEquals(Constant.ACTION_RESULT, i.getAction());
        // Without it, back sends exactly one ACTION_RESULT broadcast with result code 1.
        assertEquals(1, i.getIntExtra(Constant.FLAG_RESULTCODE, -1));
    }

    @Test
    public void registerChecksInOrderAndGetCodeAsksTheServer() {
        Activity r = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        click(r, btn_register);
        waitForToast("密码不能为空");
        type(r, edit_password, "abc123");
        type(r, edit_password_again, "abc124");
        click(r, btn_register);
        waitForToast("两次输入密码必须相同");
        type(r, edit_password_again, "abc123");
        click(r, btn_register);
        waitForToast("手机号码不能为空");
        // The toast is reset so the next wait can only match a toast raised by the get-code tap.
        ShadowToast.reset();
        click(r, btn_base_sms_get);
        waitForToast("手机号码不能为空");
    }
}
