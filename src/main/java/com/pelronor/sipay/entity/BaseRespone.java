/*
 * Holds two string parameters, both starting empty rather than null.
 */
package com.pelronor.sipay.entity;

public class BaseRespone {
    public String merEncryptStr ="";//加密的参数
    public String merMessageStr = "";//未加密的消息参数
}
