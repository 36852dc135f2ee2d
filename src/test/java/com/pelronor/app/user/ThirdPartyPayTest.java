/*
 * Pays the personal part through UnionPay and Alipay. The tests check that cancel and fail answers
 * leave the screen open, and that the merchant gets the paid code 2 only after a success answer.
 */
package com.pelronor.app.user;

import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.unionpay.UPPayAssistEx;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.Map;

import static android.app.Activity.RESULT_OK;
import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

public class ThirdPartyPayTest extends PayTestBase {

    @Test
    public void unionPayIsPaidOnlyWhenTheClientSaysSuccess() throws Exception {
        MainForPayActivity main = openPay(order());
        click(main, ll_union_pay);
        waitFor(() -> shadowOf(main).peekNextStartedActivity() != null);
        Intent start = shadowOf(main).getNextStartedActivityForResult().intent;
        assertEquals(UPPayAssistEx.PayActivity.class.getName(), start.getComponent().getClassName());
        // The tn extra names the order the app placed on the test server, which records its
        // service id and its amount of 51.40, the personal part.
        Map<String, String> pending = server.pendingOrder(start.getStringExtra("tn"));
        assertEquals("80003", pending.get("service_id"));
        assertEquals("51.40", pending.get("amount"));
        // The payment activity's own result is used as the first answer, and the app treats it as
        // a user cancellation.
        Intent answer = shadowOf(Robolectric.buildActivity(UPPayAssistEx.PayActivity.class, start)
                .setup().get()).getResultIntent();
        shadowOf(main).receiveResult(start, RESULT_OK, answer);
        waitForToast("用户取消了支付");
        // The same request intent is answered again each time, so every pay_result value reaches
        // the same handler.
        shadowOf(main).receiveResult(start, RESULT_OK, new Intent().putExtra("pay_result", "fail"));
        waitForToast("支付失败");
        assertFalse(main.isFinishing());
        shadowOf(main).receiveResult(start, RESULT_OK, new Intent().putExtra("pay_result", "success"));
        assertEquals(2, resultCode(main));
    }

    @Test
    public void alipayIsPaidOnlyWhenPayTaskSaysSo() throws Exception {
        MainForPayActivity main = openPay(order());
        click(main, ll_pay_alipay);
        waitForToast("用户取消了支付");
        assertFalse(main.isFinishing());
        String unpaid = PayTask.answer;
        // PayTask.answer is static and shared by all tests, so it is restored in finally; 9000
        // here replaces the default 6001 cancel answer.
        PayTask.answer = "resultStatus={9000};memo={};result={success=\"true\"}";
        try {
            click(main, ll_pay_alipay);
            assertEquals(2, resultCode(main));
        } finally {
            PayTask.answer = unpaid;
        }
    }
}
