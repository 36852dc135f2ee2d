/*
 * Activity base for screens with an SMS-code field and a get-code button. After the subclass
 * layout exists, it wires both widgets through an anonymous SmsCodeSender and forwards code-length
 * changes to the subclass.
 */
package com.pelronor.app.user;

import android.os.Bundle;
import android.widget.EditText;

import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.yinhaipay.R;

/**
 * 带获取短信验证码的 activity 基类；子类的布局含验证码输入框与获取按钮
 */
public abstract class BaseGetSMSCodeActvity extends BaseActivity {
	/** 验证码类型 */
	protected String type;
	/** 接收验证码的手机号 */
	protected String smscodePhone;
	protected EditText etSmsCode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// 子类的控件此时已创建
		etSmsCode = (EditText) findViewById(R.id.et_base_smscode);
		// The sender is not kept in a field; the click and text listeners keep it alive. It reads
		// smscodePhone and type when the button is tapped, so subclasses may set them at any time
		// before that.
		new SmsCodeSender(this, getWindow().getDecorView()) {
			@Override
			String getPhone() {
				return smscodePhone;
			}

			@Override
			String getType() {
				return type;
			}

			@Override
			void onInputSmsCode(int length) {
				handleInputSmsCode(length);
			}
		};
	}

	/**
	 * 验证码输入长度变化
	 */
	protected abstract void handleInputSmsCode(int length);
}
