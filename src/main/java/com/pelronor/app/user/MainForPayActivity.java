/*
 * Drives the payment screen that an outside merchant opens for a medical bill: it checks the
 * merchant, signs the user in again, loads which payment methods are allowed, and then fills the
 * page. A one-second delayed handler message starts the chain validateShop → checkUserInfo →
 * queryFuncPrivilege → validateUserInfo, and each step starts the next only from its success
 * callback. The overridden handle* hooks of BaseUserValidate then pick a layout; the bound-card
 * path may show the service agreement before applaySiPay fetches the insurance split. The fields
 * funcs, siPayApplyResult and prepayInfo are filled by these callbacks and read later by click
 * handlers and layout code, which treat null as "not loaded yet". Every request is stored in the
 * shared gsonRequest field, and onDestroy cancels whichever one is stored there last.
 */
package com.pelronor.app.user;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextPaint;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.app.cui.PasswordInputView;
import com.pelronor.app.util.UtilTool;
import com.pelronor.sipay.entity.BaseEntity;
import com.pelronor.sipay.entity.PersonAccountPayInfo;
import com.pelronor.sipay.entity.PrepayInfo;
import com.pelronor.sipay.entity.Protocol;
import com.pelronor.sipay.entity.RspFuncStatus;
import com.pelronor.sipay.entity.RspOpen;
import com.pelronor.sipay.entity.RspPrepay;
import com.pelronor.sipay.entity.RspProtocol;
import com.pelronor.sipay.entity.RspSiPayApplyResult;
import com.pelronor.sipay.entity.RspSiPayResult;
import com.pelronor.sipay.entity.RspUserInfo;
import com.pelronor.sipay.entity.SiPayApplyResult;
import com.pelronor.sipay.rsa.RsaUtil;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

/**
 * 支付界面入口
 */
