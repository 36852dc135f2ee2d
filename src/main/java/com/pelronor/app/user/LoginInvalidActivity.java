/*
 * Shows a name and an ID card number passed in the intent extras and offers three ways out. Paying
 * for another person sends RESULT_PAYFOROTHER and finishes. Logging in as someone else opens
 * LoginActivity and leaves this screen open underneath. Backing out sends a cancel result and
 * finishes.
 */
package com.pelronor.app.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.yinhaipay.R;

/**
 * 登录认证失败界面
 *
 */
public class LoginInvalidActivity extends BaseActivity {
	private TextView tv_pay_name,tv_Cer;
	private Button btn_pay_all_money,btn_login_other;
	
	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_login_invalid);
		setCustomTitleBar("身份识别");
	}

	@Override
	protected void handleNavigationBack() {
		selectBack();
	}

	@Override
	protected void findViews() {
		tv_pay_name = (TextView) findViewById(R.id.tv_pay_name);
		tv_Cer = (TextView) findViewById(R.id.tv_pay_idcard);
		btn_login_other = (Button) findViewById(R.id.btn_login_other);
		btn_pay_all_money = (Button) findViewById(R.id.btn_pay_all_money);
		showView();
	}

	/**
	 * 显示用户名和身份证号码
	 */
	private void showView(){
		// Extras name and idcard are optional; without extras the fields keep their layout text.
		Bundle b = getIntent().getExtras();
		if(b != null){
			tv_pay_name.setText(b.getString("name"));
			tv_Cer.setText(b.getString("idcard"));
		}
	}
	@Override
	protected void initListener() {
		btn_pay_all_money.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Constant.sendPayResultBoradcast(LoginInvalidActivity.this, Constant.RESULT_PAYFOROTHER);
				finish();
			}
		});
		btn_login_other.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(LoginInvalidActivity.this, LoginActivity.class);
				// The marker tells LoginActivity not to broadcast a cancel when the user backs out
				// of it.
				intent.putExtra("validateLogin", "validateLogin");
				startActivity(intent);
			}
		});
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			selectBack();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	private void selectBack() {
		// Used by both the navigation back handler and the hardware back key, so either path
		// reports RESULT_USER_CANCEL.
		Constant.sendPayResultBoradcast(
				LoginInvalidActivity.this, Constant.RESULT_USER_CANCEL);
		finish();

	}

}
