/*
 * Response whose result field holds a SiPayResult object, null until set.
 */
package com.pelronor.sipay.entity;

public class RspSiPayResult extends BaseEntity {
    public SiPayResult result;
}
