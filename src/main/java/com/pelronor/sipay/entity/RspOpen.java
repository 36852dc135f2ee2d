/*
 * Response adding one result string to the base success and message fields.
 */
package com.pelronor.sipay.entity;

public class RspOpen extends BaseEntity {
    // 0代表未开通，1代表开通
    public String result;
}
