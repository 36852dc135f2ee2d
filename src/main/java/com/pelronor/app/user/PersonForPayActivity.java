/*
 * Runs a personal-account payment that is confirmed by an SMS code. The pay details arrive as a
 * serializable "payInfo" extra, or from saved state after recreation, and are shown in the text
 * views. Tapping the SMS button posts to verify/sSendPhoneMsg. A successful reply stores the
 * sequence value, unlocks the code field and starts a 60-second countdown that the handler drives.
 * Once six characters are typed the pay button is enabled; tapping it posts the payInfo fields
 * plus the code to pay/sSipays, and a success opens ResultForPayActivity and closes this screen.
 */
package com.pelronor.app.user;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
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
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.PersonAccountPayInfo;
import com.pelronor.sipay.entity.PersonPayInfo;
import com.pelronor.sipay.entity.RspSiPayResult;
import com.pelronor.sipay.entity.RspSmsCode;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

import java.io.Serializable;

/***
 * 个人账户支付
 * 
 */
public class PersonForPayActivity extends BaseActivity {
	private TextView tv_orderNO;
	private TextView tv_MedicareNO;
	private TextView tv_name;
	private TextView tv_Account_balance;
	private TextView tv_pay_money;
	private Button btn_pay_ok;
	private Button btn_pay_cancel;
	private Button btnGetSmsCode;
	protected EditText etSmsCode;

	/**
	 * Reply from the last successful SMS request. It stays null until a request succeeds, and in
	 * that case the pay request sends a null sequence.
	 */
	protected RspSmsCode rspSms;

	/**
	 * Set by handleIntent from the bundle, or to an empty instance when the bundle has no
	 * "payInfo". Both requests read it.
	 */
	private PersonAccountPayInfo payInfo;// 支付信息

