/*
 * Hosts the card-binding flow in one container, starting with the ID check. Each later step is
 * swapped in with showFragment.
 */
package com.pelronor.app.user;

import android.support.v4.app.Fragment;
import android.view.Window;

import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.yinhaipay.R;

/**
 * 绑定社保卡：依次显示身份验证、密码验证与绑定成功
 */
public class BindCardActivity extends BaseActivity {

	@Override
	protected void initialize() {
		// The custom title feature has to be requested before setContentView, or the window
		// rejects it.
		requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
		setContentView(R.layout.activity_bind_card);
		setCustomTitleBar("绑定社保卡");
	}

	@Override
	protected void findViews() {
		// The first step is added only when the container is empty, so a recreated activity keeps
		// the fragment the system restored.
		if (getSupportFragmentManager().findFragmentById(R.id.fl_bind_container) == null) {
			showFragment(new FragIDValidate());
		}
	}

	@Override
	protected void initListener() {
	}

	public void showFragment(Fragment fragment) {
		// replace without a back stack means the back key leaves the flow instead of returning to
		// an earlier step.
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.fl_bind_container, fragment).commit();
	}
}
