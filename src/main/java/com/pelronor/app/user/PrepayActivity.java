/*
 * Prepaid-balance payment screen. It shows an order from a PersonAccountPayInfo, takes a six-digit
 * payment password and posts a payment request to "pay/sSipays". The pay info comes from the
 * launching intent or the saved state under the key "payInfo" and is saved back under that same
 * key. On a successful reply it builds a PersonPayInfo, hands over to ResultForPayActivity and
 * finishes. On failure it stays open and shows the message.
 */
package com.pelronor.app.user;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.InputFilter;
import android.text.InputType;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.RequestParam;
import com.android.volley.Response.ErrorListener;
import com.android.volley.Response.Listener;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.app.cui.PasswordInputView;
import com.pelronor.app.util.UtilTool;
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.PersonAccountPayInfo;
import com.pelronor.sipay.entity.PersonPayInfo;
import com.pelronor.sipay.entity.RspSiPayResult;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

import java.io.Serializable;

/**
 * 预交金支付界面
 * 
 */
public class PrepayActivity extends BaseActivity {
	/**
	 * Service ids sent as "service_id"; handlePrepay picks one by whether yb_acount_balance is
	 * above zero.
	 */
	private static final String SERVICE_ID_HALF = "80002";
	private static final String SERVICE_ID_FULL = "90001";
	private LinearLayout Linear;
	// 标题信息
	private TextView tv_orderNO;
	private TextView tv_name;
	/** 账户余额 */
	private TextView tv_Account_balance;
	/** 支付金额 */
	private TextView tv_pay_money;
	private TextView tv_forget_password;
	private Button btn_cancle;
	private Button btn_pay_ok;
	// 密码输入框
	private PasswordInputView passwordinput;
	/**
	 * View id given to the password input built in initialize; findViews looks the input up by
	 * this same value, so the two must match.
	 */
	private int id = 1;

	private PersonAccountPayInfo payInfo;

	/**
	 * The password input is built in code rather than in the layout and added to the Linear
	 * container, with numeric input type and a LengthFilter that caps it at six characters.
	 */
	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pay_prepay);
		setCustomTitleBar("预交金支付");
		Linear = (LinearLayout) findViewById(R.id.Linear);
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				UtilTool.dip2px(PrepayActivity.this, 45));
		layoutParams.bottomMargin = 12;
		PasswordInputView passwordinput = new PasswordInputView(
				PrepayActivity.this);
		passwordinput.setLayoutParams(layoutParams);
		passwordinput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordinput.setPadding(1, 1, 1, 1);
		passwordinput.setId(id);
		passwordinput.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		passwordinput.setCursorVisible(true);
		passwordinput.setTextColor(Color.parseColor("#333333"));
		Linear.addView(passwordinput);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A saved state takes priority so a recreated screen keeps the pay info it had; otherwise
		// the intent extras are used.
		if (savedInstanceState != null) {
			handleIntent(savedInstanceState);
		} else {
			handleIntent(getIntent().getExtras());
		}
	}

	/**
	 * Needs the text views from findViews to be set already, since showView writes to them. A null
	 * bundle leaves payInfo unset and shows nothing; a bundle without "payInfo" gets an empty
	 * PersonAccountPayInfo so showView still has an object to read.
	 */
	private void handleIntent(Bundle data) {
		if (data != null) {
			Serializable payInfoSe = data.getSerializable("payInfo");
			if (payInfoSe != null) {
				payInfo = (PersonAccountPayInfo) payInfoSe;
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
		tv_orderNO.setText(payInfo.order_id);
		// Both amounts are prefixed with a yen sign and otherwise shown as String.valueOf renders
		// them.
		tv_Account_balance.setText("￥" + String.valueOf(payInfo.acount_balance));
		tv_name.setText(payInfo.payname);
		tv_pay_money.setText("￥" + String.valueOf(payInfo.balance));
	}

	@Override
	protected void findViews() {
		tv_orderNO = (TextView) findViewById(R.id.tv_orderNO);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_Account_balance = (TextView) findViewById(R.id.tv_Account_balance);
		tv_pay_money = (TextView) findViewById(R.id.tv_pay_money);
		tv_forget_password = (TextView) findViewById(R.id.tv_forget_password);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		btn_pay_ok = (Button) findViewById(R.id.btn_pay_ok);
		passwordinput = (PasswordInputView) findViewById(id);
	}

	@Override
	protected void initListener() {
		tv_forget_password.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
			}
		});
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		btn_pay_ok.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// The filter caps input at six characters, so only an empty or shorter entry is
				// rejected here: "1234" has length 4 and shows the too-short message, while
				// exactly six digits go on to handlePrepay.
				String pwd = passwordinput.getText().toString();
				if (UtilTool.isEmpty(pwd))
					showToast("支付密码不能为空");
				else if (pwd.length() != 6)
					showToast("支付密码少于6位");
				else
					handlePrepay(pwd);
			}
		});
	}

	private void handlePrepay(String pwd) {
		// The loading dialog stays up until a reply or error arrives, and every callback path
		// closes it.
		loadDialog = getLoadingDialog("支付中...");
		loadDialog.show();
		RequestParam params = new RequestParam();
		// When yb_acount_balance is above zero the request uses SERVICE_ID_HALF and carries
		// apply_pay_id; at zero or below it uses SERVICE_ID_FULL with an empty apply_pay_id. For
		// example a value of 5 selects "80002".
		if (payInfo.yb_acount_balance > 0) {
			params.addStringParam("service_id", SERVICE_ID_HALF);
			params.addStringParam("apply_pay_id", payInfo.apply_pay_id);
		} else {
			params.addStringParam("service_id", SERVICE_ID_FULL);
			params.addStringParam("apply_pay_id", "");
		}
		params.addStringParam("msnumber", payInfo.msnumber);
		params.addStringParam("notify_url", payInfo.notify_url);
		params.addStringParam("balance", String.valueOf(payInfo.balance));
		params.addStringParam("order_id", payInfo.order_id);
		params.addStringParam("trade_desc", payInfo.trade_desc);
		params.addStringParam("user_id", payInfo.user_id);
		params.addStringParam("consume_type", payInfo.consume_type);
		params.addStringParam("biz_back_params", payInfo.biz_back_params);
		params.addStringParam("acct_pin", pwd);
		params.addStringParam("id_card", payInfo.id_card);
		params.addStringParam("u_identity", payInfo.u_identity);
		gsonRequest = new GsonRequest<RspSiPayResult>("pay/sSipays",
				RspSiPayResult.class, params,
				new Listener<RspSiPayResult>() {
					@Override
					public void onResponse(RspSiPayResult response) {
						if (response.success) {
							closeLoadingDialog();
							// The result screen gets balance and order_id from the local pay info,
							// and the merchant name and number from the server reply.
							PersonPayInfo perpayInfo = new PersonPayInfo();
							perpayInfo.balance = payInfo.balance;
							perpayInfo.msname = response.result.msname;
							perpayInfo.msnumber = response.result.msnumber;
							perpayInfo.order_id = payInfo.order_id;
							Intent resultFormIntent = new Intent();
							resultFormIntent.setClass(PrepayActivity.this,
									ResultForPayActivity.class);
							resultFormIntent.putExtra("payInfo", perpayInfo);
							startActivity(resultFormIntent);
							// Finishing removes this screen, so going back from the result does
							// not return to the password entry.
							finish();
						} else {
							closeLoadingDialog();
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
						}
					}
				}, new ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						error.printStackTrace();
						closeLoadingDialog();
						UIHelper.showErrorInfo(error, getApplicationContext());

					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

}
