/*
 * Tests the payment path: the engine events payIsSupport and payPay reach the UC plugin, and
 * PayAgent is driven from Java. The UC SDK double answers unpaid unless setNextPayPaid(true) is
 * called. It logs the request and any paid order id under UCGameSDK, and the tests compare those
 * logs with what comes back.
 */
package com.talveto.component;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import cn.uc.gamesdk.UCGameSDK;

import com.talveto.component.pay.IPayCallback;
import com.talveto.component.pay.PayAgent;
import com.talveto.component.pay.PayInfo;
import com.talveto.stubs.Launcher;
import com.talveto.stubs.NativeEngine;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {
    /**
     * PayTest expects 6.5 × 3 to become amount 19.5, uid r1 to fill both role fields, roleLevel 12
     * to become grade and extension x to become customInfo.
     */
    private static final String ORDER = "{\"tradeId\":\"t-9\",\"price\":6.5,\"count\":3,\"uid\":\"r1\",\"roleLevel\":12,\"extension\":\"x\"}";

    @Before
    public void startApp() {
        TestApp.start();
    }

    @Test
    public void isSupportedWithUCPlugin() {
        assertEquals("true", NativeEngine.sync(TestApp.message("payIsSupport", "{}", -1)));
    }

    @Test
    public void paidOrderIsRepliedWithInvokeId() throws Exception {
        UCGameSDK.defaultSDK().setNextPayPaid(true);
        NativeEngine.async(TestApp.message("payPay", ORDER, 41));
        Launcher.settle();

        List<String> logs = TestApp.logs("UCGameSDK");
        assertEquals("pay amount=19.5 roleId=r1 roleName=r1 grade=12 customInfo=x transactionNumCP=t-9", logs.get(0));
        JSONObject reply = NativeEngine.last("cppInvokeJavaAsyncCallback", "payPay");
        assertEquals(41, reply.getInt("invokeId"));
        JSONObject data = reply.getJSONObject("data");
        // isSuccess arrives as the string "true", not a JSON boolean, and msg is empty on success.
        assertEquals("true", data.getString("isSuccess"));
        assertEquals("", data.getString("msg"));
        // outerTid is the order id the SDK logged, tying the reply to the paid order.
        assertEquals("paid order " + data.getString("outerTid"), logs.get(1));
    }

    @Test
    public void unpaidOrderGetsNoReply() throws Exception {
        NativeEngine.async(TestApp.message("payPay", ORDER, 42));
        Launcher.settle();

        // Without setNextPayPaid the SDK answers -500, so only the pay request is logged.
        assertEquals(1, TestApp.logs("UCGameSDK").size());
        for (String message : NativeEngine.received()) {
            // Checks every received message, since no reply carrying invokeId 42 may exist.
            assertFalse(message, message.startsWith("cppInvokeJavaAsyncCallback") && message.contains("\"invokeId\":42"));
        }
    }

    @Test
    public void payFromJava() {
        final List<String> answers = new ArrayList<String>();
        IPayCallback callback = new IPayCallback() {
            @Override
            public void callback(boolean isSuccess, String msg, String outerTid) {
                answers.add(isSuccess + " " + msg + " " + outerTid);
            }
        };
        PayInfo info = new PayInfo();
        info.setPrice(2);
        info.setCount(1);
        UCGameSDK.defaultSDK().setNextPayPaid(true);
        PayAgent.getInstance().pay(info, callback);
        // "true  " has two spaces because msg is empty; outerTid is the logged order id.
        assertEquals("true  " + TestApp.logs("UCGameSDK").get(1).substring("paid order ".length()), answers.get(0));

        new PayAgent().pay(info, callback);
        // A PayAgent built with new rather than getInstance answers true, "not support" and "ns".
        assertEquals("true not support ns", answers.get(1));
    }
}
