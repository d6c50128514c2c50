/*
 * Robolectric tests of the home screen a signed-in doctor reaches: its case and patient lists, the
 * expert pager and booking form, the nickname handed back by the profile screen, and a patient's
 * record pager with its picture strip. Before each test the backend is restarted and one account
 * signs in, and the MainActivity that results is kept in main. The backend is stopped after each
 * test. touch builds gestures on a decor view, and every event of one gesture shares a single down
 * time.
 */
package com.tortaro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortaro.doctor.Backend;
import com.tortaro.doctor.HttpClientTestRunner;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.MyFriendsActivity;
import com.tortaro.doctor.activity.center.MyItinerantActivity;
import com.tortaro.doctor.activity.center.MyProfileActivity;
import com.tortaro.doctor.bean.MyOrderListBean;
import com.tortaro.doctor.view.HorizontalListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientTestRunner.class)
public class HomeTest {
    /**
     * Replaced before every test, so no test sees another's clicks or bookings.
     */
    private MainActivity main;

    @Before
    public void signIn() {
        Backend.stop(); // fresh bookings
        Backend.start();
        // The MainActivity that Backend.next yields after the login; every test starts from it.
        main = Backend.next(Backend.login("13800000001", "doctor123"));
    }

    @After
    public void stop() {
        Backend.stop();
    }

    /**
     * Takes an Activity or a View because the tests look up fields on whole screens and also
     * inside pager pages and adapter rows; anything else fails the View cast with
     * ClassCastException.
     */
    private static TextView text(Object in, int id) {
        return (TextView) (in instanceof Activity ? ((Activity) in).findViewById(id) : ((View) in).findViewById(id));
    }

    /**
     * Set only by an ACTION_DOWN and reused by the MOVE and UP events after it, so a gesture must
     * begin with a down, and all its event times are offsets from that press.
     */
    private static long downTime;

