/*
 * Shows a fixed guide for activating the online payment service in person. initialize sets up a
 * custom-title layout, then builds one HTML string describing the counter-based and
 * insurance-center procedures plus a contact entry. It renders that string into the online_nav
 * TextView. findViews and initListener do nothing; the single view is looked up and filled inside
 * initialize.
 */
package com.pelronor.app.user;

import android.text.Html;
import android.text.method.ScrollingMovementMethod;
import android.view.Window;
import android.widget.TextView;

import com.pelronor.sipay.base.BaseActivity;
import com.pelronor.yinhaipay.R;

/**
 * 线下开通支付业务说明
 */
public class OffLineBindInfoAct extends BaseActivity {
    private TextView tView;
    public OffLineBindInfoAct() {
        super();
    }

    @Override
    protected void findViews() {
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initialize() {
            // The custom title feature is requested before setContentView, as Android requires for
            // window features, and setCustomTitleBar is called only after the layout exists.
            requestWindowFeature(Window.FEATURE_CUSTOM_TITLE);
            setContentView( R.layout.activity_offline_bind );
            setCustomTitleBar("支付业务开通说明");
           tView = (TextView)findViewById(R.id.online_nav);
        // The markup is built as one concatenated string and parsed only once at the end by
        // Html.fromHtml, so each tag opened in one line must be closed in a later one.
        String vText_html = "<font color='#333'>参保用户，您好！<br>" ;
        vText_html += "您可在<strong>"+"\t\t"+"医保业务办理点、医院及药店指定窗口开通（代办）与医保中心办事大厅"+"\t\t"+"</strong>办理参保人员线上支付开通业务。</font>";
        vText_html +="<font color='#333'>用户线下业务办理导航如下。</font>";
        vText_html +="<p><font size='14sp'>"+"\t\t1、在设置代办的定点医疗机构办理业务，步骤如下："+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\ta、携带社保卡、身份证、手机（接受验证码），刷实卡医保卡进行身份认证，在医院经办人指引下设置相关支付信息（限额额度、支付密码、移动电话）。"+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\tb、签订《参保人线上支付协议》[纸质]，并拍照留存。"+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\tc、经过医院经办人办理，激活线上支付业务，届时，参保人员可以使用移动终端线上支付业务。"+"</font></p>";
        vText_html +="<p><font size='14sp'>"+"\t\t2、在医保中心端办理业务，步骤如下："+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\ta、携带医保卡、身份证、手机（接受验证码），在经办人指引下设置相关支付信息（限额额度、支付密码、移动电话）。"+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\tb、签订《参保人线上支付协议》[纸质]。"+"</font><br>";
        vText_html +="<font size='12sp'>"+"\t\t\t\tc、经过医院经办人办理，激活线上支付业务，届时，参保人员可以使用移动终端线上支付业务。"+"</font></p>";
        vText_html +="<p><font size='14sp'>"+"\t\t3、参保人员线上支付业务变更，持上述证件到指定办理窗口咨询业务经办人员。"+"</font></p>";
        vText_html +="<p><font size='14sp'>"+"\t\t4、附（两定机构（代办）名称及地点、联系方式说明）"+"</font><br>";
        vText_html +="<font color='#333'>"+"\t\t示例医疗机构"+"\t\t"+"示例省示例市示例路1号"+"  <br>"+"\t\t000-00000000"+"</font></p>";


            tView.setText(Html.fromHtml(vText_html));
         // ScrollingMovementMethod lets the TextView scroll its own text when the guide is taller
         // than the view.
         tView.setMovementMethod(ScrollingMovementMethod.getInstance());
    }

}
