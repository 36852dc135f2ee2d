/*
 * Wraps a single string field; RspMoneyLimit carries it as its result.
 */
package com.pelronor.sipay.entity;

public class MoenyLimit {

    public String sys_daily_limited_mny;
}
