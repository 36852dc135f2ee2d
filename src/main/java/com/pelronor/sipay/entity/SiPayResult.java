/*
 * Holder of result fields that are all strings, including the balance, so callers must parse any
 * numeric values.
 */
package com.pelronor.sipay.entity;

public class SiPayResult {

    public String balance;
    public String alipay_orders;
    public String orderId;
    public String payResult;
    public String tradeSn;
    public String msname;
    public String msnumber;
    public String bizBackParams;
    public String tn;
    public String payType;
}
