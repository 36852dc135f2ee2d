/*
 * Base for the screens a merchant opens to take a payment. Before the base activity builds its
 * views, it restores the user, order and authentication data, from saved state if present and
 * otherwise from the launch extras. A receiver registered for the activity's lifetime turns result
 * broadcasts from other screens into finish or subclass callbacks. validateUserInfo picks one of
 * three payment paths: paying for someone else, an account that is not yet open, or a bound
 * account. UnionPay and Alipay are launched from here, and their outcomes come back through
 * onActivityResult and the main-thread Alipay handler.
 */
package com.pelronor.app.user;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.alipay.sdk.app.PayTask;
import com.google.gson.Gson;
import com.pelronor.app.util.UtilTool;
import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.AuthenticationInfo;
import com.pelronor.sipay.entity.OrderInfo;
import com.pelronor.sipay.entity.UserInfo;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.yinhaipay.BuildConfig;
import com.unionpay.UPPayAssistEx;

import java.io.Serializable;

/**
 * 商户调起支付时的用户信息校验基类：读取商户传入的用户、订单与认证信息，
 * 接收各界面的支付结果广播，并按用户状态选择支付分支
 */
public abstract class BaseUserValidate extends BaseActivity {
	protected UserInfo userInfo;
	protected OrderInfo orderInfo;
	protected AuthenticationInfo authenticationInfo;

	/**
	 * Cancel, success and failure end this screen with that code. Rebind and pay-for-other go to
	 * subclass hooks.
	 */
	private final BroadcastReceiver resultReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			// A missing extra reads as 0. Codes that match no case are ignored.
			int code = intent.getIntExtra(Constant.FLAG_RESULTCODE, 0);
			switch (code) {
			case Constant.RESULT_USER_CANCEL:
			case Constant.RESULT_SUCCESS:
			case Constant.RESULT_FAILED:
				back(code);
				break;
			case Constant.RESULT_REBINDCARD:
				handleRebindCardSuccess();
				break;
			case Constant.RESULT_PAYFOROTHER:
				handleFullParForOther();
				break;
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// findViews 使用这些信息，须在 super.onCreate 之前读取
		handleIntent(savedInstanceState != null ? savedInstanceState
				: getIntent().getExtras());
		super.onCreate(savedInstanceState);
		// Registered only after setup. onDestroy unregisters it, so the two calls must stay
		// paired.
		registerReceiver(resultReceiver, new IntentFilter(Constant.ACTION_RESULT));
	}

