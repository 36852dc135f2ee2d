/*
 * First step of binding a social security card: it collects the card number, ID card number and
 * phone, checks them locally, then has the server authenticate them. On success the ID card and
 * card numbers are saved to shared preferences. All three values are then passed to
 * FragPwdValidate in the fragment arguments, which uses the phone for the SMS code and the saved
 * numbers for the pay password check. The host must be BindCardActivity, since navigation casts
 * getActivity() to it.
 */
package com.pelronor.app.user;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.android.volley.RequestParam;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.GsonRequest;
import com.android.volley.utils.HttpService;
import com.pelronor.sipay.base.BaseFragment;
import com.pelronor.sipay.entity.BaseEntity;
import com.pelronor.sipay.tool.IdcardValidator;
import com.pelronor.sipay.tool.PhoneVerify;
import com.pelronor.sipay.tool.SharedPreferenceUtil;
import com.pelronor.sipay.tool.UIHelper;
import com.pelronor.yinhaipay.R;

public class FragIDValidate extends BaseFragment {

	private EditText etIdCard, etSiCard,etPhone;

	@Override
	protected void initialize() {
		setContentView(R.layout.frag_validate);
	}

	@Override
	protected void findViews(View view) {
		etIdCard = (EditText) view.findViewById(R.id.et_validate_idcard);
		etSiCard = (EditText) view.findViewById(R.id.et_validate_sicard);
		etPhone = (EditText) view.findViewById(R.id.et_validate_phone);
	}

	@Override
	protected void initListener() {
		getView().findViewById(R.id.btn_validate_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						validateIdAndSiCard();
					}
				});
	}

	/**
	 * Argument keys phone, sicard and idcard are the ones FragPwdValidate reads; it reads phone in
	 * onCreate.
	 */
	private void skip() {
		Bundle bundle = new Bundle();
		bundle.putString("phone", etPhone.getText().toString());
		bundle.putString("sicard", etSiCard.getText().toString());
		bundle.putString("idcard", etIdCard.getText().toString());
		((BindCardActivity) getActivity()).showFragment(Fragment.instantiate(
				getActivity().getApplicationContext(),
				FragPwdValidate.class.getName(), bundle));
	}

	/**
	 * Checks the card number, then the ID card, then the phone, and stops at the first problem
	 * with one toast for it. It returns true only when all three pass. Empty checks use trimmed
	 * text, so input of only spaces counts as empty.
	 */
	private boolean checkInput() {
		boolean result = false;
		if (TextUtils.isEmpty(etSiCard.getText().toString().trim())) {
			UIHelper.showShortMeessage("请输入社保卡号",
					getActivity().getApplicationContext());
		} else {
			String tem = etIdCard.getText().toString().trim();
			if (TextUtils.isEmpty(tem)) {
				UIHelper.showShortMeessage("请输入身份证号码",
						getActivity().getApplicationContext());
			}else if(!new IdcardValidator().isValidatedAllIdcard(tem)){
				UIHelper.showShortMeessage("您输入的身份证号码有误",
						getActivity().getApplicationContext());
			}else {
				tem = etPhone.getText().toString().trim();
				if (TextUtils.isEmpty(tem)) {
					UIHelper.showShortMeessage("请输入电话号码",
							getActivity().getApplicationContext());
				}else if(!PhoneVerify.verify(tem)){
					UIHelper.showShortMeessage("您输入电话号码有误",
							getActivity().getApplicationContext());
				}else {
					result = true;
				}
			}
		}
		return result;
	}
	/**
	 * 验证身份证号，社保卡号
	 */
	private void validateIdAndSiCard() {
		// When the local checks fail, nothing is sent and no dialog appears.
		if (checkInput()) {
			loadDialog = getLoadingDialog("验证中...");
			loadDialog.show();
			RequestParam params = new RequestParam();
			params.addStringParam("idcard", etIdCard.getText().toString());
			params.addStringParam("hccnumber", etSiCard.getText().toString());
			params.addStringParam("phone", etPhone.getText().toString());
			// The current user is identified by the id and name stored in shared preferences.
			params.addStringParam("userId",
					SharedPreferenceUtil.getUserId(getActivity().getApplicationContext()));
			params.addStringParam("lgname",
					SharedPreferenceUtil.getUserName(getActivity().getApplicationContext()));

			gsonRequest = new GsonRequest<BaseEntity>(
					"verify/sAuthentication", BaseEntity.class, params,
					new Response.Listener<BaseEntity>() {
						@Override
						public void onResponse(BaseEntity response) {
							closeLoadingDialog();
							// Numbers are saved before navigating so FragPwdValidate can read them
							// back when it checks the pay password.
							if (response.success) {
								SharedPreferenceUtil.saveIdCard(etIdCard
										.getText().toString(), context);
								SharedPreferenceUtil.saveInsuranceId(etSiCard
										.getText().toString(), context);
								skip();
							} else {
								UIHelper.showLongMeessage(
										response.msg,
										getActivity().getApplicationContext());
							}
						}
					}, new Response.ErrorListener() {
						@Override
						public void onErrorResponse(VolleyError error) {
							// The dialog is closed on both outcomes, so a failed request does not
							// leave it showing.
							closeLoadingDialog();
							UIHelper.showErrorInfo(error, getActivity().getApplicationContext());
						}
					});
			HttpService.getInstance(getActivity().getApplicationContext())
					.doPostRequest(gsonRequest);
		}
	}
}
