/*
 * Wires a get-code button and a code field found under one root view. A tap posts the phone, type
 * and stored user identity to the SMS endpoint. On success the button is disabled and a
 * main-thread handler counts it down once per second until it can be tapped again. Every edit to
 * the code field reports its current length to onInputSmsCode, which lets callers enable or check
 * input as the code is typed.
 */
package com.pelronor.app.user;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.sipay.entity.RspSmsCode;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

/**
 * 获取短信验证码按钮（含60秒倒计时）与验证码输入监听，
 * 供 BaseGetSMSCodeFrag 与 BaseGetSMSCodeActvity 共用
 */
abstract class SmsCodeSender implements View.OnClickListener, TextWatcher {
	/**
	 * Holds the application context, used for the preferences, the request queue and the toasts.
	 */
	private final Context context;
	private final Button btnGetSmsCode;
	/**
	 * Seconds left in the countdown. It is touched only on the main thread.
	 */
	private int count;
	/**
	 * Each message takes off one second. Starting from 60, the label steps 59s, 58s and so on, and
	 * at 0 the button reads "重新获取" and is enabled again, about 60 seconds after the send.
	 */
	private final Handler handler = new Handler(Looper.getMainLooper()) {
		@Override
		public void handleMessage(Message msg) {
			count--;
			if (count == 0) {
				btnGetSmsCode.setText("重新获取");
				btnGetSmsCode.setEnabled(true);
			} else {
				btnGetSmsCode.setText(count + "s");
				sendEmptyMessageDelayed(1, 1000);
			}
		}
	};

	SmsCodeSender(Context context, View root) {
		this.context = context.getApplicationContext();
		// The root must contain both btn_base_sms_get and et_base_smscode, or these casts and
		// calls fail.
		btnGetSmsCode = (Button) root.findViewById(R.id.btn_base_sms_get);
		btnGetSmsCode.setOnClickListener(this);
		((EditText) root.findViewById(R.id.et_base_smscode))
				.addTextChangedListener(this);
	}

	/** 接收验证码的手机号 */
	abstract String getPhone();

	/** 验证码类型 */
	abstract String getType();

	/** 输入的验证码长度变化 */
	abstract void onInputSmsCode(int length);

	@Override
	public void onClick(View v) {
		RequestParam req = new RequestParam();
		// Phone and type come from the subclass at tap time and may be null if nothing has set
		// them.
		req.addStringParam("phone", getPhone());
		req.addStringParam("source", "01");
		req.addStringParam("type", getType());
		req.addStringParam("userId", SharedPreferenceUtil.getUserId(context));
		req.addStringParam("lgname", SharedPreferenceUtil.getUserName(context));
		HttpService.getInstance(context).doPostRequest(new GsonRequest<RspSmsCode>(
				"verify/sSendPhoneMsg", RspSmsCode.class, req,
				new Response.Listener<RspSmsCode>() {
					@Override
					public void onResponse(RspSmsCode response) {
						if (response.success) {
							UIHelper.showShortMeessage("验证码已发送", context);
							// The button is disabled only after the server accepts the request, so
							// failures leave it tappable. While it is disabled, a second countdown
							// cannot start.
							btnGetSmsCode.setEnabled(false);
							btnGetSmsCode.setText("60s");
							count = 60;
							handler.sendEmptyMessageDelayed(1, 1000);
						} else {
							UIHelper.showShortMeessage(response.msg, context);
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, context);
					}
				}));
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// Reports the full length after every edit, deletions included.
		onInputSmsCode(s.length());
	}
}
