/*
 * Shows toasts from a string or a string resource, centred by default, and maps Volley errors to
 * fixed short messages. In the overloads that take a gravity argument, long toasts use a y offset
 * of 0 but short ones use 100.
 */
package com.pelronor.sipay.tool;

import android.content.Context;
import android.view.Gravity;
import android.widget.Toast;

import com.android.volley.NetworkError;
import com.android.volley.NoConnectionError;
import com.android.volley.NoNetConnectionError;
import com.android.volley.ParseError;
import com.android.volley.ServerError;
import com.android.volley.TimeoutError;
import com.android.volley.VolleyError;

/**
 * 处理UI提示的类
 * 
 */
public class UIHelper {

	public static void showLongMeessage(String msg,Context context){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showLongMeessage(String msg,int gravity,Context context){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_LONG);
		toast.setGravity(gravity, 0, 0);
		toast.show();
	}
	
	public static void showLongMeessage(int resource,Context context){
		showLongMeessage(context.getResources().getString(resource),context);
	}
	
	public static void showShortMeessage(String msg,Context context){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(Gravity.CENTER, 0, 0);
		toast.show();
	}
	
	public static void showShortMeessage(String msg,int gravity,Context context){
		Toast toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT);
		toast.setGravity(gravity, 0, 100);
		toast.show();
	}
	
	public static void showShortMeessage(int resource,Context context){
		showShortMeessage(context.getResources().getString(resource),context);
	}                             
	
	public static void showErrorInfo(VolleyError error,Context context){
		// Order matters: in Volley NoConnectionError extends NetworkError, so it is tested before
		// NetworkError to get its own message. NoNetConnectionError is tested before both.
		if(error instanceof NoNetConnectionError){
			UIHelper.showShortMeessage("无网络连接",context);
		}else if(error instanceof NoConnectionError){
			UIHelper.showShortMeessage("无法连接到服务器",context);
		}else if (error instanceof NetworkError) {
			UIHelper.showShortMeessage("连接服务器出错",context);
		}else if (error instanceof TimeoutError) {
			UIHelper.showShortMeessage("网络连接超时",context);
		}else if (error instanceof ServerError) {
			UIHelper.showShortMeessage("服务器操作出错",context);
		}else if (error instanceof ParseError) {
			UIHelper.showShortMeessage("数据转化出错",context);
		}else{
			// Any other error type falls through to its own getMessage text.
			UIHelper.showShortMeessage(error.getMessage(),context);
		}
	}
}
