/*
 * Response whose result field holds a UserInfo object, null until set.
 */
package com.pelronor.sipay.entity;

public class RspUserInfo extends BaseEntity {
    public UserInfo result;
}
