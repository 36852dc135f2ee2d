/*
 * Shows the personal center. On creation it recovers the UserInfo it was given, from saved state
 * first and otherwise from the launching intent's extras, then queries the server for the daily
 * payment limit and shows it in tvLimit. Two rows open dialogs: one changes the six-digit pay
 * password, and the other changes the daily limit after checking that password. Each dialog
 * validates its input, digests passwords with RsaUtil.digest after appending a fixed suffix, and
 * posts through HttpService. The loading dialog is held in the shared loadDialog field until the
 * response or error arrives.
 */
package com.pelronor.app.user;

import android.app.Dialog;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.app.cui.PasswordInputView;
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.BaseEntity;
import com.pelronor.sipay.entity.RspMoneyLimit;
import com.pelronor.sipay.entity.UserInfo;
import com.pelronor.sipay.rsa.RsaUtil;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

import java.io.Serializable;

/*
* Description 个人中心
*/
public class PersonCenterActivity extends BaseActivity implements View.OnClickListener {

    /**
     * 用户注册信息
     */
    protected UserInfo userInfo;
    /**
     * Shows the daily limit as "￥ " plus the amount; setLimtInfo sets it both after the initial
     * query and after a successful change.
     */
    private TextView tvLimit;

    /**
     * userInfo is filled before the base onCreate runs and before loadMoenyLimit, which puts
     * userInfo.sinumber into its request. Saved state wins over intent extras, so a recreated
     * activity keeps the object written in onSaveInstanceState.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {

        if (savedInstanceState != null) {
            handleIntent(savedInstanceState);
        } else {
            // Both checks are needed: an intent can exist without extras, and getExtras returns
            // null in that case.
            if(getIntent()!=null && getIntent().getExtras() != null) {
                handleIntent(getIntent().getExtras());
            }
        }
        super.onCreate(savedInstanceState);
        loadMoenyLimit();
    }

    @Override
    protected void initialize() {
        requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
        setContentView(R.layout.activity_person_center);
        this.setCustomTitleBar("个人中心");
    }

    /**
     * Expects a Serializable under the key "userInfo", the same key onSaveInstanceState writes.
     * When the key is absent, userInfo keeps its current value, which is null on a fresh instance.
     * A value of another type fails the cast with a ClassCastException.
     */
    protected void handleIntent(Bundle bundle) {
        Serializable obj = bundle.getSerializable("userInfo");
        if (obj != null) {
            userInfo = (UserInfo) obj;
        }
    }

    @Override
    protected void findViews() {
        // Both rows route to this activity's onClick, which tells them apart by view id.
        this.findViewById(R.id.ll_person_changepwd).setOnClickListener(this);
        this.findViewById(R.id.ll_person_change_limit).setOnClickListener(this);
        tvLimit= (TextView) this.findViewById(R.id.tv_money_limit);
    }

    @Override
    protected void initListener() {

    }

