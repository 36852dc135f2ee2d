/*
 * Response whose result field holds a MoenyLimit object, null until set.
 */
package com.pelronor.sipay.entity;

public class RspMoneyLimit extends BaseEntity {

    public MoenyLimit result ;
}
