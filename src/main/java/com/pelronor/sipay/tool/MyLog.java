/*
 * Thin wrappers over android.util.Log for the four levels d, i, w and e. The one-argument forms
 * log under the tag "tag".
 */
package com.pelronor.sipay.tool;

/**
 * Log管理类
 */
public class MyLog {
	/**
	 * This is a compile-time false, so every method in the class logs nothing.
	 */
	public static final boolean DEBUG = false;
	
	public static void d(String msg){
		if(DEBUG) {
			android.util.Log.d("tag",msg);
		}
	}
	
	public static void d(String tag,String msg){
		if(DEBUG) {
			android.util.Log.d(tag,msg);
		}
	}
	
	public static void i(String msg){
		if(DEBUG) {
			android.util.Log.i("tag",msg);
		}
	}
	
	public static void i(String tag,String msg){
		if(DEBUG) {
			android.util.Log.i(tag,msg);
		}
	}
	
	public static void w(String msg){
		if(DEBUG) {
			android.util.Log.w("tag",msg);
		}
	}
	
	public static void w(String tag,String msg){
		if(DEBUG) {
			android.util.Log.w(tag,msg);
		}
	}
	
	public static void e(String msg){
		if(DEBUG) {
			android.util.Log.e("tag",msg);
		}
	}
	
	public static void e(String tag,String msg){
		if(DEBUG) {
			android.util.Log.e(tag,msg);
		}
	}
}
