/*
 * Data holder for an update record, with public fields and a toString that prints all five of
 * them.
 */
package com.pelronor.sipay.entity;

/**
 * APK版本信息实体类.
 * 
 */
public class ApkVersion {
    public String downUrl;
    public String msg;
    public int forceUpdate;// 0 不强制 1强制退出
    public String vdes;
    public int vcode;
    @Override
    public String toString() {
        return "ApkVersion [downUrl=" + downUrl + ", msg=" + msg
                + ", forceUpdate=" + forceUpdate + ", vdes=" + vdes + ", vcode=" + vcode + "]";
    }

}
