/*
 * Builds and returns one fixed HTML page holding a Chinese-language user service agreement for a
 * mobile smart-medical service. The agreement covers registration, appointment booking, paying
 * clinic fees from a medical-insurance account, privacy, and service changes. The class holds no
 * state, so there is no setup and no required order of calls. The page uses only inline style
 * attributes and has no stylesheet links or scripts, so the returned string can be shown as it
 * stands.
 */
package com.pelronor.sipay.entity;

/**
 * The class declares no fields and no constructor, so Java gives it the default no-argument
 * constructor. Nothing needs an instance, because the only member is static.
 */
public class Protocol {

    /**
     * Takes no input and reads no state, so every call returns the same text. The body is a +
     * chain of string literals only. That makes it a compile-time constant expression, which the
     * compiler folds into one interned literal. Each call therefore hands back the same String
     * instance and does no concatenation at run time.
     */
    public static String getProtocol() {
        // The head declares UTF-8 through a meta tag. That only tells a renderer how to read
        // bytes, so bytes produced from this string with another charset would not match it. The
        // source file must also be compiled as UTF-8, or the Chinese text and font names are
        // corrupted before this string exists. Attribute values use single quotes so the Java
        // literals need no escaped double quotes. Any double quote added to the text or markup
        // must be written as \" or the literal ends early.
        return "" +
                "<html>" +
                "<head>" +
                "<meta http-equiv='Content-Type' content='text/html; charset=UTF-8'>" +
                "</head>" +
                "<body style='margin-left:23px;margin-right:23px;'>" +
                "<p style='text-align:center'>" +
                "    <span style=';font-family:方正小标宋简体;font-size:18px;background:rgb(255,255,255);background:rgb(255,255,255)'>昆明人社通智慧医疗服务协议</span></p>" +
                "<p style='text-indent:43px;text-align:center'>" +
                "    <span style=';font-family:方正北魏楷书简体;font-size:14px;background:rgb(255,255,255);background:rgb(255,255,255)'>&nbsp;</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>特别提示：为维护您的权益，请在签署前仔细阅读本协议书各条款（特别是字体加粗条款），关注您在本协议书项下的权利义务。如您对本协议书有任何疑问，请向工作人员咨询。</span></strong></p>" +
                "<p style='text-indent:32px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:彩虹粗仿宋;font-size:16px;background:rgb(255,255,255);background:rgb(255,255,255)'>&nbsp;</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>感谢您使用人社通智慧医疗服务<span style='font-family:宋体'>(</span><span style='font-family:仿宋_GB2312'>以下简称“智慧医疗”</span><span style='font-family:宋体'>)</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>一、协议总则</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）智慧医疗作为昆明市人力资源和社会保障信息中心（以下简称“昆明市人社信息中心”）、昆明市医疗保险中心（以下简称“昆明市医保”）与中国建行股份有限公司云南省分行（以下简称“建行”）以软件方式向您提供的医疗健康相关服务。为确保您能正确地使用智慧医疗的服务，您应当阅读并遵守《人社通智慧医疗服务协议》<span style='font-family:宋体'>(</span><span style='font-family:仿宋_GB2312'>以下简称“本协议”</span><span style='font-family:宋体'>)</span><span style='font-family:仿宋_GB2312'>。请您务必</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>审慎阅读、充分理解</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>各条款内容，特别是免除或限制责任条款，以及开通或使用某项服务的其他协议，并选择接受或不接受。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）若您已阅读并接受本协议所有条款，对本服务的登录、查看、使用、发布信息等行为即视为你已阅读并同意本协议的约束。如果您不同意本协议内容，请立刻停用本服务。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（三）昆明市人社信息中心、昆明市医保和建行有权在必要时修改或变更本协议内容，并将通过本服务公布最新的服务协议，不单独进行个别通知。若您于任何修改或变更本协议后继续使用本服务，则视为您已阅读、理解并接受修改或变更，若您不同意，则您应立即主动停止使用本服务。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（四）鉴于移动互联网服务的特殊性，可能会受到各个环节不稳定因素的影响。例如通信线路故障、计算机病毒、黑客攻击等智慧医疗无法预测的原因，智慧医疗有权变更、中断或终止部分或全部的服务。您须接受和承担上述风险。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（五）您注册成功，即成为合法用户，您的账户和密码由您负责保管，请您务必牢记并妥善保管。您都要对任何以您账户进行的使用负责，且您有权定期更改您的密码。若发现任何非法使用您的账户或存在安全漏洞的情况，请立即通知智慧医疗。因您的不善使用及保管等情况导致账户、密码遭他人非法使用，智慧医疗不承担责任。为向您提供本服务，您同意并授权智慧医疗将您在注册、使用本服务过程中提供、形成的信息传递给为您提供服务的医疗机构。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（六）您授权智慧医疗通过您注册、使用本服务过程中形成的信息通过短信、电话或其他形式向您推送提供的服务。您</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>同意接受</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>智慧医疗通过短信、电话或其他形式向您发送活动、服务或其他相关商业信息。</span></p>" +
                "<p style=';text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>&nbsp;&nbsp;&nbsp;&nbsp;&nbsp;</span><span style=';font-family:方正宋黑简体;font-size:14px'>二、服务内容</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）使用声明</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>智慧医疗旨在为公众用户提供方便快捷的医疗机构就诊服务，服务包括注册、挂号服务、诊间费用医保支付服务、就诊相关信息查询服务等。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）使用须知</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>1.<span style='font-family:仿宋_GB2312'>在您使用智慧医疗时，您可持本人身份证、社保卡等有效身份证明到合作医院指定窗口完成智慧医疗在线支付现场注册，并与个人权益手机号码绑定使用，同时对您进行拍照确认工作。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>您应保证：使用智慧医疗时，提供</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>详尽、真实、准确</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>和</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>完整</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>的个人资料。如果资料发生变动，您应及时更改。若您提供任何错误、不实、过时或不完整的资料，由此造成无法正常使用智慧医疗或无法在合作医院就诊等情况，由您</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>自行承担</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>；智慧医疗有合理理由怀疑您提供的个人信息资料存在错误、不实、过时或不完整，并</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>有权暂停</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>或</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>终止</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>您的账户，并拒绝现在或将来使用本服务的全部或一部分。在此情况下，您可与智慧医疗取得联系并修正个人资料经核实后</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>恢复账户</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>的使用。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>2.<span style='font-family:仿宋_GB2312'>为使用本服务，您必须能够自行通过有法律资格的通信运营商对您提供互联网接入服务，并自行承担以下内容：</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（<span style='font-family:宋体'>1</span><span style='font-family:仿宋_GB2312'>）</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>自行配备</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>上网所需的设备，包括智能手机及其他必要的设备装置。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（<span style='font-family:宋体'>2</span><span style='font-family:仿宋_GB2312'>）</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>自行承担</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>上网所需的相关必要费用，如电话费用、短信费用、网络费用等。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>三、用户管理</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）使用规则</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>您在使用智慧医疗过程中，必须遵守中华人民共和国的相关法律法规。您应同意将不会利用该服务进行任何违法、不当或有悖公序良俗的行为或活动，否则您应承担相应的法律责任，包括但不限于下列行为：</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>1.<span style='font-family:仿宋_GB2312'>您保证您在智慧医疗上提供的信息的</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>真实性、合法性和有效性</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>2.<span style='font-family:仿宋_GB2312'>您使用本服务</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>不作其他非法用途</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>3.<span style='font-family:仿宋_GB2312'>您</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>不得干扰或扰乱本服务</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>，</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>不得盗用他人帐号</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>4.<span style='font-family:仿宋_GB2312'>您不得</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>故意制作、传播计算机病毒等</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>破坏性程序，或其他危害计算机信息网络安全的行为破坏智慧医疗程序。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>5.<span style='font-family:仿宋_GB2312'>您</span></span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>不得违反诚实信用原则</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>的不正当竟争行为，或恶意下订单或虚假交易等其他恶意扰乱智慧医疗交易秩序的行为。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）支付条款</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>智慧医疗为您提供与昆明市医疗机构挂号（含预约）等服务的渠道，您同意按照国家相关法律、政策规定使用医保账户支付在医疗机构就诊期间发生的诊疗费等系列费用。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:黑体;font-size:14px'>四、隐私保护</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>智慧医疗将采取合理的技术措施保护您的个人信息，保证不对外公开相关信息，但下列情况除外：</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>1.<span style='font-family:仿宋_GB2312'>事先获得您的明确授权。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>2.<span style='font-family:仿宋_GB2312'>按照相关政府主管部门的要求。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>3.<span style='font-family:仿宋_GB2312'>有关的法律规定的情形。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>五、服务变更、暂停与中止条款</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）智慧医疗有权根据服务的开展适时修改本协议条款，协议条款一旦发生变动，将在您界面提示修改内容，该提示行为视为已经通知您修改内容，如果您不同意所作的修改，可以主动取消获得的服务，进行停止使用智慧医疗。如果您继续享有提供的服务，则被视为接受协议变动。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）您</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>完全理解并同意</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>，智慧医疗需要定期或不定期地对提供本服务的系统或相关的设备进行检修或者维护，如因此类情况而造成本服务在合理时间内的中断，智慧医疗无需为此承担任何责任，但应尽可能进行事先通告。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（三）您</span><strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>完全理解并同意</span></strong><span style=';font-family:仿宋_GB2312;font-size:14px'>，如发生下列任何一种情形，智慧医疗有权随时中断或终止向您提供本协议项下的服务而无需对您或任何第三方承担任何责任：</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>1.<span style='font-family:仿宋_GB2312'>您提供的个人资料不真实。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>2.<span style='font-family:仿宋_GB2312'>您违反本协议中的规定。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>3.<span style='font-family:仿宋_GB2312'>您违反相关政府政策。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>4.<span style='font-family:仿宋_GB2312'>智慧医疗认为其他不适宜的行为或操作。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>5.<span style='font-family:仿宋_GB2312'>一旦您向智慧医疗作出任何形式的承诺，且相关机构已确认您违反了该承诺，例如在医疗机构办理预约挂号，但多次未按医疗机构规定就诊的情况等，则智慧医疗有权根据医疗机构要求立即按您的承诺或协议约定的方式对您的账户采取限制措施，包括中止或终止向您提供服务。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>六、免责条款</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）因地震、洪水、骚乱、战争、恐怖袭击等不不可抗力因素，造成智慧医疗系统不能正常提供服务的无须承担任何责任。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）当您在使用智慧医疗过程务必保证使用本人真实有效的信息，如因您的社保卡过期等自身因素造成挂号后无法正常就诊的情况，智慧医疗不承担任何责任。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（三）为保护各医院患者权益，防止号贩倒号行为，请您在医院就诊时，按照医院要求携带相关就诊介质。由于自身原因泄露信息导致就诊不成功，后果由您自负。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（四）针对智慧医疗提供不同医院的就诊服务，由于各医院内部管理要求以及开通的功能有所不同，请您按照就诊医院管理要求以及开通功能进行就诊。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（五）当你使用智慧医疗成功挂号后，若发生医院停止或医院医生无法出诊的情况，医院可通过智慧医疗等方式尽可能在第一时间提供相关停诊通知。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>七、软件的安装与卸裁</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）智慧医疗功能须通过下载“昆明人社通手机<span style='font-family:宋体'>APP</span><span style='font-family:仿宋_GB2312'>应用”获得此功能。如果您从未经智慧医疗授权的第三方获取本软件或与本软件名称相同的安装程序，智慧医疗无法保证该软件能够正常使用，并对因此给您造成的损失将不予负责。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）下裁安装程序后，您需要按照该程序提示的步骤正确安装。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（三）智慧医疗涉及的昆明人社通客户端软件提供包括 <span style='font-family:宋体'>iOS</span><span style='font-family:仿宋_GB2312'>、</span><span style='font-family:宋体'>Android</span><span style='font-family:仿宋_GB2312'>两个应用版本，您必须选择与所安装手机相匹配的软件版本。</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（四）如果您不再需要使用本软件或者需要安装新版软件，可以自行卸载。如果您愿意帮助智慧医疗改进产品服务，请告知卸载的原因。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>八、软件的更新</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）为了改善用户体验、完善服务内容，智慧医疗将不断努力开发新的服务，并为您不时提供软件版本升级。<span style='font-family:宋体'>(</span><span style='font-family:仿宋_GB2312'>这些更新可能会采取软件替换、修改、功能强化、版本升级等形式</span><span style='font-family:宋体'>)</span></span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）为了保证本软件及服务的安全性和功能的一致性，智慧医疗有权不经向您特别通知而对软件进行更新，或者对软件的全部或部分功能或效果进行改变或限制。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（三）本软件新版本发布后，旧版本的软件可能无法使用。智慧医疗不保证旧版本软件继续可用及相应的客户服务，请您随时核对并下载最新版本。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:方正宋黑简体;font-size:14px'>九、争议解决</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（一）所有因本协议引起的或与本协议有关的争议，本着互让互利的原则，通过协商解决。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:仿宋_GB2312;font-size:14px'>（二）按照前述条款的约定，仍无法解决争议的，任何一方均可提交昆明地区有管辖权的人民法院解决。</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <span style=';font-family:宋体;font-size:14px'>&nbsp;</span></p>" +
                "<p style='text-indent:43px;text-align:justify;text-justify:inter-ideograph'>" +
                "    <strong><span style='font-family: 仿宋_GB2312;font-size: 14px'>本人已阅读、理解并同意上述协议条款内容。</span></strong></p>" +
                "</body>" +
                "</html>";
    }
}