public class MainForPayActivity extends BaseUserValidate implements
		View.OnClickListener {
	/**
	 * Service ids sent as service_id to pay/sSipays. The two PART ids are chosen when a loaded
	 * siPayApplyResult has personalMoney above zero. The two ALL ids are chosen otherwise, and
	 * then the full orderInfo.balance is charged.
	 */
	private static final String SERVICE_ID_UNION_ALL = "90002";
	private static final String SERVICE_ID_UNION_PART = "80003";
	private static final String SERVICE_ID_ALIPAY_ALL = "90003";
	private static final String SERVICE_ID_ALIPAY_PART = "80004";
	private LinearLayout llMedicarePayDesc, llUnbind, llBinded, llUnionPay,
			llAlipay, llWixinPay, llpaymain, llPrepay;
	private TextView tvName, tvPayType, tvFullPay, tvOverallPay, tvPersonPay,
			tvAccountBalance, tvPayPrompt, per_pay_tv, tvPrepayAccount;
	private Button btnBindCard;
	private WebView protocol;
	private View viewLoading;
	/**
	 * Stays null until pay/sQueryDepositAcct succeeds with a result; deposit and getPrepayInfo
	 * rely on that null check.
	 */
	private PrepayInfo prepayInfo;
	/**
	 * Static, so it outlives this instance. It first holds the six digits typed in the
	 * online-opening dialog, then the value returned by RsaUtil.digest, and that value is sent as
	 * pay_password by handleSendRequest.
	 */
	public static String online_pwd;// 开通在线支付时的密码
	/**
	 * Raw privilege string from funcp/sFuncPrivilegeQuery. It is read as ";"-separated
	 * "code:status" pairs, for example "F01:0;F03:1", and applied by three layout methods each
	 * time they run.
	 */
	public String funcs;

	/**
	 * Set to true just before OnlinePayResult is opened, so that the next onResume re-runs
	 * checkUserInfo once and then clears the flag.
	 */
	private boolean checkUserOnResume = false;

	/**
	 * Result of pay/sApplyPays. While it is null, personal() refuses to proceed and the union and
	 * Alipay choices fall back to full payment of the order balance.
	 */
	private SiPayApplyResult siPayApplyResult;

	@SuppressLint("HandlerLeak")
	private Handler hanler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (msg.what == 1) {
				validateShop();
			}
		};
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A default loading dialog is kept here; later requests replace it with their own labelled
		// dialogs.
		loadDialog = getLoadingDialog();
		// The whole verification chain starts one second after creation, not directly in onCreate.
		hanler.sendEmptyMessageDelayed(1, 1000);

	}

	@Override
	protected void initialize() {
		// A custom title feature must be requested before setContentView, so the order of these
		// two calls matters.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pay_main);
		setCustomTitleBar("支付主页");
		// The right title-bar button stays hidden here; showPersonCenter is the only code shown
		// that makes it visible.
		btnRight.setVisibility(View.INVISIBLE);
	}

	@Override
	@SuppressLint("CutPasteId")
	protected void findViews() {
		// Every view is looked up first and super.findViews() runs afterwards; initPayCommonView
		// comes last because it writes into tvName, tvPayType and tvFullPay.
		tvName = (TextView) findViewById(R.id.tv_name_pay);
		tvPayType = (TextView) findViewById(R.id.tv_pay_type);
		tvFullPay = (TextView) findViewById(R.id.tv_all_pay_money);
		tvOverallPay = (TextView) findViewById(R.id.tv_overall_pay);
		tvPersonPay = (TextView) findViewById(R.id.tv_person_pay);
		tvAccountBalance = (TextView) findViewById(R.id.tv_account_balance);
		btnBindCard = (Button) findViewById(R.id.btn_bind_card);
		llUnbind = (LinearLayout) findViewById(R.id.ll_unbind);
		llBinded = (LinearLayout) findViewById(R.id.ll_binded);
		llUnionPay = (LinearLayout) findViewById(R.id.ll_union_pay);
		llpaymain = (LinearLayout) findViewById(R.id.pay_main);
		llMedicarePayDesc = (LinearLayout) findViewById(R.id.ll_medicare_pay);
		tvPayPrompt = (TextView) findViewById(R.id.tv_pay_prompt);
		per_pay_tv = (TextView) findViewById(R.id.per_pay_tv);
		viewLoading = findViewById(R.id.rl_main_loading);
		llAlipay = (LinearLayout) findViewById(R.id.ll_pay_alipay);
		llWixinPay = (LinearLayout) findViewById(R.id.ll_pay_weixinpay);// 微信支付
		// Disabled here, and initListener registers no listener for this row.
		llWixinPay.setEnabled(false);// 禁用微信个人账户支付
		llPrepay = (LinearLayout) findViewById(R.id.ll_prepay);
		llPrepay.setEnabled(true);
		tvPrepayAccount = (TextView) findViewById(R.id.tv_prepay_balance);
		// The bind-card button draws its text in fake bold through its own paint object, not
		// through a typeface.
		TextPaint tp = btnBindCard.getPaint();
		tp.setFakeBoldText(true);
		super.findViews();
		// Reads orderInfo.payObjectName, medical_type and balance, so orderInfo must already be
		// set when findViews runs.
		initPayCommonView();
	}

	@Override
	protected void initListener() {
		// All five rows send their clicks to this activity's onClick, which switches on the view
		// id. The WeChat row is not registered.
		btnBindCard.setOnClickListener(this);
		llMedicarePayDesc.setOnClickListener(this);
		llUnionPay.setOnClickListener(this);
		llPrepay.setOnClickListener(this);
		llAlipay.setOnClickListener(this);

	}

	@Override
	protected void handlePayBindedCard() {
		// A protocol_status of "0" or null shows the agreement dialog first. "1" goes straight to
		// the payment application. Any other value starts neither, and only the layout changes
		// below are made.
		if ("0".equals(userInfo.protocol_status)
				|| userInfo.protocol_status == null) {// 签署协议
			signUserProtocol();
		} else if ("1".equals(userInfo.protocol_status)) {// 已签署协议
			applaySiPay();
		}
		// The personal-account row gets a fixed 50dp height and full width. For example, 50dp at
		// density 3.0 becomes 150 px through dip2px.
		per_pay_tv.setText("医保个人账户支付");
		ViewGroup.LayoutParams params = llMedicarePayDesc.getLayoutParams();
		params.height = dip2px(this, 50);
		params.width = ViewGroup.LayoutParams.MATCH_PARENT;
		llMedicarePayDesc.setLayoutParams(params);
		llUnbind.setVisibility(View.GONE);

	}

	/**
	 * Converts dp to pixels, adding 0.5 before truncating so the result rounds to the nearest
	 * pixel. For example, 45dp at density 1.5 gives 67.5 + 0.5 = 68.0, which becomes 68, and 50dp
	 * at density 2.0 gives 100.5, which becomes 100.
	 */
	public static int dip2px(Context context, float dpValue) {
		final float scale = context.getResources().getDisplayMetrics().density;
		return (int) (dpValue * scale + 0.5f);
	}

	@Override
	protected void handlePayUnBindCard() {
		// Unlike handlePayBindPTCard, this hook also makes the main payment area visible. The
		// dialog cancel paths call this to bring the page back.
		llpaymain.setVisibility(View.VISIBLE);
		llBinded.setVisibility(View.GONE);
		llMedicarePayDesc.setVisibility(View.GONE);
		viewLoading.setVisibility(View.GONE);
		llUnbind.setVisibility(View.GONE);
		btnBindCard.setVisibility(View.VISIBLE);
		// The privilege filter is applied only when funcs is non-null and contains ":". For
		// "F01:0;F02:1", controllerView runs with ("F01","0"), which hides the personal-account
		// row, and then with ("F02","1"), which changes nothing.
		if (funcs != null) {
			if (funcs.contains(":")) {
				String[] fs = funcs.split(";");
				for (String s : fs) {
					if (s != null) {
						String[] _s = s.split(":");
						controllerView(_s[0], _s[1]);
					}
				}
			}
		}
	}

	@Override
	protected void handlePayBindPTCard() {
		// Same row hiding and privilege filtering as handlePayUnBindCard, but llpaymain keeps
		// whatever visibility it already had. The six-digit password dialog's cancel button ends
		// here.
		llBinded.setVisibility(View.GONE);
		llMedicarePayDesc.setVisibility(View.GONE);
		viewLoading.setVisibility(View.GONE);
		llUnbind.setVisibility(View.GONE);
		btnBindCard.setVisibility(View.VISIBLE);
		if (funcs != null) {
			if (funcs.contains(":")) {
				String[] fs = funcs.split(";");
				for (String s : fs) {
					if (s != null) {
						String[] _s = s.split(":");
						controllerView(_s[0], _s[1]);
					}
				}
			}
		}
	}

	@Override
	protected void handleOnlinePayUnBindCard() {
		// The online-opening flow begins with the password dialog; the agreement and the open
		// request follow only after a valid six-digit entry.
		showPwdOnlineDialog();
		llUnbind.setVisibility(View.GONE);
	}
	
	/**
	 * 提交在线开通
	 */
	public void handleSendRequest() {
		// Sends the user's identity fields and the digested online_pwd to
		// modify/sSipaysOnlineOpen. A success response shows a success toast; otherwise the server
		// message is shown.
		RequestParam params = new RequestParam();
		params.addStringParam("sinumber",userInfo.sinumber);
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("user_name", userInfo.user_name);
		params.addStringParam("telephone",userInfo.phoneNumber);
		params.addStringParam("name",userInfo.user_name);
		params.addStringParam("idcard",userInfo.pay_account);
		params.addStringParam("pay_password", online_pwd);
		gsonRequest = new GsonRequest<RspOpen>("modify/sSipaysOnlineOpen",
				RspOpen.class, params, new Response.Listener<RspOpen>() {
					@Override
					public void onResponse(RspOpen response) {
						if (response.success) {
							UIHelper.showLongMeessage("在线开通成功！",getApplicationContext());
						}else{
							UIHelper.showLongMeessage(response.msg,getApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
		// Runs apart from the request above. After one second it sets checkUserOnResume and opens
		// OnlinePayResult, whether or not the open request has answered yet.
		new Thread() {
			@Override
			public void run() {
				try {
					Thread.sleep(1000);
					checkUserOnResume = true;
					Intent intent = new Intent(MainForPayActivity.this,
							OnlinePayResult.class);
					startActivity(intent);
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			};
		}.start();
	}

	@Override
	protected void handleRebindCardSuccess() {
		// After a rebind, the bound layout is shown and checkUserInfo restarts the whole chain
		// from the user sign-in, so funcs and the payment data are reloaded.
		llUnbind.setVisibility(View.GONE);
		llBinded.setVisibility(View.VISIBLE);
		llMedicarePayDesc.setVisibility(View.VISIBLE);
		checkUserInfo();
	}

	@Override
	protected void handleFullParForOther() {
		// Paying for someone else allows full payment only, so both bound sections and the bind
		// button are hidden and the explanatory prompt is shown.
		llUnbind.setVisibility(View.VISIBLE);
		btnBindCard.setVisibility(View.GONE);
		llBinded.setVisibility(View.GONE);
		llMedicarePayDesc.setVisibility(View.GONE);
		tvPayPrompt.setText("您支付的他人的就诊费用，只能全额支付");
		viewLoading.setVisibility(View.GONE);
	}

	@Override
	protected void handleUniPaySuccess() {
		// Completing a union payment closes this screen with the success result code.
		back(Constant.RESULT_SUCCESS);
	}

	/**
	 * 事件处理
	 */
	@Override
	public void onClick(View v) {
		// Binding a card opens OffLineBindInfoAct. Union and Alipay pick their service id from
		// siPayApplyResult, prepay loads the deposit account first, and the personal-account row
		// pays from the insurance account.
		int id = v.getId();
		if (id == R.id.btn_bind_card) {
			Intent intent = new Intent(this, OffLineBindInfoAct.class);
			startActivity(intent);
		} else if (id == R.id.ll_union_pay) {
			validateUnionPay();
		} else if (id == R.id.ll_pay_alipay) {
			validateAlipayPay();
		} else if (id == R.id.ll_prepay) {
			qureyPrepayInfo();// 查询预储值信息
		} else if (id == R.id.ll_medicare_pay) {
			personal();
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The back key reports a user cancel through back, and the event is still passed on to the
		// default handling afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			back(Constant.RESULT_USER_CANCEL);
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The flag makes this a single re-check after returning from OnlinePayResult; ordinary
		// resumes do not contact the server.
		if (checkUserOnResume) {
			checkUserInfo();
			checkUserOnResume = false;
		}
	}

	/**
	 * 重写父类BaseUserValidate方法返回事件，不调用父类方法
	 */

	@Override
	protected void handleNavigationBack() {
		// The title-bar back action reports a user cancel, the same as the hardware back key.
		back(Constant.RESULT_USER_CANCEL);
	}

	/**
	 * 商家身份验证
	 * */
	private void validateShop() {
		// Sends the merchant key kept in shared preferences. Only a success response moves on to
		// checkUserInfo; a failure shows the message and the chain stops there.
		RequestParam params = new RequestParam();
		params.addStringParam("merKey", SharedPreferenceUtil.getShopKey());
		gsonRequest = new GsonRequest<BaseEntity>(
				"verify/sVerifyMerchantLegality", BaseEntity.class,
				params, new Response.Listener<BaseEntity>() {
					@Override
					public void onResponse(BaseEntity response) {
						if (response.success) {
							checkUserInfo();
						} else {
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 控制支付方式
	 * 
	 * @param funcNo
	 * @param open_status
	 */
	private void controllerView(String funcNo, String open_status) {
		// F01 个人账户支付，F02 预储值账户支付 F03 银联支付 F04 支付宝支付
		if ("F01".equals(funcNo) && "0".equals(open_status)) {// 0代表不允许
			// Only ever hides rows. A status other than "0", or an unknown code, leaves visibility
			// as it is, so a row hidden by an earlier call stays hidden.
			llMedicarePayDesc.setVisibility(View.GONE);// 个人账户支付
		}

		if ("F02".equals(funcNo) && "0".equals(open_status)) {
			llPrepay.setVisibility(View.GONE);// 预储值账户支付
		}

		if ("F03".equals(funcNo) && "0".equals(open_status)) {
			llUnionPay.setVisibility(View.GONE);// 银联支付
		}

		if ("F04".equals(funcNo) && "0".equals(open_status)) {
			llAlipay.setVisibility(View.GONE);// 支付宝支付
		}
	}

	/**
	 * 查询各种功能权限
	 */
	private void queryFuncPrivilege() {
		RequestParam params = new RequestParam();
		// Privileges are looked up per merchant from orderInfo.
		params.addStringParam("merchant", orderInfo.merchant);
		gsonRequest = new GsonRequest<RspFuncStatus>(
				"funcp/sFuncPrivilegeQuery",
				RspFuncStatus.class, params,
				new Response.Listener<RspFuncStatus>() {
					@Override
					public void onResponse(RspFuncStatus response) {
						if (response.success) {
							// funcs is stored before validateUserInfo runs, so the layout hooks
							// that follow can apply it. A failure response closes the screen with
							// RESULT_FAILED.
							funcs = response.result;
							validateUserInfo();
						} else {
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
							back(Constant.RESULT_FAILED);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 验证用户身份
	 * */
	private void checkUserInfo() {
		// Signs in again with the stored token and identity fields through user/sLogin.
		RequestParam params = new RequestParam();
		params.addStringParam("user_name", userInfo.user_name);
		params.addStringParam("token", userInfo.user_token);
		params.addStringParam("sinumber", userInfo.sinumber);
		params.addStringParam("telephone", userInfo.phoneNumber);
		params.addStringParam("name",userInfo.user_name);
		params.addStringParam("idcard",userInfo.pay_account);
		gsonRequest = new GsonRequest<RspUserInfo>("user/sLogin",
				RspUserInfo.class, params,
				new Response.Listener<RspUserInfo>() {

					@Override
					public void onResponse(RspUserInfo response) {
						// Both success and a non-null result are required. Otherwise the screen
						// closes with RESULT_FAILED after the "user authentication failed" toast.
						if (response.success && response.result != null) {// 认证成功
							// The server's ids, tokens and protocol fields replace the local ones
							// and are saved to shared preferences before queryFuncPrivilege runs.
							// handlePayBindedCard reads protocol_status later.
							userInfo.setUser_id(response.result.user_id);
							userInfo.setUser_name(response.result.user_name);
							userInfo.setPingan_uid(response.result.pingan_uid);
							userInfo.setPingan_token(response.result.pingan_token);
							userInfo.setProtocol_status(response.result.protocol_status);
							userInfo.setProtocol_time(response.result.protocol_time);
							SharedPreferenceUtil.saveUserInfo(userInfo,
									getApplicationContext());// 存储用户信息
							queryFuncPrivilege();
						} else {// 认证失败
							UIHelper.showLongMeessage("用户认证失败",
									getApplicationContext());
							back(Constant.RESULT_FAILED);
						}

					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 预储值账户支付
	 * */
	private void deposit() {
		// Checks run in order: no deposit data, then balance against the order amount. For
		// example, an account_balance of 50.0 against an orderInfo.balance of "80.5" shows the
		// insufficient-balance toast and opens nothing.
		if (prepayInfo == null) {
			UIHelper.showLongMeessage("暂未开通或正在加载数据，请稍后再试",
					getApplicationContext());
		} else if (prepayInfo.account_balance < Float
				.valueOf(orderInfo.balance)) {
			UIHelper.showLongMeessage("建设银行预储值账户余额不足",
					getApplicationContext());
		} else {
			Intent intent = new Intent(this, PrepayActivity.class);
			PersonAccountPayInfo prepay = getPrepayInfo();
			intent.putExtra("payInfo", prepay);
			startActivity(intent);
		}
	}

	/**
	 * 个人支付
	 */
	private void personal() {
		// The insurance application must have succeeded first. The account balance is then
		// compared with the personal share, not with the whole order. For example, accountBalance
		// 30.0 against personalMoney 42.0 shows the insufficient-balance toast.
		if (siPayApplyResult == null) {
			UIHelper.showLongMeessage("暂未开通或正在加载数据，请稍后再试",
					getApplicationContext());
		} else if (siPayApplyResult.accountBalance < siPayApplyResult.personalMoney) {
			UIHelper.showLongMeessage("医保个人账户余额不足", getApplicationContext());
		} else {
			Intent intent = new Intent(this, PersonForPayActivity.class);
			// Opens PersonForPayActivity with the parcel built from siPayApplyResult, which the
			// check above has made non-null.
			PersonAccountPayInfo payInfo = getPersonPayInfo();
			intent.putExtra("payInfo", payInfo);
			startActivity(intent);
		}

	}

	/**
	 * 申请支付 应用层执行支付任务前必须先发起支付申请
	 * 
	 */
	private void applaySiPay() {
		// Forwards the merchant's order fields, the stored user identity and the authentication
		// fields to pay/sApplyPays. A success stores the result and shows the insurance split.
		RequestParam params = new RequestParam();
		params.addStringParam("Idcard", orderInfo.Idcard);
		params.addStringParam("payObjectName", orderInfo.payObjectName);
		params.addStringParam("userName",
				SharedPreferenceUtil.getUserName(getApplicationContext()));
		params.addStringParam("userId",
				SharedPreferenceUtil.getUserId(getApplicationContext()));
		params.addStringParam("remarks", orderInfo.remarks);
		params.addStringParam("balance", orderInfo.balance);
		params.addStringParam("type", orderInfo.type);
		params.addStringParam("medicalCardNo", orderInfo.medicalCardNo);
		params.addStringParam("operatorPerson", orderInfo.operatorPerson);
		params.addStringParam("prescription", orderInfo.prescription);
		params.addStringParam("regEndTime", orderInfo.regEndTime);
		params.addStringParam("regBeginTime", orderInfo.regBeginTime);
		params.addStringParam("doctorCode", orderInfo.doctorCode);
		params.addStringParam("deptName", orderInfo.deptName);
		params.addStringParam("deptCode", orderInfo.deptCode);
		params.addStringParam("hccnumber", orderInfo.hccnumber);
		params.addStringParam("sinumber", userInfo.sinumber);
		params.addStringParam("msnumber", orderInfo.msnumber);
		params.addStringParam("merchant", orderInfo.merchant);
		params.addStringParam("mobileNumber", userInfo.phoneNumber);
		params.addStringParam("blh", orderInfo.blh);
		params.addStringParam("pay_account", userInfo.pay_account);
		params.addStringParam("consume_type", orderInfo.consume_type);
		params.addStringParam("consume_params", orderInfo.consume_params);
		params.addStringParam("digest", orderInfo.digest);
		params.addStringParam("notify_url", orderInfo.notify_url);
		params.addStringParam("order_id", orderInfo.order_id);
		params.addStringParam("biz_back_params", orderInfo.biz_back_params);
		params.addStringParam("sign", orderInfo.sign);
		params.addStringParam("reg_date", orderInfo.reg_date);
		params.addStringParam("medical_type", orderInfo.medical_type);
		params.addStringParam("disease_code", orderInfo.disease_code);
		params.addStringParam("authenticationType", authenticationInfo.type);
		params.addStringParam("authSubType", authenticationInfo.subType);
		params.addStringParam("authPassword", authenticationInfo.password);
		// bae054 always gets a non-null string: the authentication password when it is non-empty,
		// otherwise an empty string. TextUtils.isEmpty covers null too.
		String pwd="";
		if(!TextUtils.isEmpty(authenticationInfo.password)) pwd = authenticationInfo.password;
		params.addStringParam("bae054",pwd);

		gsonRequest = new GsonRequest<RspSiPayApplyResult>("pay/sApplyPays",
				RspSiPayApplyResult.class, params,
				new Response.Listener<RspSiPayApplyResult>() {
					@Override
					public void onResponse(RspSiPayApplyResult response) {
						if (response.success) {
							// 个人支付账户，结果集合
							siPayApplyResult = response.result;
							llpaymain.setVisibility(View.VISIBLE);
							showSiPay(response.result);
						} else {
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 支付宝支付,从平台后台获取订单信息
	 */
	private void getAlipayOrderInfosFromServer(String service_id,
			String apply_pay_id, String balance) {
		// Shows a blocking "creating order" dialog. It is closed on every outcome: after
		// startAliPay on success, and before the toast on a failure response or a network error.
		loadDialog = getLoadingDialog("订单创建中 . . . ");
		loadDialog.show();
		RequestParam params = new RequestParam();
		params.addStringParam("service_id", service_id);
		
		params.addStringParam("msnumber", orderInfo.msnumber);
		params.addStringParam("notify_url", orderInfo.notify_url);
		params.addStringParam("balance", balance);
		params.addStringParam("order_id", orderInfo.order_id);
		params.addStringParam("trade_desc", orderInfo.remarks);
		params.addStringParam("apply_pay_id", apply_pay_id);
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("consume_type", orderInfo.consume_type);
		params.addStringParam("biz_back_params", orderInfo.biz_back_params);
		// u_identity joins the id card, payer name and phone with underscores; for example "X",
		// "Y" and "Z" give "X_Y_Z".
		params.addStringParam("u_identity", orderInfo.Idcard + "_"
				+ orderInfo.payObjectName + "_" + userInfo.phoneNumber);
		params.addStringParam("sinumber", userInfo.sinumber);
		params.addStringParam("digest", orderInfo.digest);
		params.addStringParam("sign", orderInfo.sign);
		params.addStringParam("consume_params", orderInfo.consume_params);
		params.addStringParam("authenticationType", authenticationInfo.type);
		params.addStringParam("authSubType", authenticationInfo.subType);
		params.addStringParam("authPassword", authenticationInfo.password);

		gsonRequest = new GsonRequest<RspSiPayResult>("pay/sSipays",
				RspSiPayResult.class, params,
				new Response.Listener<RspSiPayResult>() {
					@Override
					public void onResponse(RspSiPayResult response) {
						if (response.success) {
							// 订单基本信息
							startAliPay(response.result.alipay_orders);// 拉起支付宝支付
							closeLoadingDialog();
						} else {
							closeLoadingDialog();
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

	/**
	 * 申请商户获取银联交易标识
	 */

	private void applayUnionTn(String service_id, String apply_pay_id,
			String balance) {
		// Mirrors the Alipay request but sends no authentication fields. On success the returned
		// tn is passed to startUnionPay.
		loadDialog = getLoadingDialog("订单创建中 . . . ");
		loadDialog.show();
		RequestParam params = new RequestParam();
		params.addStringParam("service_id", service_id);
		params.addStringParam("msnumber", orderInfo.msnumber);
		params.addStringParam("notify_url", orderInfo.notify_url);
		params.addStringParam("balance", balance);
		params.addStringParam("order_id", orderInfo.order_id);
		params.addStringParam("trade_desc", orderInfo.remarks);
		params.addStringParam("apply_pay_id", apply_pay_id);// 费用受理编号
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("consume_type", orderInfo.consume_type);// 消费分类
		params.addStringParam("biz_back_params", orderInfo.biz_back_params);// 业务参数
		params.addStringParam("u_identity", orderInfo.Idcard + "_"
				+ orderInfo.payObjectName + "_" + userInfo.phoneNumber);
		params.addStringParam("sinumber", userInfo.sinumber);
		params.addStringParam("digest", orderInfo.digest);
		params.addStringParam("sign", orderInfo.sign);
		params.addStringParam("consume_params", orderInfo.consume_params);// 消费参数
		gsonRequest = new GsonRequest<RspSiPayResult>("pay/sSipays",
				RspSiPayResult.class, params,
				new Response.Listener<RspSiPayResult>() {
					@Override
					public void onResponse(RspSiPayResult response) {
						if (response.success) {
							startUnionPay(response.result.tn);// 拉起银联支付
							closeLoadingDialog();
						} else {
							closeLoadingDialog();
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

	/**
	 * 预储值信息查询
	 */
	private void qureyPrepayInfo() {
		// The deposit query runs on every tap of the prepay row, so the balance shown is
		// re-fetched each time.
		loadDialog = getLoadingDialog("数据加载中 . . .");
		loadDialog.show();
		RequestParam params = new RequestParam();
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("id_card", orderInfo.Idcard);
		gsonRequest = new GsonRequest<RspPrepay>("pay/sQueryDepositAcct",
				RspPrepay.class, params, new Response.Listener<RspPrepay>() {
					@Override
					public void onResponse(RspPrepay response) {
						if (response.success) {
							// A success response with a null result still calls deposit, which
							// then shows the "not opened or still loading" toast.
							prepayInfo = response.result;
							closeLoadingDialog();
							if (prepayInfo != null) {
								llPrepay.setEnabled(true);
								// The text shows the float balance as String.valueOf formats it,
								// for example 120.5 is shown as "120.5".
								tvPrepayAccount.setText("账户余额："
										+ String.valueOf(prepayInfo.account_balance));
							}
							deposit();
						} else {
							closeLoadingDialog();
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

	/**
	 * 签署软件协议
	 */
	private void updateUserProtocolStatus() {
		// Records agreement through protocol/sAgreenSipayDeal. Success moves on to applaySiPay. A
		// failure response drops back to the unbound layout with no message, while a network error
		// only shows the error.
		loadDialog = getLoadingDialog("数据加载中 . . .", false);
		loadDialog.show();
		RequestParam params = new RequestParam();
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("user_name", userInfo.user_name);
		gsonRequest = new GsonRequest<RspProtocol>("protocol/sAgreenSipayDeal",
				RspProtocol.class, params, new Response.Listener<RspProtocol>() {
					@Override
					public void onResponse(RspProtocol response) {
						if (response.success) {
							closeLoadingDialog();
							applaySiPay();
						} else {
							closeLoadingDialog();
							handlePayUnBindCard();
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
	
	/**
	 * 更新线上开通用户协议签署状态
	 */
	private void updateUserProtocolStatusOnline(){
		// Same agreement request as updateUserProtocolStatus, but success submits the online
		// opening through handleSendRequest. A failure restores the main area and the unbound
		// layout.
		loadDialog = getLoadingDialog("数据加载中 . . .", false);
		loadDialog.show();
		RequestParam params = new RequestParam();
		params.addStringParam("user_id", userInfo.user_id);
		params.addStringParam("user_name", userInfo.user_name);
		gsonRequest = new GsonRequest<RspProtocol>("protocol/sAgreenSipayDeal",
				RspProtocol.class, params, new Response.Listener<RspProtocol>() {
					@Override
					public void onResponse(RspProtocol response) {
						if (response.success) {
							closeLoadingDialog();
							handleSendRequest();
						} else {
							closeLoadingDialog();
							llpaymain.setVisibility(View.VISIBLE);
							handlePayUnBindCard();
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

	/**
	 * 拉起银联支付
	 */
	private void validateUnionPay() {
		// Pays only the personal share when the insurance application gave one above zero. For
		// example, personalMoney 12.5 sends SERVICE_ID_UNION_PART, the apply_pay_id and "12.5".
		// Otherwise the full order balance is sent with an empty apply_pay_id.
		if (siPayApplyResult != null && siPayApplyResult.personalMoney > 0) {
			applayUnionTn(SERVICE_ID_UNION_PART,
					siPayApplyResult.apply_pay_id,
					String.valueOf(siPayApplyResult.personalMoney));
		} else {
			applayUnionTn(SERVICE_ID_UNION_ALL, "",
					orderInfo.balance);
		}
	}

	/**
	 * 拉起支付宝支付
	 */
	private void validateAlipayPay() {
		// Same choice as validateUnionPay, using the Alipay service ids.
		if (siPayApplyResult != null && siPayApplyResult.personalMoney > 0) {
			getAlipayOrderInfosFromServer(SERVICE_ID_ALIPAY_PART,
					siPayApplyResult.apply_pay_id,
					String.valueOf(siPayApplyResult.personalMoney));
		} else {
			getAlipayOrderInfosFromServer(SERVICE_ID_ALIPAY_ALL, "",
					orderInfo.balance);
		}
	}

	/**
	 * 显示医保支付方式的结果
	 * 
	 * @param rs
	 */
	private void showSiPay(SiPayApplyResult rs) {
		// Shows the pooled-fund amount, the personal share and the account balance. The privilege
		// filter is applied again here because this runs after the layout hooks have already run.
		tvOverallPay.setText("￥" + String.valueOf(rs.arrangerMoney));
		tvPersonPay.setText("￥" + String.valueOf(rs.personalMoney));
		tvAccountBalance.setText("账户余额：" + String.valueOf(rs.accountBalance));
		if (funcs != null) {
			if (funcs.contains(":")) {
				String[] fs = funcs.split(";");
				for (String s : fs) {
					if (s != null) {
						String[] _s = s.split(":");
						controllerView(_s[0], _s[1]);
					}
				}
			}
		}
		// The loading overlay is removed only after the amounts are filled in.
		viewLoading.setVisibility(View.GONE);
	}

	/**
	 * 构建预储值账户支付参数实体
	 * 
	 * @return
	 */
	private PersonAccountPayInfo getPrepayInfo() {
		// Called only from deposit after its null and balance checks, which the read of
		// prepayInfo.account_balance below relies on.
		PersonAccountPayInfo payInfo = new PersonAccountPayInfo();
		payInfo.hccnumber = userInfo.insurance_id;
		payInfo.msnumber = orderInfo.msnumber;
		payInfo.notify_url = orderInfo.notify_url;
		payInfo.payname = orderInfo.payObjectName;
		payInfo.trade_desc = orderInfo.remarks;
		payInfo.order_id = orderInfo.order_id;
		payInfo.user_id = userInfo.user_id;
		payInfo.biz_back_params = orderInfo.biz_back_params;
		payInfo.consume_type = orderInfo.consume_type;
		payInfo.id_card = orderInfo.Idcard;
		payInfo.acount_balance = prepayInfo.account_balance;
		// The amount to charge is the whole order balance parsed as a float, not the personal
		// share.
		payInfo.balance = Float.valueOf(orderInfo.balance);
		payInfo.u_identity = orderInfo.Idcard + "_" + orderInfo.payObjectName
				+ "_" + userInfo.phoneNumber;
		// The insurance fields are filled only when the application has succeeded. Otherwise they
		// keep the parcel's defaults.
		if (siPayApplyResult != null) {
			payInfo.yb_acount_balance = siPayApplyResult.personalMoney;
			payInfo.apply_pay_id = siPayApplyResult.apply_pay_id;
		}
		return payInfo;
	}

	/**
	 * 构建个人账户支付参数实体
	 * 
	 * @return
	 */
	private PersonAccountPayInfo getPersonPayInfo() {
		// Called only from personal() once siPayApplyResult is non-null. Here the amount to charge
		// is personalMoney and the balance is the insurance account balance.
		PersonAccountPayInfo payInfo = new PersonAccountPayInfo();
		payInfo.acount_balance = siPayApplyResult.accountBalance;
		payInfo.apply_pay_id = siPayApplyResult.apply_pay_id;
		payInfo.balance = siPayApplyResult.personalMoney;
		payInfo.hccnumber = userInfo.insurance_id;
		payInfo.msnumber = orderInfo.msnumber;
		payInfo.notify_url = orderInfo.notify_url;
		payInfo.payname = orderInfo.payObjectName;
		payInfo.trade_desc = orderInfo.remarks;
		payInfo.order_id = orderInfo.order_id;
		payInfo.user_id = userInfo.user_id;
		payInfo.biz_back_params = orderInfo.biz_back_params;
		payInfo.consume_type = orderInfo.consume_type;
		payInfo.user_name = userInfo.user_name;
		payInfo.u_identity = orderInfo.Idcard + "_" + orderInfo.payObjectName
				+ "_" + userInfo.phoneNumber;
		payInfo.sinumber = userInfo.sinumber;
		payInfo.digest = orderInfo.digest;
		payInfo.sign = orderInfo.sign;
		payInfo.consume_params = orderInfo.consume_params;
		return payInfo;
	}

	/**
	 * 初始化就诊信息
	 */
	private void initPayCommonView() {
		tvName.setText(orderInfo.payObjectName);
		// A switch on a String throws NullPointerException when medical_type is null, so orderInfo
		// must carry a value.
		switch (orderInfo.medical_type) {
		case "11":
			tvPayType.setText("普通门诊");
			break;
		case "12":
			tvPayType.setText("特殊病门诊");
			break;
		case "13":
			tvPayType.setText("转外诊治门诊");
			break;
		case "14":
			tvPayType.setText("定点药店购药");
			break;
		case "15":
			tvPayType.setText("异地门诊");
			break;
		case "16":
			tvPayType.setText("急诊抢救");
			break;
		case "17":
			tvPayType.setText("门诊特殊检查");
			break;
		case "18":
			tvPayType.setText("慢性病门诊");
			break;
		case "21":
			tvPayType.setText("普通住院");
			break;
		case "22":
			tvPayType.setText("特殊病种住院");
			break;
		case "23":
			tvPayType.setText("转外诊治住院");
			break;
		case "24":
			tvPayType.setText("病种包干住院");
			break;
		case "25":
			tvPayType.setText("异地住院");
			break;
		case "31":
			tvPayType.setText("家庭病床");
			break;
		case "51":
			tvPayType.setText("生育门诊");
			break;
		case "52":
			tvPayType.setText("生育住院");
			break;
		case "61":
			tvPayType.setText("失业门诊");
			break;
		case "62":
			tvPayType.setText("失业住院");
			break;
		case "71":
			tvPayType.setText("工伤门诊");
			break;
		case "72":
			tvPayType.setText("工伤住院");
			break;
		// 扩展就医记录业务类别
		case "211":
			tvPayType.setText("光明工程白内障手术");
			break;
		case "212":
			tvPayType.setText("西部贫困家庭单疝气手术");
			break;
		case "213":
			tvPayType.setText("西部贫困家庭双疝气手术");
			break;
		case "161":
			tvPayType.setText("院前抢救");
			break;
		case "191":
			tvPayType.setText("严重精神障碍疾病稳定期门诊");
			break;
		case "121":
			tvPayType.setText("慢性粒细胞白血病门诊");
			break;
		case "19":
			tvPayType.setText("门诊手术");
			break;
		case "181":
			tvPayType.setText("慢性病复查");
			break;
		case "911":
			tvPayType.setText("公务员健康体检");
			break;
		case "731":
			tvPayType.setText("意外伤害门诊");
			break;
		case "732":
			tvPayType.setText("意外伤残");
			break;
		case "733":
			tvPayType.setText("意外身故/疾病身故");
			break;
		case "111":
			tvPayType.setText("门诊挂号费");
			break;
		// An unknown code shows the same label as code "11".
		default:
			tvPayType.setText("普通门诊");
		}
		// The order amount string is shown as received, with a currency sign in front, and is not
		// reformatted.
		tvFullPay.setText("￥" + orderInfo.balance);

	}

	@Override
	protected void onDestroy() {
		hanler.removeMessages(1);
		// Only the request last stored in the field is cancelled. pwdValidate keeps its request in
		// a local variable, so that one is not cancelled here.
		if (gsonRequest != null && !gsonRequest.isCanceled()) {
			gsonRequest.cancel();
		}
		super.onDestroy();
	}

	/**
	 * 显示医保账户支付密码输入框
	 */
	@SuppressLint("InflateParams")
	private void showPwdInputDialog() {
		// The main area is hidden while the dialog is up; the cancel button shows it again.
		llpaymain.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(MainForPayActivity.this,
				R.style.CusLoadingDialog);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_pwdinput_layout, null);
		LinearLayout llContainer = (LinearLayout) view
				.findViewById(R.id.ll_dialog_pwd_container);
		final PasswordInputView pwdView = createPwdInputView();
		llContainer.addView(pwdView);
		Button btnSubmit = (Button) view.findViewById(R.id.btn_dialog_submit);
		Button btnCancel = (Button) view.findViewById(R.id.btn_dialog_cancel);
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String pwd = pwdView.getText().toString();
				// Only exactly six characters pass. A shorter entry shows the toast, closes this
				// dialog and opens a new, empty one.
				if (TextUtils.isEmpty(pwd) || pwd.length() != 6) {
					UIHelper.showShortMeessage("您输入的密码有误",
							MainForPayActivity.this);
					dialog.dismiss();
					showPwdInputDialog();
				} else {
					dialog.dismiss();
					// The entry, with a fixed suffix, goes through RsaUtil.digest before it is
					// sent, so the typed digits are not sent to pwdValidate as typed.
					pwd = RsaUtil.digest(pwd + "-a1b2");
					pwdValidate(pwd);// 验证医保密码
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				llpaymain.setVisibility(View.VISIBLE);
				// Cancelling drops back to the bound-card layout through handlePayBindPTCard.
				handlePayBindPTCard();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		// With outside touches and back presses both blocked, the dialog can close only through
		// its two buttons.
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		// The dialog window is stretched to the full display width.
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		dialog.setCancelable(false);
		dialog.show();
		pwdView.setFocusable(true);
	}

	/** 线上
	 * 显示医保账户支付密码输入框
	 */
	@SuppressLint("InflateParams")
	private void showPwdOnlineDialog() {
		llpaymain.setVisibility(View.GONE);
		final Dialog dialog = new Dialog(MainForPayActivity.this,
				R.style.CusLoadingDialog);
		View view = LayoutInflater.from(getApplicationContext()).inflate(
				R.layout.dialog_onlinepay, null);
		LinearLayout llContainer = (LinearLayout) view
				.findViewById(R.id.online_dialog_pwd_container);
		final PasswordInputView pwdView = createPwdInputView();
		llContainer.addView(pwdView);
		Button btnSubmit = (Button) view
				.findViewById(R.id.btn_online_dialog_submit);// 提交按钮
		Button btnCancel = (Button) view
				.findViewById(R.id.btn_online_dialog_cancel);// 取消按钮
		btnSubmit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The typed value is written to the static field first and is replaced by its
				// digest only when it passes the six-character check.
				online_pwd = pwdView.getText().toString();
				if (TextUtils.isEmpty(online_pwd) || online_pwd.length() != 6) {
					UIHelper.showShortMeessage("密码不少于6位数",
							MainForPayActivity.this);
					dialog.dismiss();
					showPwdOnlineDialog();
				} else {
					dialog.dismiss();
					online_pwd = RsaUtil.digest(online_pwd + "-a1b2");
					// A valid entry moves on to the online agreement dialog; the open request is
					// sent only after the user agrees.
					signUserProtocolOnline();// 签署用户协议
				}
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
				llpaymain.setVisibility(View.VISIBLE);
				// Cancelling restores the main area and the unbound layout.
				handlePayUnBindCard();
			}
		});
		dialog.setContentView(view);
		Window dialogWindow = dialog.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		WindowManager m = getWindowManager();
		Display d = m.getDefaultDisplay();
		dialog.setCanceledOnTouchOutside(false);
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		dialog.setCancelable(false);
		dialog.show();
		pwdView.setFocusable(true);
	}
	
	/**
	 * 签署用户协议
	 */

	@SuppressLint("InflateParams")
	private void signUserProtocol() {
		// Builds the agreement dialog in code: a WebView with the agreement HTML fills a
		// RelativeLayout, with a bar of two buttons pinned to the bottom.
		final Dialog alert = new Dialog(MainForPayActivity.this,
				R.style.ProtocolFullDialog);
		LinearLayout.LayoutParams layoutParamsRoot = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamsRoot.gravity = Gravity.CENTER_VERTICAL;
		 final RelativeLayout layoutRoot = new RelativeLayout(this);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		WebView wv = new WebView(this);
		Button button = new Button(this);
		Button cancel = new Button(this);
		button.setText("同意服务协议并继续");
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		Drawable buttonDrawable = getResources().getDrawable(R.drawable.dialog_sure_button);
		button.setBackgroundDrawable(buttonDrawable);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				// Agreeing closes the dialog and records agreement on the server; the payment
				// application follows only if that succeeds.
				updateUserProtocolStatus();// 重签协议
			}
		});
		cancel.setText("不同意");
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(16);
		Drawable cancelDrawable = getResources().getDrawable(R.drawable.dialog_cancle_button);
		cancel.setBackgroundDrawable(cancelDrawable);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				llpaymain.setVisibility(View.VISIBLE);
				// Declining keeps the user on the page with the unbound layout instead of closing
				// the screen.
				handlePayUnBindCard();
			}
		});
		LinearLayout.LayoutParams layoutParamsTextInfo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTextInfo.gravity = Gravity.CENTER_VERTICAL;
		layoutRoot.addView(wv, layoutParamsTextInfo);
		RelativeLayout.LayoutParams layoutParamsButtonBar = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		// The button bar is anchored to the bottom of the root layout, so it stays visible below
		// the WebView.
		layoutParamsButtonBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout layoutButton = new LinearLayout(this);
		layoutButton.setLayoutParams(layoutParamsButtonBar);
		layoutButton.setMinimumHeight(40);
		layoutButton.setBottom(0);
		layoutButton.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParamsButtonOK = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButtonOK.gravity = Gravity.CENTER_VERTICAL;
		layoutParamsButtonOK.topMargin = 5;
		layoutParamsButtonOK.bottomMargin = 5;
		layoutParamsButtonOK.rightMargin = 10;
		// Both buttons have weight 1, so they share the bar's width equally, with 10 px of margin
		// on their inner sides.
		layoutParamsButtonOK.weight = 1;
		LinearLayout.LayoutParams layoutParamsButtonCancel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButtonCancel.gravity = Gravity.CENTER_VERTICAL;
		layoutParamsButtonCancel.topMargin = 5;
		layoutParamsButtonCancel.leftMargin = 10;
		layoutParamsButtonCancel.bottomMargin = 5;
		layoutParamsButtonCancel.weight = 1;
		button.setLayoutParams(layoutParamsButtonOK);
		cancel.setLayoutParams(layoutParamsButtonCancel);
		layoutButton.addView(button);
		layoutButton.addView(cancel);
		layoutRoot.addView(layoutButton, layoutParamsButtonBar);
		String html = Protocol.getProtocol();
		// The agreement HTML is loaded as a data string with a UTF-8 content type, and no base URL
		// is given.
		wv.loadData(html, "text/html; charset=UTF-8", null);
		alert.setContentView(layoutRoot);
		alert.setCanceledOnTouchOutside(false);
		// Back may cancel this dialog. The cancel listener then closes the screen through back(0),
		// unlike the "disagree" button, which stays on the page.
		alert.setCancelable(true);
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				back(0);
			}
		});
		Window dialogWindow = alert.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		alert.show();
	}
	
	/**线上
	 * 签署用户协议
	 */

	@SuppressLint("InflateParams")
	private void signUserProtocolOnline() {
		// Same dialog as signUserProtocol. Only the agree action differs: it calls
		// updateUserProtocolStatusOnline, which leads to the online opening request.
		final Dialog alert = new Dialog(MainForPayActivity.this,
				R.style.ProtocolFullDialog);
		LinearLayout.LayoutParams layoutParamsRoot = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.FILL_PARENT);
		layoutParamsRoot.gravity = Gravity.CENTER_VERTICAL;
		final RelativeLayout layoutRoot = new RelativeLayout(this);
		layoutRoot.setLayoutParams(layoutParamsRoot);
		WebView wv = new WebView(this);
		Button button = new Button(this);
		Button cancel = new Button(this);
		button.setText("同意服务协议并继续");
		button.setTextColor(Color.WHITE);
		button.setTextSize(16);
		Drawable buttonDrawable = getResources().getDrawable(R.drawable.dialog_sure_button);
		button.setBackgroundDrawable(buttonDrawable);
		button.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				updateUserProtocolStatusOnline();// 重签协议
			}
		});
		cancel.setText("不同意");
		cancel.setTextColor(Color.WHITE);
		cancel.setTextSize(16);
		Drawable cancelDrawable = getResources().getDrawable(R.drawable.dialog_cancle_button);
		cancel.setBackgroundDrawable(cancelDrawable);
		cancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				alert.dismiss();
				llpaymain.setVisibility(View.VISIBLE);
				// Declining the online agreement returns to the unbound layout, the same as the
				// offline version.
				handlePayUnBindCard();
			}
		});
		LinearLayout.LayoutParams layoutParamsTextInfo = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsTextInfo.gravity = Gravity.CENTER_VERTICAL;
		layoutRoot.addView(wv, layoutParamsTextInfo);
		RelativeLayout.LayoutParams layoutParamsButtonBar = new RelativeLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButtonBar.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
		LinearLayout layoutButton = new LinearLayout(this);
		layoutButton.setLayoutParams(layoutParamsButtonBar);
		layoutButton.setMinimumHeight(40);
		layoutButton.setBottom(0);
		layoutButton.setGravity(Gravity.CENTER_VERTICAL);
		LinearLayout.LayoutParams layoutParamsButtonOK = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButtonOK.gravity = Gravity.CENTER_VERTICAL;
		layoutParamsButtonOK.topMargin = 5;
		layoutParamsButtonOK.bottomMargin = 5;
		layoutParamsButtonOK.rightMargin = 10;
		layoutParamsButtonOK.weight = 1;
		LinearLayout.LayoutParams layoutParamsButtonCancel = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		layoutParamsButtonCancel.gravity = Gravity.CENTER_VERTICAL;
		layoutParamsButtonCancel.topMargin = 5;
		layoutParamsButtonCancel.leftMargin = 10;
		layoutParamsButtonCancel.bottomMargin = 5;
		layoutParamsButtonCancel.weight = 1;
		button.setLayoutParams(layoutParamsButtonOK);
		cancel.setLayoutParams(layoutParamsButtonCancel);
		layoutButton.addView(button);
		layoutButton.addView(cancel);
		layoutRoot.addView(layoutButton, layoutParamsButtonBar);
		String html = Protocol.getProtocol();
		wv.loadData(html, "text/html; charset=UTF-8", null);
		alert.setContentView(layoutRoot);
		alert.setCanceledOnTouchOutside(false);
		alert.setCancelable(true);
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			@Override
			public void onCancel(DialogInterface dialog) {
				dialog.dismiss();
				// Backing out of the online agreement closes the screen with code 0.
				back(0);
			}
		});
		Window dialogWindow = alert.getWindow();
		dialogWindow.setGravity(Gravity.CENTER);
		Display d = getWindowManager().getDefaultDisplay();
		WindowManager.LayoutParams p = dialogWindow.getAttributes();
		p.width = d.getWidth();
		dialogWindow.setAttributes(p);
		alert.show();
	}
	
	/**线下验证密码
	 * 验证医保密码
	 * 
	 * @param pwd
	 */
	private void pwdValidate(String pwd) {
		// Checks the digested password with verify/sVerifyPayspsw. Both a failure response and a
		// network error reopen the password dialog for another try.
		loadDialog = getLoadingDialog("密码验证中 . . . ", false);
		RequestParam params = new RequestParam();
		params.addStringParam("sinumber", userInfo.sinumber);
		params.addStringParam("pay_password", pwd);
		params.addStringParam("user_name",
				SharedPreferenceUtil.getUserName(getApplicationContext()));
		params.addStringParam("user_id",
				SharedPreferenceUtil.getUserId(getApplicationContext()));
		loadDialog.show();
		// This request is kept in a local variable, not in the shared field, so it does not
		// replace the one onDestroy would cancel.
		GsonRequest<?> gsonRequest = new GsonRequest<BaseEntity>(
				"verify/sVerifyPayspsw", BaseEntity.class,
				params, new Response.Listener<BaseEntity>() {
					@Override
					public void onResponse(BaseEntity response) {
						loadDialog.dismiss();
						// Only the failure path acts here; on success this callback just closes
						// the loading dialog.
						if (!response.success) {
							UIHelper.showLongMeessage(response.msg,
									getApplicationContext());
							showPwdInputDialog();
						}
					}
				}, new Response.ErrorListener() {
					@Override
					public void onErrorResponse(VolleyError error) {
						UIHelper.showErrorInfo(error, getApplicationContext());
						loadDialog.dismiss();
						showPwdInputDialog();
					}
				});
		HttpService.getInstance(getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 创建密码输入框
	 * 
	 * @return
	 */
	private PasswordInputView createPwdInputView() {
		// The field is 45dp high and full width, takes numeric input only, and is capped at six
		// characters by a length filter. This matches the exact-six check both dialogs make.
		LinearLayout.LayoutParams passwordInputParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, UtilTool.dip2px(this, 45));
		passwordInputParams.bottomMargin = 12;
		PasswordInputView passwordInput = new PasswordInputView(this);
		passwordInput.setLayoutParams(passwordInputParams);
		passwordInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		passwordInput.setPadding(1, 1, 1, 1);
		InputFilter[] filters = { new InputFilter.LengthFilter(6) };
		passwordInput.setFilters(filters);
		passwordInput.setCursorVisible(true);
		passwordInput.setTextColor(Color.parseColor("#333333"));
		return passwordInput;
	}

	@SuppressWarnings("unused")
	private void showPersonCenter() {
		btnRight.setVisibility(View.VISIBLE);
		btnRight.setImageResource(R.drawable.ic_index_person);
		btnRight.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MainForPayActivity.this,
						PersonCenterActivity.class);
				intent.putExtra("userInfo", userInfo);
				startActivity(intent);
			}
		});

	}
}
