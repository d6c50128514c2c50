/*
 * Runs the my-doctors list, the doctor detail screen and the my-rounds screen against the local
 * backend. Each test first makes sure the backend is running, signs in by posting JSON straight to
 * the backend and caches token and doctor_id, then builds the activities with Robolectric. Because
 * every screen loads asynchronously, each assertion on loaded content waits first in
 * Backend.await, which steps the main looper until the condition holds. The offline test stops the
 * backend and restarts it in finally, so the tests that follow still find it running.
 */
package com.tortaro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortaro.doctor.Backend;
import com.tortaro.doctor.HttpClientTestRunner;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.MyFriendsActivity;
import com.tortaro.doctor.activity.center.MyItinerantActivity;
import com.tortaro.doctor.activity.center.detail.DoctorDetailActivity;
import com.tortaro.doctor.bean.MyDoctorBean;
import com.tortaro.doctor.util.CacheUtils;
import com.tortaro.doctor.util.MD5Encoder;

import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** 我的医生 and 我的巡诊 against the stand-in backend. */
@RunWith(HttpClientTestRunner.class)
public class DoctorsTest {

    @Before
    public void setUp() {
        // Returns at once when the backend already runs with the default seed, so the tests share
        // one server process.
        Backend.start();
    }

    /**
     * Sends body as JSON and parses the whole reply as a JSON object; an HTTP error status makes
     * getInputStream throw and fails the test.
     */
    private static JSONObject post(String action, JSONObject body) throws Exception {
        HttpURLConnection c = (HttpURLConnection) new URL("https://api.clinic.example/V2/Doctor/" + action).openConnection();
        c.setDoOutput(true);
        c.setRequestProperty("Content-Type", "application/json");
        c.getOutputStream().write(body.toString().getBytes(StandardCharsets.UTF_8));
        return new JSONObject(new String(c.getInputStream().readAllBytes(), StandardCharsets.UTF_8));
    }

    /** Signs in as a seeded account and caches token and doctor_id as LoginActivity does. */
    private static JSONObject signIn(String telephone) throws Exception {
        // The password goes as MD5Encoder's lowercase hex digest, and the result's data object
        // must carry token and doctor_id.
        JSONObject data = post("login", new JSONObject().put("account", telephone).put("client_key", "YOUR_CLIENT_KEY")
                .put("password", MD5Encoder.encode("doctor123")).put("device_id", "test")).getJSONObject("data");
        // Both values are cached before any activity in the test is built.
        CacheUtils.putSDString(RuntimeEnvironment.getApplication(), "token", data.getString("token"));
        CacheUtils.putSDString(RuntimeEnvironment.getApplication(), "doctor_id", data.getString("doctor_id"));
        return data;
    }

    private static String text(View v, int id) {
        return ((TextView) v.findViewById(id)).getText().toString();
    }

    private static String text(Activity a, int id) {
        // Looks the id up from the decor view, so any view in the window can be found.
        return text(a.getWindow().getDecorView(), id);
    }

    @Test
    public void myDoctorsListAndOpenOne() throws Exception {
        // The test expects this seeded account to have at least two doctors.
        signIn("13800000001");
        MyFriendsActivity list = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        ListView lv = list.findViewById(R.id.lv_doctor);
        // The adapter is set only after the reply arrives, so the wait has to come before any
        // count check.
        Backend.await(() -> lv.getAdapter() != null);
        assertTrue(lv.getAdapter().getCount() >= 2);
        // With rows present, the empty panel stays gone.
        assertEquals(View.GONE, list.findViewById(R.id.rl_null).getVisibility());

        // The row's bean is read before clicking, so the detail screen can be checked against the
        // same values.
        MyDoctorBean.DataBean doctor = (MyDoctorBean.DataBean) lv.getAdapter().getItem(1);
        // A null view with position 1 and id 1 calls the list's item click listener as a tap on
        // the second row would.
        lv.performItemClick(null, 1, 1);
        // Waits for the started intent, then builds DoctorDetailActivity from it as the system
        // would.
        DoctorDetailActivity detail = Backend.next(list);
        // The name is checked first, since it proves the detail reply has been shown.
        Backend.await(() -> text(detail, R.id.tv_doc_name).equals(doctor.getName()));
        assertEquals("医生详情", text(detail, R.id.tv_name));
        // contains is used because the detail texts may carry labels around the bean values.
        assertTrue(text(detail, R.id.tv_hospital_name).contains(doctor.getHname()));
        assertTrue(text(detail, R.id.tv_hospital_type).contains(doctor.getSname()));
        assertTrue(text(detail, R.id.tv_hospital_content).contains(doctor.getDcontent()));
        ImageView portrait = detail.findViewById(R.id.iv_doc_icon);  // the seed's portrait is 16 px, the default 48
        // The cast assumes the portrait is a BitmapDrawable; the wait ends once the width is the
        // downloaded portrait's rather than the default's.
        Backend.await(() -> ((BitmapDrawable) portrait.getDrawable()).getBitmap().getWidth() == 16);
        View back = detail.findViewById(R.id.ib_back);
        assertEquals(View.VISIBLE, back.getVisibility());
        back.performClick();
        // The back button is expected to finish the screen.
        assertTrue(detail.isFinishing());
    }

