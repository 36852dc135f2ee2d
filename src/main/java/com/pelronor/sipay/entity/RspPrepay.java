/*
 * Response whose result field is a PrepayInfo, null until set.
 */
package com.pelronor.sipay.entity;

public class RspPrepay extends BaseEntity {
    public PrepayInfo result;

}
