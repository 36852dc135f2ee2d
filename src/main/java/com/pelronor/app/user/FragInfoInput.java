/*
 * Basic info step whose only behavior is its next button, which replaces the current step in
 * BindCardActivity with FragBindSuccess; it reads no input fields.
 */
package com.pelronor.app.user;

import android.support.v4.app.Fragment;
import android.view.View;

import com.pelronor.sipay.base.BaseFragment;
import com.pelronor.yinhaipay.R;

/**
 * 基本信息填写界面
 */
public class FragInfoInput extends BaseFragment {

	@Override
	protected void initialize() {
		setContentView(R.layout.frag_info_input);
	}

	@Override
	protected void findViews(View view) {
	}

	@Override
	protected void initListener() {
		getView().findViewById(R.id.btn_info_input_next).setOnClickListener(
				new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						((BindCardActivity) getActivity()).showFragment(Fragment.instantiate(
								getActivity().getApplicationContext(),
								FragBindSuccess.class.getName()));
					}
				});
	}
}
