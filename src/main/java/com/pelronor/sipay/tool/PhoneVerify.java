/*
 * Accepts exactly 11 digits starting with 1, such as 13800000000. Null, other lengths or other
 * characters give false.
 */
package com.pelronor.sipay.tool;

/**
 *手机号码验证工具类 
 * 
 */
public class PhoneVerify {

	public static boolean verify(String phoneNum){
		if(phoneNum == null){
			return false;
		}else if(phoneNum.length() != 11){
			return false;
		}else if(phoneNum.matches("1\\d{10}")){
			return true;
		}else{
			return false;
		}
	}
}
