/*
 * Holds a pay type, a docRegNo string, three float amounts and apply_pay_id.
 */
package com.pelronor.sipay.entity;

public class SiPayApplyResult {

    public String payType;
    public String docRegNo;
    public float personalMoney;
    public float accountBalance;
    public float arrangerMoney;
    public String apply_pay_id;


}