    /** An account with no doctors and no rounds; one booked shows after 刷新. */
    @Test
    public void emptyAccountThenBookedShowsOnRefresh() throws Exception {
        // me keeps token and doctor_id for the booking request further down.
        JSONObject me = signIn("13800000005");
        MyFriendsActivity doctors = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
        Backend.await(() -> text(doctors, R.id.content_null_tv_d).equals("没有找到您的医生信息"));

        MyItinerantActivity rounds = Robolectric.buildActivity(MyItinerantActivity.class).setup().get();
        View refresh = rounds.findViewById(R.id.refreshing);
        // Waiting for the refresh button shows the empty reply was handled before the message is
        // checked.
        Backend.await(() -> refresh.getVisibility() == View.VISIBLE);
        assertEquals("没有您的巡诊记录", text(rounds, R.id.content_null_tv_d));

        // Books with the signed-in doctor_id as user_id and expert 302; "10000" is the accepted
        // state.
        assertEquals("10000", post("user_sub_appointment", new JSONObject().put("token", me.getString("token"))
                .put("user_id", me.getString("doctor_id")).put("expert_id", 302).put("name", "王小二").put("sex", 1)
                .put("age", "36").put("address", "北京市东城区").put("disease_outline", "血糖偏高")).getString("state"));
        // The screen fetches again, which picks up the booking just made.
        refresh.performClick();
        ListView lv = rounds.findViewById(R.id.lv_my_order_list);
        Backend.await(() -> lv.getAdapter() != null);
        assertEquals(View.GONE, rounds.findViewById(R.id.rl_null).getVisibility());
        View row = lv.getAdapter().getView(0, null, lv);
        // Label and value are joined as one string with a full-width colon, and the labels use two
        // spaces to line up.
        assertEquals("专  家：吴海燕", text(row, R.id.tv_expert_name));
        assertEquals("巡诊时间：2026-03-09 14:00:00", text(row, R.id.tv_out_time));
        // The test expects the patient line to join name, sex and age with two spaces each, sex 1
        // shown as 男 and the age followed by 岁.
        assertEquals("患  者：王小二  男  36岁", text(row, R.id.tv_patient));
        assertEquals("地  址：北京市东城区", text(row, R.id.tv_address));
        assertEquals("病情概要：血糖偏高", text(row, R.id.tv_disease_outline));
    }

    @Test
    public void noBackendShowsNetworkMessage() {
        // With the backend stopped, every request from the screens below fails.
        Backend.stop();
        try {
            // All three are built before any waiting, so their requests fail together; the detail
            // screen is built without an intent.
            MyFriendsActivity doctors = Robolectric.buildActivity(MyFriendsActivity.class).setup().get();
            MyItinerantActivity rounds = Robolectric.buildActivity(MyItinerantActivity.class).setup().get();
            DoctorDetailActivity detail = Robolectric.buildActivity(DoctorDetailActivity.class).setup().get();
            String failed = "网络异常，页面加载失败";
            // A single wait covers all three screens, so it passes only once each shows the
            // failure text.
            Backend.await(() -> text(doctors, R.id.content_null_tv_d).equals(failed)
                    && text(rounds, R.id.content_null_tv_d).equals(failed) && text(detail, R.id.tv_doc_name).equals(failed));
            // The refresh button also appears after a network failure.
            assertEquals(View.VISIBLE, rounds.findViewById(R.id.refreshing).getVisibility());
        } finally {
            // Restarted in finally, so later tests find the backend even if an assertion above
            // fails.
            Backend.start();
        }
    }
}
