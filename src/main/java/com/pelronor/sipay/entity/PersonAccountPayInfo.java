package com.pelronor.sipay.entity;

import java.io.Serializable;

/**
 * Holds amounts as float, so balances can carry rounding error. Fields are filled directly, with
 * no validation.
 */
public class PersonAccountPayInfo   implements Serializable{


    private static final long serialVersionUID = 1L;
    public String id_card;//	身份证号码
    public String service_id;//	服务ID
    public String user_id;//	用户ID
    public String user_name;//	用户名
    public float balance;//	余额
    public String consume_type;//	消费类型	sbkq_xf|medical_xf|medical_yy|medical_jg|physical_xf|fhxdl_xf (依次为社保消费、医保消费、分化就医、医院就医、免费消费)
    public String consume_params;//	消费参数	sbck_xf|medical_xf{"SN":"U10005930","BusType":1}(说明：<消费参数,其中对于社保和医保，BusType为必须,1代表门诊end)
    public String notify_url;//	通知地址
    public String msnumber;//	mingzhong
    public String sinumber;//	sinumber
    public String hccnumber;//	居民基本保险号
    public String order_id;//	订单ID
    public String digest;//	摘要
    public String sign;//	签字
    public float yb_acount_balance;//	医保账户金额
    public float acount_balance;//	个人账户金额
    public String apply_pay_id;//	申请支付id
    public String biz_back_params;//	支付成功返回参数
    public String trade_desc;//	交易描述
    public String u_identity;//	身份标识
    public String payname;

}
