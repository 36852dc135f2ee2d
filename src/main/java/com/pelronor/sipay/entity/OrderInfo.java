/*
 * Mutable holder for the fields of an order. Every field is a public string that stays null until
 * it is filled in. It groups order and merchant identifiers, signing values, a notify address,
 * patient and insurance numbers, and registration, department and doctor details. Numbers such as
 * balance and dates are kept as text.
 */
package com.pelronor.sipay.entity;

public class OrderInfo {

    public String order_id;//订单编号
    public String type;//业务app识别码
    public String merId;//商户号
    public String merKey;//商户密钥
    public String merchant;
    public String digest;
    public String sign;
    public String notify_url;//异步通知url
    public String biz_back_params;//（partition_code|pay_type|id_number|card|recipe_no|blh>
    public String consume_type;
    public String prescription;//电子处方
    public String disease_code;//疾病代码
    public String Idcard;
    public String payObjectName;//缴费对象名字
    public String hccnumber; //居民基保号
    public String msnumber;  //城镇基保号
    public String SchemaID;
    public String consume_params; //门诊编号、挂号记录编号、收费记录编号（HIS系统日志Id）
    public String reg_date;//挂号日期
    public String medical_type;//医保类型
    public String blh;//编号
    public String regBeginTime;
    public String regEndTime;
    public String deptCode;//科室编码
    public String deptName;
    public String medicalCardNo; //患者病历卡号
    public String operatorPerson;
    public String doctorCode;    //不可为空
    public String remarks;      //备注
    public String balance;
}