    /**
     * userInfo is written only when set, so after recreation handleIntent finds no key and leaves
     * the field untouched.
     */
    @Override
    protected void onSaveInstanceState (Bundle outState) {
        if (userInfo != null) {
            outState.putSerializable("userInfo", userInfo);
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v) {
        // Clicks from any other view fall through both branches and are ignored.
        int vId= v.getId();
        if (vId == R.id.ll_person_changepwd) {
            showPwdModifyDialog();
        } else if (vId == R.id.ll_person_change_limit) {
            showMoneyLimitDialog();
        }
    }

    /**
     * A new dialog is built on every click; nothing from it is kept after it is dismissed.
     */
    private void showPwdModifyDialog() {
        final Dialog dialog = new Dialog(this, R.style.CusLoadingDialog);
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View view = inflater.inflate(R.layout.dialog_pwd_modify, null);
        Button btnSubmit= (Button) view.findViewById(R.id.btn_dialog_submit);
        Button btnCancel= (Button) view.findViewById(R.id.btn_dialog_cancel);
        final PasswordInputView pwdOld= (PasswordInputView) view.findViewById(R.id.et_pwd_oldpwd);
        final PasswordInputView pwdNew= (PasswordInputView) view.findViewById(R.id.et_pwd_newpwd);
        pwdNew.setCursorVisible(true);
        pwdOld.setCursorVisible(true);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwdStr=pwdOld.getText().toString();
                String newpwdStr=pwdNew.getText().toString();
                // Both fields must hold exactly six characters. For example, "12345" or an empty
                // field shows a toast and leaves the dialog open, while "123456" passes.
                if(TextUtils.isEmpty(oldpwdStr) || oldpwdStr.length()!=6) {
                    UIHelper.showShortMeessage("您输入的原始密码有误", PersonCenterActivity.this);
                    return;
                }
                if(TextUtils.isEmpty(newpwdStr) || newpwdStr.length()!=6) {
                    UIHelper.showShortMeessage("您输入的新密码有误", PersonCenterActivity.this);
                    return;
                }
                //对密码进行哈希加密
                dialog.dismiss();
                // The dialog closes before the request starts. Each password gets the fixed suffix
                // before digesting, so "123456" becomes the digest of "123456-a1b2", and only the
                // digests go into the request.
                pwdModify(RsaUtil.digest(oldpwdStr + "-a1b2"), RsaUtil.digest(newpwdStr + "-a1b2"));
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        setDialogAttribute(dialog);
        dialog.show();
    }

    private void showMoneyLimitDialog() {
        final Dialog dialog = new Dialog(this, R.style.CusLoadingDialog);
        LayoutInflater inflater = LayoutInflater.from(this.getApplicationContext());
        View view = inflater.inflate(R.layout.dialog_money_limit, null);
        Button btnSubmit= (Button) view.findViewById(R.id.btn_dialog_submit);
        Button btnCancel= (Button) view.findViewById(R.id.btn_dialog_cancel);
        final PasswordInputView pwdOld= (PasswordInputView) view.findViewById(R.id.et_pwd_oldpwd);
        final EditText etMoney= (EditText) view.findViewById(R.id.et_money_limit);
        pwdOld.setCursorVisible(true);
        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldpwdStr=pwdOld.getText().toString();
                String limitMoeny = etMoney.getText().toString();
                if(TextUtils.isEmpty(oldpwdStr) || oldpwdStr.length()!=6) {
                    UIHelper.showShortMeessage("您输入的密码有误", PersonCenterActivity.this);
                    return;
                }
                // Only emptiness is checked here; any other text, such as "500", is sent unchanged
                // as the new limit.
                if(TextUtils.isEmpty(limitMoeny)){
                    UIHelper.showShortMeessage("您输入的金额有误", PersonCenterActivity.this);
                } else {
                    dialog.dismiss();
                    // Only the password is digested; the limit is passed exactly as typed so the
                    // same text can be shown in tvLimit on success.
                    moneyLimitModify(RsaUtil.digest(oldpwdStr + "-a1b2"), limitMoeny);
                }
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog.setContentView(view);
        setDialogAttribute(dialog);
        dialog.show();
    }

    /**
     * Posts the two digests, the user's sinumber and the stored user name and id to
     * modify/sUpdateSipaysPsw. Both outcomes only show a toast, because nothing on this screen
     * reflects the password.
     */
    private void pwdModify(String oldpwd, String newPwd) {
        loadDialog = getLoadingDialog("密码修改中...");
        RequestParam params = new RequestParam();
        params.addStringParam("sinumber", userInfo.sinumber);
        params.addStringParam("new_pay_password", newPwd);
        params.addStringParam("old_pay_password", oldpwd);
        params.addStringParam("user_name", SharedPreferenceUtil.getUserName(getApplicationContext()));
        params.addStringParam("user_id", SharedPreferenceUtil.getUserId(getApplicationContext()));

        loadDialog.show();
        // Replaces the gsonRequest field. The response and error listeners both dismiss
        // loadDialog, so either outcome closes the loading dialog.
        gsonRequest = new GsonRequest<BaseEntity>("modify/sUpdateSipaysPsw",
                BaseEntity.class, params,
                new Response.Listener<BaseEntity>() {
                    @Override
                    public void onResponse(BaseEntity response) {
                        loadDialog.dismiss();
                        if(response.success) {
                            UIHelper.showLongMeessage("密码修改成功", getApplicationContext());
                        } else {
                            // On failure, the server's msg text is shown as given.
                            UIHelper.showLongMeessage(response.msg, getApplicationContext());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.showErrorInfo(error, getApplicationContext());
                loadDialog.dismiss();
            }
        });
        // The request is queued through the shared HttpService instance; its callbacks run later,
        // after this method has returned.
        HttpService.getInstance(getApplicationContext()).doPostRequest(gsonRequest);
    }

    /**
     * limit is final so the response listener can pass it to setLimtInfo. The label changes only
     * after the server reports success; for example, entering "500" then shows "￥ 500".
     */
    private void moneyLimitModify(String pwd, final String limit) {
        loadDialog = getLoadingDialog("数据提交中...");
        RequestParam params = new RequestParam();
        params.addStringParam("sinumber", userInfo.sinumber);
        params.addStringParam("pay_password", pwd);
        params.addStringParam("limited_money_daily", limit);
        params.addStringParam("user_name", SharedPreferenceUtil.getUserName(getApplicationContext()));
        params.addStringParam("user_id", SharedPreferenceUtil.getUserId(getApplicationContext()));

        loadDialog.show();
        gsonRequest = new GsonRequest<BaseEntity>("modify/sUpdateSipaysDailyLMny",
                BaseEntity.class, params,
                new Response.Listener<BaseEntity>() {
                    @Override
                    public void onResponse(BaseEntity response) {
                        loadDialog.dismiss();
                        if(response.success) {
                            UIHelper.showShortMeessage("单日限额修改成功", getApplicationContext());
                            setLimtInfo(limit);
                        } else {
                            UIHelper.showLongMeessage(response.msg, getApplicationContext());
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                UIHelper.showErrorInfo(error, getApplicationContext());
                loadDialog.dismiss();
            }
        });
        HttpService.getInstance(getApplicationContext()).doPostRequest(gsonRequest);
    }

    /**
     * Prefixes the amount with the currency sign and a space without parsing or formatting it, so
     * "500.5" shows as "￥ 500.5".
     */
    private void setLimtInfo(String moeny) {
        tvLimit.setText("￥ "+moeny);
    }

    /**
     * Runs once per onCreate and queries modify/sQuerySipaysDailyLMny with the same identity
     * fields as the change requests, so userInfo must already be set.
     */
    private void loadMoenyLimit () {
        loadDialog = getLoadingDialog("数据提交中...");
        RequestParam params = new RequestParam();
        params.addStringParam("sinumber", userInfo.sinumber);
        params.addStringParam("user_name", SharedPreferenceUtil.getUserName(getApplicationContext()));
        params.addStringParam("user_id", SharedPreferenceUtil.getUserId(getApplicationContext()));

        loadDialog.show();
        gsonRequest = new GsonRequest<RspMoneyLimit>("modify/sQuerySipaysDailyLMny",
                RspMoneyLimit.class, params,
                new Response.Listener<RspMoneyLimit>() {
                    @Override
                    public void onResponse(RspMoneyLimit response) {
                        loadDialog.dismiss();
                        if(response.success) {
                            // A successful reply with no result, or with an empty
                            // sys_daily_limited_mny, leaves tvLimit as the layout defines it.
                            if(response.result != null && !TextUtils.isEmpty(response.result.sys_daily_limited_mny)) {
                                setLimtInfo(response.result.sys_daily_limited_mny);
                            }
                        } else {
                            UIHelper.showLongMeessage(response.msg, getApplicationContext());
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // The Volley error is reported through UIHelper first, and the loading dialog is
                // dismissed afterwards.
                UIHelper.showErrorInfo(error, getApplicationContext());
                loadDialog.dismiss();
            }
        });
        HttpService.getInstance(getApplicationContext()).doPostRequest(gsonRequest);
    }
}
