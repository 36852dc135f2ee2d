/*
 * Serializable response with a sequence string that starts empty instead of null.
 */
package com.pelronor.sipay.entity;

import java.io.Serializable;

//短信验证码接口返回实体类.
public class RspSmsCode extends BaseEntity implements Serializable{
	private static final long serialVersionUID = 1L;
	public String smscodemd_seq="";
}
