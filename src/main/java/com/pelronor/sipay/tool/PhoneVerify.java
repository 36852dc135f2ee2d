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
		}else if(phoneNum.substring(0, 1).equals("1")){
			return true;
		}else{
			return false;
		}
	}
}
