/*
 * Serializable user record: every field is public, and most have a setter that only assigns, so
 * setting a field directly or through its setter has the same effect. There are no getters, so
 * callers read the fields directly. The record holds identity and contact values, tokens, protocol
 * status and expiry, a password and an amount. toString prints only five fields, so the others
 * never appear in its output.
 */
package com.pelronor.sipay.entity;

import java.io.Serializable;

public class UserInfo implements Serializable {
    /**
     * Fixing the ID lets deserialization still succeed after compatible changes such as adding
     * fields.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Always true; it is final and has no setter, so no code can change it.
     */
    public final boolean flag = true;

    public String user_name;
    public String user_id;
    public String real_name;
    public String id_card;
    public String insurance_id;
    public String user_token;
    public String sinumber;
    public String phoneNumber;
    public String pay_account;
    public String protocol_status;//用户账户协议状态 1是已开通，2是已绑卡未开通，3是已开通过期
    public String protocol_time;//协议到期时间
    public String areano;
    public String telephone;
    public String name;
    public String idcard;
    public String rst_user_id;
    public String pingan_uid;
    public String pingan_token;

    /**
     * toString leaves this field out, along with every other field except the five it prints.
     */
    public String pwd;
    public String money;

    /**
     * Each setter only assigns its field; none checks for null or empty values.
     */
    public void setUser_name(String user_name) {
        this.user_name = user_name;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public void setReal_name(String real_name) {
        this.real_name = real_name;
    }

    public void setId_card(String id_card) {
        this.id_card = id_card;
    }

    public void setInsurance_id(String insurance_id) {
        this.insurance_id = insurance_id;
    }

    public void setUser_token(String user_token) {
        this.user_token = user_token;
    }

    public void setSinumber(String sinumber) {
        this.sinumber = sinumber;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setPay_account(String pay_account) {
        this.pay_account = pay_account;
    }

    public void setProtocol_status(String protocol_status) {
        this.protocol_status = protocol_status;
    }

    public void setAreano(String areano) {
        this.areano = areano;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setIdcard(String idcard) {
        this.idcard = idcard;
    }

    public void setRst_user_id(String rst_user_id) {
        this.rst_user_id = rst_user_id;
    }

    public void setPingan_uid(String pingan_uid) {
        this.pingan_uid = pingan_uid;
    }

    public void setPingan_token(String pingan_token) {
        this.pingan_token = pingan_token;
    }

    public void setProtocol_time(String protocol_time) {
        this.protocol_time = protocol_time;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public void setMoney(String money) {
        this.money = money;
    }

    /**
     * Prints user_name, user_token, sinumber, phoneNumber and pay_account only; for example,
     * id_card and pwd never appear in the output.
     */
    @Override
    public String toString() {
        return "UserInfo{" +
                "user_name='" + user_name + '\'' +
                ", user_token='" + user_token + '\'' +
                ", sinumber='" + sinumber + '\'' +
                ", phoneNumber='" + phoneNumber + '\'' +
                ", pay_account='" + pay_account + '\'' +
                '}';
    }
}
