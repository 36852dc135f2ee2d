/*
 * Final step of card binding: its back button reports a rebind result through the pay-result
 * broadcast, then closes the host activity.
 */
package com.pelronor.app.user;

import android.view.View;

import com.pelronor.sipay.base.BaseFragment;
import com.pelronor.sipay.tool.Constant;
import com.pelronor.yinhaipay.R;

public class FragBindSuccess extends BaseFragment {

	@Override
	protected void initialize() {
		setContentView(R.layout.frag_bind_success);
	}

	@Override
	protected void findViews(View view) {
		getView().findViewById(R.id.btn_success_back).setOnClickListener(
				new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// The result broadcast goes out first, then the whole host activity is
						// closed, not just this fragment.
						handleBindSuccess();
						getActivity().finish();
					}
				});
	}

	@Override
	protected void initListener() {

	}
	private void handleBindSuccess() {
		Constant.sendPayResultBoradcast(getActivity(), Constant.RESULT_REBINDCARD);
	}
}
