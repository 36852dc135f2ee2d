/*
 * Base for the Rsp entities: a success flag plus a message with a default value.
 */
package com.pelronor.sipay.entity;

public class BaseEntity {
    public boolean success;
    public String msg = "非法操作";

}
