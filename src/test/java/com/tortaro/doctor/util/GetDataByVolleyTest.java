/*
 * Checks two static helpers: switchStatus, which maps a response status code to a toast and a
 * boolean, and getJsonByPost, whose repeated calls must not start more worker threads than one
 * request queue would. It runs under Robolectric so that toasts can be read back through
 * ShadowToast.
 */
package com.tortaro.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GetDataByVolleyTest {
    /**
     * The Robolectric application context is enough for both toasts and request queues, and no
     * activity is needed.
     */
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void switchStatusToastsTheCodeAndNullAsNetworkError() {
        // "10000" is the code that must show no toast. The null check on the next line only holds
        // because no earlier toast was shown in this test.
        GetDataByVolley.switchStatus(context, "10000");
        assertNull(ShadowToast.getTextOfLatestToast());
        // The null status maps to the network-error text. That expected text starts with a space,
        // and the comparison is exact.
        String[][] cases = {{"10004", "账号不存在"}, {"10008", "验证码错误"}, {"10100", "账号已存在"},
                {"10106", "登录凭证失效"}, {null, " 网络异常，请稍后再试"}};
        for (String[] c : cases) {
            GetDataByVolley.switchStatus(context, c[0]);
            assertEquals(c[1], ShadowToast.getTextOfLatestToast());
        }
        // Only some codes make switchStatus return true. "10010" does, with its own toast, while
        // the unlisted "10011" returns false.
        assertTrue(GetDataByVolley.switchStatus(context, "10010"));
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        assertFalse(GetDataByVolley.switchStatus(context, "10011"));
    }

    @Test
    public void postsShareOneRequestQueue() {
        // The thread count is taken before any post. Four posts must add at most five threads, so
        // each call cannot build a queue of its own.
        int threads = Thread.activeCount();
        for (int i = 0; i < 4; i++) {
            GetDataByVolley.getJsonByPost(context, "https://api.clinic.example/V2/Doctor/get_hospital", new JSONObject(), "t", d -> { });
        }
        assertTrue(Thread.activeCount() <= threads + 5); // one queue's dispatchers
    }
}