    /** A finger's event on the screen, at a time after its last press. */
    private static void touch(View root, int action, long after, float x, float y) {
        if (action == MotionEvent.ACTION_DOWN) downTime = SystemClock.uptimeMillis();
        // The event time is downTime plus after; for example, the third move of the drag below
        // comes 60 ms after the press, at x 205.
        root.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime + after, action, x, y, 0));
        // Idling the main looper after each event lets posted work such as scrolling and click
        // callbacks run before the next event is sent.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private ListView list(Activity a, int id) {
        ListView lv = (ListView) a.findViewById(id);
        // The list is returned only once it has an adapter with at least one row, so counts read
        // afterwards don't come from a missing or empty adapter.
        Backend.await(() -> lv.getAdapter() != null && lv.getAdapter().getCount() > 0);
        return lv;
    }

    @Test
    public void homeListsAndProfileName() {
        ListView hall = list(main, R.id.lv_case_hall), patients = list(main, R.id.lv_patient);
        assertEquals(3, hall.getAdapter().getCount());
        assertEquals(2, patients.getAdapter().getCount());
        View row = hall.getAdapter().getView(0, null, hall); // rows recycled for a case and a patient with a blank field
        // Item 2 is bound into the view made for item 0, and the expected empty text shows that a
        // blank field clears the old row's value instead of keeping it.
        assertEquals("", text(hall.getAdapter().getView(2, row, hall), R.id.tv_read_count).getText().toString());
        row = patients.getAdapter().getView(0, null, patients);
        assertEquals("", text(patients.getAdapter().getView(1, row, patients), R.id.tv_patient_age).getText().toString());
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_expert);
        Backend.await(() -> vp.getAdapter() != null);
        assertEquals(3, vp.getAdapter().getCount());
        assertEquals("张明", text(main, R.id.tv_doctor_name).getText().toString());
        main.findViewById(R.id.tv_my_profile).performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(MyProfileActivity.class.getName(), profile.getComponent().getClassName());
        // Returning MyProfileActivity's intent with RESULT_OK and a newNickName extra stands in
        // for the profile screen finishing; the home name must switch to that extra.
        shadowOf(main).receiveResult(profile, Activity.RESULT_OK, new Intent().putExtra("newNickName", "张小明"));
        assertEquals("张小明", text(main, R.id.tv_doctor_name).getText().toString());
        main.findViewById(R.id.tv_my_doctor).performClick();
        assertEquals(MyFriendsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patientRecordsOpenPicture() {
        shadowOf(list(main, R.id.lv_patient)).performItemClick(0);
        PatientCaseActivity cases = Backend.next(main);
        ViewPager vp = (ViewPager) cases.findViewById(R.id.vp_patient_case);
        Backend.await(() -> vp.getAdapter() != null);
        assertEquals(2, vp.getAdapter().getCount()); // patient 101 has two records
        // findViewById on the pager returns the first match among its children in order, so this
        // strip belongs to the page attached first.
        HorizontalListView pics = (HorizontalListView) vp.findViewById(R.id.hlv_laboratory_title);
        assertEquals(3, pics.getChildCount()); // padded to three cells
        pics.getChildAt(0).performClick();
        ImageShow show = Backend.next(cases);
        assertEquals("http://api.doctor-portal.example/pictures/case_blue.png", show.getIntent().getStringExtra("pic_url"));
        ImageView iv = (ImageView) show.findViewById(R.id.iv_image); // the 16 px picture replaces the 48 px logo
        Backend.await(() -> ((BitmapDrawable) iv.getDrawable()).getBitmap().getWidth() == 16);
        View page = null; // the record on screen holds five pictures, more than fit
        // Child order need not match page order, so the page on screen is the child whose left
        // edge equals the pager's scroll offset.
        for (int i = 0; i < vp.getChildCount(); i++)
            if (vp.getChildAt(i).getLeft() == vp.getScrollX()) page = vp.getChildAt(i);
        page.scrollTo(0, 10000); // its picture strip sits below the screen
        HorizontalListView strip = (HorizontalListView) page.findViewById(R.id.hlv_laboratory_title);
        View last = strip.getChildAt(4);
        Rect seen = new Rect();
        assertFalse(last.getGlobalVisibleRect(seen) && seen.width() == last.getWidth());
        int[] at = new int[2];
        strip.getLocationInWindow(at);
        View root = cases.getWindow().getDecorView();
        // A leftward drag on the strip, 50 px below its top in window coordinates: ten moves of 25
        // px, 20 ms apart, take x from 280 to 30 by 200 ms.
        touch(root, MotionEvent.ACTION_DOWN, 0, 280, at[1] + 50);
        for (int i = 1; i <= 10; i++) touch(root, MotionEvent.ACTION_MOVE, 20 * i, 280 - 25 * i, at[1] + 50);
        touch(root, MotionEvent.ACTION_MOVE, 400, 30, at[1] + 50); // held still before letting go: no fling
        touch(root, MotionEvent.ACTION_UP, 420, 30, at[1] + 50);
        assertTrue(last.getGlobalVisibleRect(seen) && seen.width() == last.getWidth());
        assertEquals(0, vp.getCurrentItem()); // the drag slid the strip, not the records
        // A quick tap, with down and up 50 ms apart, at the centre of the fifth cell, which is now
        // fully visible.
        touch(root, MotionEvent.ACTION_DOWN, 0, seen.centerX(), seen.centerY());
        touch(root, MotionEvent.ACTION_UP, 50, seen.centerX(), seen.centerY());
        show = Backend.next(cases);
        // The tap reaches the fifth cell, so the picture opens at position 4 with that cell's own
        // address.
        assertEquals(4, show.getIntent().getIntExtra("position", -1));
        assertEquals("http://api.doctor-portal.example/pictures/case_green.png", show.getIntent().getStringExtra("pic_url"));
        ViewPager fields = (ViewPager) page.findViewById(R.id.vp_history_content);
        View field = fields.getChildAt(0);
        fields.getAdapter().destroyItem(fields, 0, field); // pagers remove the pages they destroy
        assertEquals(null, field.getParent());
        vp.getAdapter().destroyItem(vp, 0, page);
        assertEquals(null, page.getParent());
    }

    @Test
    public void bookingExpert() {
        ViewPager vp = (ViewPager) main.findViewById(R.id.vp_expert);
        // Waits until all three expert pages are attached, so child 0 is a real page with its
        // form.
        Backend.await(() -> vp.getChildCount() == 3);
        View page = vp.getChildAt(0);
        page.findViewById(R.id.btn_upload_order).performClick();
        assertEquals("你输入的信息不完整，请补全信息！", ShadowToast.getTextOfLatestToast());
        text(page, R.id.et_order_name).setText("王五");
        text(page, R.id.et_order_age).setText("60");
        text(page, R.id.et_order_address).setText("北京");
        text(page, R.id.et_order_info).setText("咳嗽");
        // With the four fields filled, the upload button and then the submit row are clicked;
        // success is judged by the toast text given to Backend.await.
        page.findViewById(R.id.btn_upload_order).performClick();
        page.findViewById(R.id.ll_order_submit).performClick();
        Backend.await(() -> "该专家已预约".equals(ShadowToast.getTextOfLatestToast()));
        main.findViewById(R.id.tv_my_itinerant).performClick();
        MyItinerantActivity trips = Backend.next(main);
        ListView lv = list(trips, R.id.lv_my_order_list);
        // The backend was restarted for this test, so the itinerary holds just this booking, and
        // its expert name is the one shown on the booked page.
        assertEquals(1, lv.getAdapter().getCount());
        assertEquals(text(page, R.id.tv_name).getText().toString(),
                ((MyOrderListBean.DataBean.AppointmentListBean) lv.getAdapter().getItem(0)).getExpert_name());
        vp.getAdapter().destroyItem(vp, 2, page);
        assertEquals(null, page.getParent());
    }
}
