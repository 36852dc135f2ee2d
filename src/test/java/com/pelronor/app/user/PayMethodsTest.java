/*
 * Checks that both ways of backing out of the pay screen report cancellation to the merchant, and
 * that which pay rows appear depends on the merchant.
 */
package com.pelronor.app.user;

import android.view.KeyEvent;
import android.view.View;

import com.google.gson.JsonObject;

import org.junit.Test;

import static com.pelronor.yinhaipay.R.id.*;
import static org.junit.Assert.assertEquals;

public class PayMethodsTest extends PayTestBase {

    @Test
    public void backGivesTheMerchantCancelled() throws Exception {
        MainForPayActivity main = openPay(order());
        click(main, btn_left);
        assertEquals(1, resultCode(main));
        // A second pay screen is needed because the first one has already finished.
        MainForPayActivity main2 = openPay(order());
        main2.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(1, resultCode(main2));
    }

    @Test
    public void merchantWithoutUnionPayHidesItsRow() throws Exception {
        JsonObject order = order();
        JsonObject o = order.getAsJsonObject("orderInfo");
        // The key, merchant, merId and msnumber are all switched to the second merchant's values.
        o.addProperty("merKey", "mk-5d27e9b3a180");
        for (String k : new String[] {"merchant", "merId"}) o.addProperty(k, "HOSP002");
        o.addProperty("msnumber", "MS330100002");
        MainForPayActivity main = openPay(order);
        // The personal part is still 51.4, so only the pay rows differ from the sample merchant.
        assertEquals("￥51.4", text(main, tv_person_pay));
        assertEquals(View.GONE, main.findViewById(ll_union_pay).getVisibility());
        for (int id : new int[] {ll_medicare_pay, ll_prepay, ll_pay_alipay})
            assertEquals(View.VISIBLE, main.findViewById(id).getVisibility());
    }
}
