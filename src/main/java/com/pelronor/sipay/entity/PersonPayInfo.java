/*
 * Serializable holder of a float balance, an order id and two other strings.
 */
package com.pelronor.sipay.entity;

import java.io.Serializable;

public class PersonPayInfo   implements Serializable{

    private static final long serialVersionUID = 1L;

    public float balance;//余额
    public String order_id;
    public String msnumber;
    public String msname;

}
