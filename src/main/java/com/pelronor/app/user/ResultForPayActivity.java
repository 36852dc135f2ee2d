/*
 * Payment result screen that shows the order id, amount and merchant name from a PersonPayInfo and
 * returns on its own after a short countdown. The pay info is read from saved state or the intent
 * under "payInfo" and saved back under that key. The countdown, the cancel button and navigation
 * back all end in handlePersonPaySuccess, which stops the countdown, broadcasts a success result
 * and finishes.
 */
package com.pelronor.app.user;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.sipay.entity.PersonPayInfo;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.yinhaipay.R;

import java.io.Serializable;

/**
 * 个人账户结果界面
 * 
 */
public class ResultForPayActivity extends BaseActivity {
	private TextView tv_orderNO;
	private TextView tv_shopName;
	private TextView tv_payMoney;
	private TextView tv_Countdown;
	private Button btn_cancle;

	private PersonPayInfo payInfo;

	/**
	 * Seconds left. The runnable decrements before showing, so starting at 3 the label shows 2 and
	 * then 1 before the screen closes.
	 */
	private int time = 3;

	/**
	 * Message 0 updates the countdown label with the seconds carried in obj; message 1 ends the
	 * screen through handlePersonPaySuccess.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				tv_Countdown.setText(msg.obj.toString() + "s自动返回商户");
				break;
			case 1:
				handlePersonPaySuccess();
			}
		};
	};
	private Runnable runnable;

	@Override
	protected void initialize() {
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_pay_result);
		setCustomTitleBar("个人账户支付");
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if (savedInstanceState != null) {
			handleIntent(savedInstanceState);
		} else {
			handleIntent(getIntent().getExtras());
		}
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("payInfo", payInfo);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onDestroy() {
		// Clears the pending countdown runnable and any queued messages so none runs after the
		// screen is gone.
		handler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}

	private void handleIntent(Bundle data) {
		if (data != null) {
			Serializable payInfoSe = data.getSerializable("payInfo");
			if (payInfoSe != null) {
				payInfo = (PersonPayInfo) payInfoSe;
			} else {
				payInfo = new PersonPayInfo();
			}
			showView();
		}
	}

	private void showView() {
		tv_orderNO.setText(payInfo.order_id);
		tv_payMoney.setText(String.valueOf(payInfo.balance));
		tv_shopName.setText(payInfo.msname);
	}

	@Override
	protected void handleNavigationBack() {
		handlePersonPaySuccess();
	}

	@Override
	protected void findViews() {
		tv_orderNO = (TextView) findViewById(R.id.tv_orderNO);
		tv_shopName = (TextView) findViewById(R.id.tv_shopName);
		tv_payMoney = (TextView) findViewById(R.id.tv_payMoney);
		tv_Countdown = (TextView) findViewById(R.id.tv_Countdown);
		btn_cancle = (Button) findViewById(R.id.btn_cancle);
		// Each run lowers time and reposts itself one second later while time is still positive.
		// Starting from 3 it shows 2, then 1, and on the third run sends message 1.
		runnable = new Runnable() {
			@Override
			public void run() {
				time--;
				if (time > 0) {
					Message msg = handler.obtainMessage(0, time);
					msg.sendToTarget();
					handler.postDelayed(this, 1000);
				} else {
					handler.sendEmptyMessage(1);
				}
			}
		};
		handler.post(runnable);
	}

	@Override
	protected void initListener() {
		btn_cancle.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				handlePersonPaySuccess();
			}
		});
	}

	private void handlePersonPaySuccess() {
		handler.removeCallbacks(runnable);
		Constant.sendPayResultBoradcast(ResultForPayActivity.this, Constant.RESULT_SUCCESS);
		finish();
	}

}
