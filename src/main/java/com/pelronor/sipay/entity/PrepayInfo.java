/*
 * Result payload of RspPrepay: a float balance and a card number string.
 */
package com.pelronor.sipay.entity;

public class PrepayInfo {
    public float account_balance;
    public String card_no;

}
