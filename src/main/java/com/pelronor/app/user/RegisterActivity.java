/*
 * Registration screen that checks a password, its repeat and an SMS code when the register button
 * is pressed, and calls Register once every check passes. The SMS code comes from the etSmsCode
 * field of BaseGetSMSCodeActvity.
 */
package com.pelronor.app.user;

import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;

import com.pelronor.app.util.UtilTool;
import com.pelronor.yinhaipay.R;

public class RegisterActivity extends BaseGetSMSCodeActvity {
	private EditText edit_password;
	private EditText edit_password_again;
	private Button btn_register;

	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_register);
		setCustomTitleBar("注册");
	}

	@Override
	protected void findViews() {
		edit_password = (EditText) findViewById(R.id.edit_password);
		edit_password_again = (EditText) findViewById(R.id.edit_password_again);
		btn_register = (Button) findViewById(R.id.btn_register);
	}

	@Override
	protected void initListener() {
		btn_register.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Inputs are trimmed, so surrounding spaces are ignored and "ab " counts as equal
				// to "ab".
				String pwd = edit_password.getText().toString().trim();
				String pwd_again = edit_password_again.getText().toString()
						.trim();
				String mobile = "";
				String smsCode = etSmsCode.getText().toString().trim();
				// Checks run in order and only the first failing one shows its toast; Register is
				// reached only when none fail.
				if (UtilTool.isEmpty(pwd))
					showToast("密码不能为空");
				else if (!UtilTool.isEquals(pwd, pwd_again))
					showToast("两次输入密码必须相同");
				else if (UtilTool.isEmpty(mobile))
					showToast("手机号码不能为空");
				else if(UtilTool.isEmpty(smsCode))
					showToast("验证码不能为空");
				else
					Register();
			}
		});

	}

	@Override
	protected void handleInputSmsCode(int length) {

	}

	public void Register() {

	}

}