	private void handleIntent(Bundle bundle) {
		// With no bundle, all three fields stay null.
		if (bundle == null) {
			return;
		}
		userInfo = (UserInfo) bundle.getSerializable(Constant.FLAG_USERINFO);
		orderInfo = new Gson().fromJson(bundle.getString(Constant.FLAG_ORDERINFO),
				OrderInfo.class);
		Serializable auth = bundle.getSerializable(Constant.FLAG_AUTHENTICATIONINFO);
		// A missing authentication object becomes an empty one, so later reads of its type do not
		// fail on null.
		authenticationInfo = auth != null ? (AuthenticationInfo) auth
				: new AuthenticationInfo();
		// The merchant id and key are persisted on every restore, not just on first launch.
		SharedPreferenceUtil.saveShopId(orderInfo.merId);
		SharedPreferenceUtil.saveShopKey(orderInfo.merKey);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable(Constant.FLAG_USERINFO, userInfo);
		// The order is written as JSON, matching how handleIntent reads it back with Gson.
		outState.putString(Constant.FLAG_ORDERINFO, new Gson().toJson(orderInfo));
		outState.putSerializable(Constant.FLAG_AUTHENTICATIONINFO, authenticationInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(resultReceiver);
		super.onDestroy();
	}

	/**
	 * 子类查找完控件后调用；本类没有自己的控件
	 */
	@Override
	protected void findViews() {
	}

	@Override
	protected void handleNavigationBack() {
		back(Constant.RESULT_USER_CANCEL);
	}

	/**
	 * 按订单与用户状态选择支付分支
	 */
	protected void validateUserInfo() {
		// TextUtils.equals is null-safe, so two null ids count as the same person.
		if (!UtilTool.isEquals(orderInfo.Idcard, userInfo.pay_account)) {// 代他人支付
			Intent intent = new Intent(this, LoginInvalidActivity.class);
			intent.putExtra("name", orderInfo.payObjectName);
			intent.putExtra("idcard", orderInfo.Idcard);
			startActivity(intent);
		} else if ("2".equals(userInfo.protocol_status)
				|| "3".equals(userInfo.protocol_status)) {// 未开通或已过期
			// The constant is the receiver of equals, so a null type falls through to
			// handlePayUnBindCard.
			if (Constant.RESULT_AUTHENTICATIONTYPE_ONLINE
					.equals(authenticationInfo.type)) {
				handleOnlinePayUnBindCard();
			} else {
				handlePayUnBindCard();
			}
		} else {
			handlePayBindedCard();
		}
	}

	/**
	 * 拉起银联支付，结果在 onActivityResult 中返回
	 */
	protected void startUnionPay(String tn) {
		UPPayAssistEx.startPay(this, null, null, tn, BuildConfig.UNION_PAY_MODE);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The result arrives in the pay_result extra. A null Intent or any unknown value,
		// including a missing one, does nothing.
		if (data == null) {
			return;
		}
		String payResult = data.getStringExtra("pay_result");
		if ("success".equalsIgnoreCase(payResult)) {
			handleUniPaySuccess();
		} else if ("fail".equalsIgnoreCase(payResult)) {
			showToast("支付失败");
		} else if ("cancel".equalsIgnoreCase(payResult)) {
			showToast("用户取消了支付");
		}
	}

	/**
	 * 拉起支付宝支付：在子线程中调用，结果回到主线程处理
	 */
	protected void startAliPay(final String orders) {
		// The handler is bound to the main looper, so handleAliPayResult runs on the UI thread.
		// PayTask.pay itself runs on the worker thread because the call blocks until the payment
		// ends.
		final Handler handler = new Handler(Looper.getMainLooper());
		new Thread() {
			@Override
			public void run() {
				final String result = new PayTask(BaseUserValidate.this).pay(
						orders, true);
				handler.post(new Runnable() {
					@Override
					public void run() {
						handleAliPayResult(result);
					}
				});
			}
		}.start();
	}

	private void handleAliPayResult(String result) {
		String status = "";
		// Pulls out the text between "resultStatus={" and the next '}'. For example,
		// "resultStatus={9000};memo={}" gives "9000". A null result or a missing marker leaves ""
		// and shows the failure toast.
		int start = result == null ? -1 : result.indexOf("resultStatus={");
		if (start >= 0) {
			start += "resultStatus={".length();
			status = result.substring(start, result.indexOf('}', start));
		}
		// Only 9000 finishes with success. 6001 shows the cancel toast, and any other status shows
		// the failure toast.
		if ("9000".equals(status)) {
			back(Constant.RESULT_SUCCESS);
		} else if ("6001".equals(status)) {
			showToast("用户取消了支付");
		} else {
			showToast("支付失败");
		}
	}

	/** 已开通：签署协议或申请支付 */
	protected abstract void handlePayBindedCard();

	/** 未开通：显示其他支付方式 */
	protected abstract void handlePayUnBindCard();

	/** 取消医保密码输入后显示其他支付方式 */
	protected abstract void handlePayBindPTCard();

	/** 未开通且为在线认证：在线开通 */
	protected abstract void handleOnlinePayUnBindCard();

	/** 重新绑卡成功 */
	protected abstract void handleRebindCardSuccess();

	/** 代他人全额支付 */
	protected abstract void handleFullParForOther();

	/** 银联支付成功 */
	protected abstract void handleUniPaySuccess();
}
