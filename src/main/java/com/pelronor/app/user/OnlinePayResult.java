/*
 * Closes itself as soon as it is created, without showing any layout.
 */
package com.pelronor.app.user;

import android.app.Activity;
import android.os.Bundle;

public class OnlinePayResult extends Activity {
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		finish();
	}

}
