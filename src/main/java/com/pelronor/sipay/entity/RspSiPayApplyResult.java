/*
 * Response whose result field holds a SiPayApplyResult object, null until set.
 */
package com.pelronor.sipay.entity;

public class RspSiPayApplyResult extends BaseEntity {
    public SiPayApplyResult result;
}
