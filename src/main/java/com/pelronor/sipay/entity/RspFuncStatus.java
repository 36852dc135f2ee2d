/*
 * Response adding one status string to the success and message fields of BaseEntity.
 */
package com.pelronor.sipay.entity;

public class RspFuncStatus extends BaseEntity {
    // 0代表未开通，1代表开通，-1代未绑卡
    public String result;
}
