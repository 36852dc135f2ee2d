/*
 * Response that carries only the success flag and message inherited from BaseEntity.
 */
package com.pelronor.sipay.entity;

public class RspProtocol extends BaseEntity {
}
