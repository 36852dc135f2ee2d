/*
 * Login screen that checks that the user name and password are filled in and posts a login
 * request. Its back action decides whether to broadcast a user-cancel result. A validateLogin
 * marker, taken from saved state or else from the launching intent extras, shows it was opened
 * from LoginInvalidActivity. In that case backing out only closes the screen, with no cancel
 * broadcast.
 */
package com.pelronor.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.RspLogin;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

/**
 * 用户登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {

	private EditText etPassword;
	private EditText etUserName;
	/**
	 * Holds the marker string; only the exact value validateLogin suppresses the cancel broadcast.
	 */
	private String validateLogin = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state takes priority over the intent, so the marker survives recreation.
		if (savedInstanceState != null) {
			handleIntent(savedInstanceState);
		} else if (getIntent() != null && getIntent().getExtras() != null) {
			handleIntent(getIntent().getExtras());
		}
	}

	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login);
		setCustomTitleBar("用户登录");
		btnLeft.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				loginBack();
			}
		});
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Saved under the same key that handleIntent reads.
		outState.putString("validateLogin", validateLogin);
		super.onSaveInstanceState(outState);
	}

	private void handleIntent(Bundle bundle) {
		if (bundle != null) {
			// Becomes null when the key is absent; loginBack treats null like any other non-marker
			// value.
			validateLogin = bundle.getString("validateLogin");
		}
	}

	@Override
	protected void findViews() {
		etPassword = (EditText) findViewById(R.id.et_login_pwd);
		etUserName = (EditText) findViewById(R.id.et_login_name);
	}

	private boolean validate() {
		boolean result = false;
		// The user name is checked before the password; the text is not trimmed, so spaces count
		// as input.
		if (TextUtils.isEmpty(etUserName.getText().toString())) {
			showToast("请输入用户名");
		} else if (TextUtils.isEmpty(etPassword.getText().toString())) {
			showToast("请输入密码");
		} else {
			result = true;
		}
		return result;
	}

	@Override
	protected void initListener() {
		findViewById(R.id.tv_login_register).setOnClickListener(this);
		findViewById(R.id.tv_login_forgetpass).setOnClickListener(this);
		findViewById(R.id.login_btn).setOnClickListener(this);
	}

	/**
	 * 登陆网络请求
	 */
	private void login() {
		if (validate()) {
			etUserName.getText().toString();
			etPassword.getText().toString();
			loadDialog = getLoadingDialog();
			loadDialog.show();
			RequestParam req = new RequestParam();
			gsonRequest = new GsonRequest<RspLogin>("sVerifyMerchantLegality", RspLogin.class, req, new Response.Listener<RspLogin>() {

						@Override
						public void onResponse(RspLogin response) {
							loadDialog.dismiss();
						}
					}, new Response.ErrorListener() {

						@Override
						public void onErrorResponse(VolleyError error) {
							loadDialog.dismiss();
							UIHelper.showErrorInfo(error, getApplicationContext());
						}
					});
			HttpService.getInstance(getApplicationContext()).doPostRequest(
					gsonRequest);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.login_btn) {
			login();
		} else if (id == R.id.tv_login_register) {
			// Opens RegisterActivity on top without finishing this screen.
			Intent intent = new Intent(LoginActivity.this, RegisterActivity.class);
			startActivity(intent);
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The back key runs the same path as the title bar's left button.
			loginBack();
		}
		return super.onKeyDown(keyCode, event);
	}

	private void loginBack() {
		// Calling equals on the constant also covers a null marker: any value other than
		// validateLogin, including null, sends RESULT_USER_CANCEL before closing.
		if (!"validateLogin".equals(validateLogin)) {
			Constant.sendPayResultBoradcast(this, Constant.RESULT_USER_CANCEL);
		}
		finish();
	}
}