	/**
	 * Seconds left before the SMS button can be pressed again. It is reset to 60 on each
	 * successful SMS reply.
	 */
	private int count = 60;
	/**
	 * Each what==1 message is one countdown tick: it lowers count, and at zero it re-arms the
	 * button; otherwise it schedules the next tick and shows the seconds left. Starting from 60,
	 * the first tick after one second shows "59s", and the sixtieth tick, about a minute after
	 * sending, restores the button as "重新获取".
	 */
	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				count--;
				if (count == 0) {
					btnGetSmsCode.setText("重新获取");
					btnGetSmsCode.setEnabled(true);
				} else {
					countDown();
					btnGetSmsCode.setText(count + "s");
				}
			}
		}

	};

	// 初始化标题栏
	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置布局
		setContentView(R.layout.activity_pay_person);
		// 设置标题和事件监听
		setCustomTitleBar("个人账户支付");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved-state bundle takes precedence over the launch intent, so the payInfo written in
		// onSaveInstanceState survives recreation. showView uses the text views, so findViews must
		// already have run inside super.onCreate.
		if (savedInstanceState != null) {
			handleIntent(savedInstanceState);
		} else {
			Intent intent = getIntent();
			handleIntent(intent.getExtras());
		}
	}

	private void handleIntent(Bundle bundle) {
		// When there is no bundle (for example, no extras), payInfo stays null and showView is not
		// called.
		if (bundle != null) {
			Serializable serializable = bundle.getSerializable("payInfo");
			if (serializable != null) {
				payInfo = (PersonAccountPayInfo) serializable;
			} else {
				payInfo = new PersonAccountPayInfo();
			}
			showView();
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		// Stored under the same key that handleIntent reads back.
		outState.putSerializable("payInfo", payInfo);
		super.onSaveInstanceState(outState);
	}

	private void showView() {
		tv_orderNO.setText(payInfo.apply_pay_id);
		// Money values are joined to a leading yen sign through string concatenation, so a balance
		// of 12.5 shows as "￥12.5".
		tv_Account_balance.setText("￥" + payInfo.acount_balance + "");
		tv_MedicareNO.setText(payInfo.sinumber);
		tv_name.setText(payInfo.payname);
		tv_pay_money.setText("￥" + payInfo.balance + "");

	}

	@Override
	protected void findViews() {
		tv_orderNO = (TextView) findViewById(R.id.tv_orderNO);
		tv_MedicareNO = (TextView) findViewById(R.id.tv_MedicareNO);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Account_balance = (TextView) findViewById(R.id.tv_Account_balance);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		btn_pay_ok = (Button) findViewById(R.id.btn_pay_ok);
		btn_pay_cancel = (Button) findViewById(R.id.btn_pay_cancel);
		btnGetSmsCode = (Button) findViewById(R.id.btn_base_sms_get);
		etSmsCode = (EditText) findViewById(R.id.et_base_smscode);
		// The code field stays disabled until an SMS request succeeds, so no code can be typed
		// before a sequence value exists.
		etSmsCode.setEnabled(false);
	}

	@Override
	protected void initListener() {
		btnGetSmsCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getSmsCode();
			}
		});

		// 确定
		btn_pay_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				validateSmsCode();
			}
		});
		// 取消
		btn_pay_cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		etSmsCode.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

				// The pay button is enabled only at exactly six characters, and deleting one
				// disables it again.
				if (s.toString().length() == 6) {
					btn_pay_ok.setEnabled(true);
				} else {
					btn_pay_ok.setEnabled(false);
				}
			}
		});
	}

	/**
	 * 个人账户支付
	 * 
	 */
	private void personAcountPay() {
		RequestParam params = new RequestParam();
		params.addStringParam("service_id", "80001");
		params.addStringParam("msnumber", payInfo.msnumber);
		params.addStringParam("notify_url", payInfo.notify_url);
		params.addStringParam("balance", String.valueOf(payInfo.balance));
		params.addStringParam("order_id", payInfo.order_id);
		params.addStringParam("trade_desc", payInfo.trade_desc);
		params.addStringParam("apply_pay_id", payInfo.apply_pay_id);
		params.addStringParam("user_id", payInfo.user_id);
		params.addStringParam("consume_type", payInfo.consume_type);
		params.addStringParam("biz_back_params", payInfo.biz_back_params);
		params.addStringParam("u_identity", payInfo.u_identity);
		params.addStringParam("sinumber", payInfo.sinumber);
		params.addStringParam("digest", payInfo.digest);
		params.addStringParam("sign", payInfo.sign);
		params.addStringParam("consume_params", payInfo.consume_params);
		// Pairs the typed code with the sequence from the SMS reply. The sequence is null when no
		// SMS request has succeeded.
		params.addStringParam("smscodemd_seq", rspSms == null ? null : rspSms.smscodemd_seq);
		params.addStringParam("phoneCode", etSmsCode.getText().toString());

		gsonRequest = new GsonRequest<RspSiPayResult>(
				"pay/sSipays",
				RspSiPayResult.class,
				params,
				new Response.Listener<RspSiPayResult>() {
					@Override
					public void onResponse(RspSiPayResult response) {
						// The loading dialog opened in validateSmsCode is closed before either
						// outcome is handled.
						closeLoadingDialog();
						if (response.success) {
							// 提示支付成功
							closeLoadingDialog();
							// The result screen gets the amount and order id from the local
							// payInfo, and the merchant name and number from the server reply.
							PersonPayInfo perpayInfo = new PersonPayInfo();
							perpayInfo.balance = payInfo.balance;
							perpayInfo.msname = response.result.msname;
							perpayInfo.msnumber = response.result.msnumber;
							perpayInfo.order_id = payInfo.order_id;
							Intent intent = new Intent(
									PersonForPayActivity.this,
									ResultForPayActivity.class);
							intent.putExtra("payInfo", perpayInfo);
							startActivity(intent);// 支付成功 跳转到 ResultForPayActivity
							// Finishing removes this form from the back stack, so Back from the
							// result screen does not return to it.
							finish();
						} else {
							// On a rejected payment the form stays open with the countdown
							// untouched, and the server message is shown.
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						closeLoadingDialog();
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	private void countDown() {
		// Posts one tick one second ahead. The handler re-posts while count is above zero, which
		// chains the ticks into the countdown.
		handler.sendEmptyMessageDelayed(1, 1000);
	}

	/**
	 * 获取短信验证码
	 */
	private void getSmsCode() {
		// The dialog is dismissed in both the reply callback and the error callback.
		loadDialog = getLoadingDialog("验证码获取中...");
		loadDialog.show();
		RequestParam req = new RequestParam();
		req.addStringParam("source", "01");
		req.addStringParam("type", "01");
		req.addStringParam("user_id", payInfo.user_id);
		req.addStringParam("user_name", payInfo.user_name);
		req.addStringParam("apply_pay_id", payInfo.apply_pay_id);
		gsonRequest = new GsonRequest<RspSmsCode>("verify/sSendPhoneMsg",
				RspSmsCode.class, req, new Response.Listener<RspSmsCode>() {

					@Override
					public void onResponse(RspSmsCode response) {
						loadDialog.dismiss();
						if (response.success) {
							rspSms = response;
							UIHelper.showShortMeessage("验证码已发送",
									getApplicationContext());
							etSmsCode.setEnabled(true);
							// The button is disabled and count is reset before the first tick, so
							// the countdown starts from 60 even after an earlier run.
							btnGetSmsCode.setEnabled(false);
							btnGetSmsCode.setText("60s");
							count = 60;
							countDown();
						} else {
							UIHelper.showShortMeessage(response.msg,
									getApplicationContext());
						}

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

	@Override
	protected void onDestroy() {
		// Drops pending ticks so the handler no longer updates this screen's button after it is
		// destroyed.
		handler.removeMessages(1);
		super.onDestroy();
	}

	/**
	 * 显示支付中提示并发起个人账户支付
	 */
	private void validateSmsCode() {
		// Only the dialog is shown here. The six-character rule is already enforced by the text
		// watcher, and the code itself is checked by the server through personAcountPay.
		loadDialog = getLoadingDialog("支付中...");
		loadDialog.show();
		personAcountPay();// 个人账户支付
	}
}
