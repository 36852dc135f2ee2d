/*
 * Second step of card binding: it takes the SMS code and the card's pay password, then makes three
 * server calls in strict order: verify the phone code, verify the pay password, bind the card.
 * Each call is made only from the success branch of the one before. One loading dialog, opened at
 * the start, stays up across the chain until a failure or the final answer. The phone number
 * arrives in the fragment arguments from FragIDValidate; the ID card and card numbers come from
 * shared preferences, where that step saved them.
 */
package com.pelronor.app.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.sipay.entity.BaseEntity;
import com.pelronor.sipay.entity.UserInfo;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

/**
 * 密码验证界面
 */
public class FragPwdValidate extends BaseGetSMSCodeFrag {
	private EditText etSiCardPwd;

	private TextView tvPhone;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// SMS code type sent with the verification request; type and smscodePhone are fields of
		// BaseGetSMSCodeFrag.
		type = "03";
		// Needs the phone argument set by FragIDValidate; findViews masks this number, so it must
		// be set first.
		smscodePhone = getArguments().getString("phone");	
	}

	@Override
	protected void initialize() {
		setContentView(R.layout.frag_pwd_validate);
	}

	@Override
	protected void findViews(View view) {
		super.findViews(view);
		tvPhone = (TextView) view
				.findViewById(R.id.tv_pwd_validate_phone);
		etSiCardPwd = (EditText) view.findViewById(R.id.et_pwd_validate_sipwd);
		// Masks the digits at index 3 to 6, so 13812345678 becomes 138****5678. The number needs
		// at least 7 characters, or substring throws.
		String p = smscodePhone.substring(0, 3) +"****"
				+ smscodePhone.substring(7);
		tvPhone.setText(p);
	}

	@Override
	protected void initListener() {
		getView().findViewById(R.id.btn_indentify_code_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						next();
					}
				});
	}

	private void skip() {
		((BindCardActivity) getActivity()).showFragment(Fragment.instantiate(
				getActivity().getApplicationContext(),
				FragBindSuccess.class.getName()));
	}

	@Override
	protected void handleInputSmsCode(int len) {
	}

	/**
	 * Requires a non-empty SMS code, then a non-empty pay password, both trimmed; the first
	 * missing one gets a toast and false is returned.
	 */
	private boolean checkInput() {
			boolean result = false;
			if (TextUtils.isEmpty(etSmsCode.getText().toString().trim())) {
				UIHelper.showShortMeessage("请输入验证码",
						getActivity().getApplicationContext());
			} else {
				String tem = etSiCardPwd.getText().toString().trim();
				if (TextUtils.isEmpty(tem)) {
					UIHelper.showShortMeessage("请输入支付密码",
							getActivity().getApplicationContext());
				} else {
					result = true;
				}
			}
			return result;
	}
	/**
	 * 验证短信验证码是否有效
	 */
	private void validateSMSCode() {
		// The dialog opened here is closed only when the chain ends, so the later calls do not
		// open their own.
		loadDialog = getLoadingDialog("信息验证中...");
		loadDialog.show();
		RequestParam req = new RequestParam();
		req.addStringParam("phone", smscodePhone);
		req.addStringParam("source", "01");
		req.addStringParam("type", type);
		req.addStringParam("phoneCode", etSmsCode.getText().toString());
		req.addStringParam("userId",
				SharedPreferenceUtil.getUserId(getActivity().getApplicationContext()));
		req.addStringParam("lgname",
				SharedPreferenceUtil.getUserName(getActivity().getApplicationContext()));
		gsonRequest = new GsonRequest<BaseEntity>(
				"verify/sVerifyPhoneCode", BaseEntity.class, req,
				new Response.Listener<BaseEntity>() {

					@Override
					public void onResponse(BaseEntity response) {
						// Success moves straight on to the pay password check with the dialog
						// still showing.
						if (response.success) {
							validatePayPwd();
						} else {
							closeLoadingDialog();
							UIHelper.showShortMeessage(response.msg,getActivity().getApplicationContext());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						loadDialog.dismiss();
						UIHelper.showErrorInfo(error, getActivity().getApplicationContext());
					}
				});
		HttpService.getInstance(getActivity().getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	/**
	 * 验证医保支付密码
	 */
	private void validatePayPwd() {
		RequestParam req = new RequestParam();
		// These values were saved by FragIDValidate after its authentication succeeded.
		req.addStringParam("idcard", SharedPreferenceUtil.getIdCard(context));
		req.addStringParam("hccnumber",
				SharedPreferenceUtil.getInsuranceId(context));
		req.addStringParam("phone", smscodePhone);
		req.addStringParam("paypsw", etSiCardPwd.getText().toString());
		req.addStringParam("userId",
				SharedPreferenceUtil.getUserId(getActivity().getApplicationContext()));
		req.addStringParam("lgname",
				SharedPreferenceUtil.getUserName(getActivity().getApplicationContext()));
		gsonRequest = new GsonRequest<BaseEntity>(
				"verify/sVerifyPayspsw", BaseEntity.class, req,
				new Response.Listener<BaseEntity>() {

					@Override
					public void onResponse(BaseEntity response) {
						// Only a confirmed password leads to binding the card.
						if (response.success) {
							bindSi();
						} else {
							closeLoadingDialog();
							UIHelper.showShortMeessage(response.msg,getActivity().getApplicationContext());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						loadDialog.dismiss();
						UIHelper.showErrorInfo(error, getActivity().getApplicationContext());
					}
				});
		HttpService.getInstance(getActivity().getApplicationContext()).doPostRequest(
				gsonRequest);
	}
	/**
	 * 绑定社保卡到服务器
	 */
	private void bindSi() {
		// Name, ID card, insurance id and real name come from the stored user profile; the mobile
		// comes from the arguments and the code from the input.
		UserInfo userInfo = SharedPreferenceUtil.getUserInfo(context);
		RequestParam req = new RequestParam();
		req.addStringParam("user_name", userInfo.user_name);
		req.addStringParam("id_card", userInfo.id_card);
		
		req.addStringParam("mobile", smscodePhone);
		req.addStringParam("insurance_id", userInfo.insurance_id);
		// The same SMS code already checked by sVerifyPhoneCode is sent again, trimmed.
		req.addStringParam("verify_code", etSmsCode.getText().toString().trim());
		req.addStringParam("real_name", userInfo.real_name);
		gsonRequest = new GsonRequest<BaseEntity>(
				"user/sBindSI", BaseEntity.class, req,
				new Response.Listener<BaseEntity>() {

					@Override
					public void onResponse(BaseEntity response) {
						closeLoadingDialog();
						if (response.success) {
							// Navigates to the success screen, then shows the server message.
							skip();
							UIHelper.showShortMeessage(response.msg,getActivity().getApplicationContext());
						} else {
							UIHelper.showShortMeessage(response.msg,getActivity().getApplicationContext());
						}

					}
				}, new Response.ErrorListener() {

					@Override
					public void onErrorResponse(VolleyError error) {
						closeLoadingDialog();
						UIHelper.showErrorInfo(error, getActivity().getApplicationContext());
					}
				});
		HttpService.getInstance(getActivity().getApplicationContext()).doPostRequest(
				gsonRequest);
	}

	private void next() {
		// The network chain starts only after both fields pass the local checks.
		if(checkInput()){
			validateSMSCode();
		}
	}
}
