/*
 * Holds shared switches, intent extra keys, interface result codes, order types, authentication
 * types and payment result codes, and sends the pay result broadcast. Interface codes and order
 * types are strings. The five payment result codes, 1 to 5, are ints, which matches the int extra
 * that sendPayResultBoradcast writes.
 */
package com.pelronor.sipay.tool;

import android.app.Activity;
import android.content.Intent;

/**
 * 常量设置开关
 */
public class Constant {
	/** 控制调试数据开关 */
	public static final boolean IS_DEMO = false;
	
	public static final boolean IS_CACHE = true;
	
	/** 环量变量值定义 */
	public static final String CODE_LOGIN = "01";
	public static final String CODE_REGISTER = "02";
	public static final String CODE_BIND = "03";
	public static final String CODE_PAY = "04";
	
	//支持功能模块
	public static final String FUNCS = "funcs";
	
	//接口成功标识
	public static final String CODESUCCESS = "1";
	//接口失败标识
	public static final String CODEFAILED = "-2";
	//接口错误标识
	public static final String CODEERROR = "-1";
	/** 重登录数据验证参数 */
	public static final String FLAG_VALIDATE_SKIP_LOGIN = "validateLogin";
	
	/** 用户信息参数 */
	public static final String FLAG_USERINFO = "userInfo";
	
	/**订单信息*/
	public static final String FLAG_ORDERINFO="orderInfo";

	/**授权信息*/
	public static final String FLAG_AUTHENTICATIONINFO="authenticationInfo";
	
	/**支付结果信息*/
	public static final String FLAG_RESULTCODE="payResultCode";

	/**================================订单类型==================================*/
	/** 挂号订单 */
	public static final String ORDER_TYPE_REGISTER = "1";
	
	/** 门诊结算单 */
	public static final String ORDER_TYPE_OUTPATIENT = "2";
	
	/** 药品购买单 */
	public static final String ORDER_TYPE_DRUG_BUY = "3";
	//=========================================================================
	
	/**=================================返回码===================================*/

	/**
	 * 用户取消登录或支付操作
	 */
	public static final int RESULT_USER_CANCEL = 1;
	
	/**
	 * 	支付成功
	 */
	public static final int RESULT_SUCCESS = 2;
	
	/**
	 * 	支付失败
	 */
	public static final int RESULT_FAILED = 3;
	
	/**
	 *		需要重新绑卡 
	 */
	public static final int RESULT_REBINDCARD = 4;
	/**
	 * 代他人支付.
	 */
	public static final int RESULT_PAYFOROTHER = 5;
	
	/**======================验证类型===========================*/
	
	/**
	 * 无认证
	 */
	public static final String RESULT_AUTHENTICATIONTYPE_NONE = "none";

	/**
	 * 	虚拟在线验证
	 */
	public static final String RESULT_AUTHENTICATIONTYPE_ONLINE = "online";
	
	/**
	 * 	e卡智能
	 */
	public static final String RESULT_AUTHENTICATIONTYPE_ECARD = "ecard";
	
	/**
	 * 	密码
	 */
	public static final String RESULT_AUTHSUBTYPE_PASSWORD = "password";
	
	/**
	 * 	短信验证
	 */
	public static final String RESULT_AUTHSUBTYPE_SMS = "sms";
	
	/**
	 * 人脸验证
	 */
	public static final String RESULT_AUTHSUBTYPE_FACE = "face";
	
	
	/**
	 * A fixed JSON reply whose success field is the string "false", not a JSON boolean.
	 */
	public static final String VERFIYFALID = "{\"msg\":\"非法操作\",\"success\":\"false\"}";
	
	//====================================================================
	
	/**==========================结果广播相关定义==============================*/
	
	/**
	 * 结果通知广播Action
	 */
	public static final String ACTION_RESULT = "com.pelronor.sipay.result";
	
	/**
	 * 返回将结果通过广播返回
	 * @param activity
	 * @param status
	 */
	public static void sendPayResultBoradcast (Activity activity , int status){
		// Receivers must register for ACTION_RESULT and read the status as an int extra under the
		// key payResultCode. The caller's value, such as RESULT_SUCCESS (2), is passed through
		// unchecked and sent through the given activity.
		Intent intent = new Intent(ACTION_RESULT);
		intent.putExtra(FLAG_RESULTCODE, status);
		activity.sendBroadcast(intent);
	}
}
