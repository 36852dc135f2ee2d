/*
 * Runs a personal-account payment that is confirmed by a six-digit pay password. initialize sets
 * the same layout as the SMS screen and adds a PasswordInputView with view id 1 to the Linear
 * container. findViews then looks the view up by that id, so initialize must run first. Pay
 * details come from the "payInfo" extra or from saved state and are shown as plain values.
 * Pressing pay checks the password, then posts the payInfo fields and a digest of the password to
 * pay/sSipays; a success opens ResultForPayActivity.
 */
package com.pelronor.app.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.app.cui.PasswordInputView;
import com.pelronor.app.util.UtilTool;
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.PersonAccountPayInfo;
import com.pelronor.sipay.entity.PersonPayInfo;
import com.pelronor.sipay.entity.RspSiPayResult;
import com.pelronor.sipay.rsa.RsaUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

import java.io.Serializable;

public class PersonForPayActivity2 extends BaseActivity {
	private TextView tv_orderNO;
	private TextView tv_MedicareNO;
	private TextView tv_name;
	private TextView tv_Account_balance;
	private TextView tv_pay_money;
	private TextView tv_forget_password;
	private Button btn_cancle;
	private Button btn_pay_ok;

	private PasswordInputView passwordinput;
	/**
	 * View id given to the password input in initialize, and used again by findViews to find it.
	 */
	private int id = 1;
	private LinearLayout Linear;
	private PersonAccountPayInfo payInfo;// 支付信息
	

	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		// 设置布局
		setContentView(R.layout.activity_pay_person);
		// 设置标题和事件监听
		setCustomTitleBar("个人账户支付");
		Linear = (LinearLayout) findViewById(R.id.Linear);
		// Full-width row whose height comes from UtilTool.dip2px for 45, with a bottom margin of
		// 12 pixels.
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT,
				UtilTool.dip2px(this, 45));
		layoutParams.bottomMargin = 12;
		PasswordInputView passwordInput = new PasswordInputView(this);
		passwordInput.setLayoutParams(layoutParams);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setPadding(1, 1, 1, 1);
		passwordInput.setId(id);
		// Input is capped at six characters, so the length check on pay can only catch shorter
		// entries.
		passwordInput.setFilters(new InputFilter[] {
				new InputFilter.LengthFilter(6)
			}
		);
		passwordInput.setCursorVisible(true);
		passwordInput.setTextColor(Color.parseColor("#333333"));
		Linear.addView(passwordInput);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Saved state wins over the launch intent, so payInfo survives recreation. showView needs
		// the views that findViews assigned during super.onCreate.
		if (savedInstanceState != null) {
			handleIntent(savedInstanceState);
		} else {
			Intent intent = getIntent();
			handleIntent(intent.getExtras());
		}
	}

	private void handleIntent(Bundle bundle) {
		// When there is no bundle, payInfo stays null and the labels keep their layout text.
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
		outState.putSerializable("payInfo", payInfo);
		super.onSaveInstanceState(outState);
	}

	private void showView() {
		// Unlike the SMS screen, this one shows order_id and hccnumber, and shows amounts without
		// a currency sign, so a balance of 12.5 appears as "12.5".
		tv_orderNO.setText(payInfo.order_id);
		tv_Account_balance.setText(String.valueOf(payInfo.acount_balance));
		tv_MedicareNO.setText(payInfo.hccnumber);
		tv_name.setText(payInfo.payname );
		tv_pay_money.setText(String.valueOf(payInfo.balance));

	}

	@Override
	protected void findViews() {
		tv_orderNO = (TextView) findViewById(R.id.tv_orderNO);
		tv_MedicareNO = (TextView) findViewById(R.id.tv_MedicareNO);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Account_balance = (TextView) findViewById(R.id.tv_Account_balance);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_forget_password =(TextView) findViewById(R.id.tv_forget_password);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_pay_ok = (Button) findViewById(R.id.btn_pay_ok);
		passwordinput = (PasswordInputView) findViewById(id);
	}

	@Override
	protected void initListener() {
		tv_forget_password.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				
			}
		});
		btn_cancle.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				finish();
			}
		});
		btn_pay_ok.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				// Empty input and a wrong length each show a toast and send nothing. Only exactly
				// six characters reach personAcountPay.
				String payPassword = passwordinput.getText().toString();
				if (UtilTool.isEmpty(payPassword)) {
					showToast("支付密码不能为空");
				} else if (payPassword.length() != 6) {
					showToast("支付密码少于6位");
				} else {
					personAcountPay();// 个人账户支付
				}
			}
		});
	}
	
	

	

	/**
	 * 个人账户支付
	 * 
	 */
	private void personAcountPay() {
		// The dialog is closed in every callback branch below.
		loadDialog = getLoadingDialog("支付中...");
		loadDialog.show();
		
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
		// The password is read from the view again at send time, has a fixed suffix appended, and
		// is passed through RsaUtil.digest before being added.
		params.addStringParam("pay_password",
				RsaUtil.digest(passwordinput.getText().toString() + "-a1b2"));

		gsonRequest = new GsonRequest<RspSiPayResult>(
				"pay/sSipays",
				RspSiPayResult.class,
				params,
				new Response.Listener<RspSiPayResult>() {
					@Override
					public void onResponse(RspSiPayResult response) {
						if (response.success) {
							// 提示支付成功
							closeLoadingDialog();
							// The result screen gets the amount and order id from payInfo, and the
							// merchant name and number from the reply.
							PersonPayInfo perpayInfo = new PersonPayInfo();
							perpayInfo.balance = payInfo.balance;
							perpayInfo.msname = response.result.msname;
							perpayInfo.msnumber = response.result.msnumber;
							perpayInfo.order_id = payInfo.order_id;
							Intent intent = new Intent(
									PersonForPayActivity2.this,
									ResultForPayActivity.class);
							intent.putExtra("payInfo", perpayInfo);
							startActivity(intent);// 支付成功 跳转到 ResultForPayActivity
							// Finishing closes the pay form once the result screen has been
							// started.
							finish();
						} else {
							// On a rejected payment the form stays open so the password can be
							// entered again, and the server message is shown.
							closeLoadingDialog();
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						// Network or parse failures close the dialog and report the error through
						// UIHelper, leaving the form open for a retry.
						closeLoadingDialog();
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}
}
