/*
 * Fragment counterpart of the activity base: it finds the SMS-code field in the inflated view and
 * hands that view to an SmsCodeSender. The sender reads this fragment's phone and type fields and
 * forwards code-length changes.
 */
package com.pelronor.app.user;

import android.view.View;
import android.widget.EditText;

import com.pelronor.sipay.base.BaseFragment;
import com.pelronor.yinhaipay.R;

/**
 * 带获取短信验证码的 fragment 基类；子类在 findViews 中先调用 super
 */
public abstract class BaseGetSMSCodeFrag extends BaseFragment {
	/** 验证码类型 */
	protected String type;
	/** 接收验证码的手机号 */
	protected String smscodePhone;
	protected EditText etSmsCode;

	@Override
	protected void findViews(View view) {
		etSmsCode = (EditText) view.findViewById(R.id.et_base_smscode);
		// The widgets are looked up in the given view, so subclasses must call super with the
		// inflated layout before they use etSmsCode or the button.
		new SmsCodeSender(getActivity(), view) {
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
