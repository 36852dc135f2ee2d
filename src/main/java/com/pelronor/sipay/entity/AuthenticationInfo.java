/*
 * Serializable record of a verification result; type starts as the string none, and the other
 * fields start as null.
 */
package com.pelronor.sipay.entity;

import java.io.Serializable;

/**
 * 用于身份验证，记录结果
 * 
 */
public class AuthenticationInfo implements Serializable {
	public String type = "none"; // 认证方式-- none:平安快付、sms:短信验证、pwd:平安快付密码验证
	public String subType; // 子类型-- ver1:新版、addition：补登、USER_CHECK:社保查询、pad:就医宝pad
	public String password;// 密码
}
