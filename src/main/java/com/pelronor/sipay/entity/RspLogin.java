/*
 * Login response that adds a user id to BaseEntity's success and message fields.
 */
package com.pelronor.sipay.entity;

public class RspLogin extends BaseEntity{
	public String user_id;//用户ID 
}
