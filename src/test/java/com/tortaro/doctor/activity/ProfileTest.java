/*
 * Robolectric tests of the profile screens: loading and saving, the completion checks a new
 * account passes in order, title and office codes, a photo delivered after recreation, and the
 * date wheels. The backend is restarted before each test and stopped after it. A row click starts
 * a picker, the test acts in it, and back hands the picker's result to the profile through
 * receiveResult. Intents that may not exist yet are read through next.
 */
package com.tortaro.doctor.activity;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.tortaro.doctor.Backend;
import com.tortaro.doctor.HttpClientTestRunner;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.DateActivity;
import com.tortaro.doctor.activity.center.MyProfileActivity;
import com.tortaro.doctor.util.Office;
import com.tortaro.doctor.view.WheelView;

import java.time.Duration;
import java.time.LocalDate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(HttpClientTestRunner.class)
public class ProfileTest {
    /**
     * Prefix that the head portrait address is checked against.
     */
    private static final String PICS = "http://api.doctor-portal.example/pictures/";

    @Before
    public void setUp() {
        Backend.stop(); // saving changes accounts: each test gets a fresh backend, and leaves none
        Backend.start();
    }

    @After
    public void tearDown() {
        Backend.stop();
    }

    @Test
    public void myProfileLoadsSavesAndReopensWithWhatWasSaved() {
        login("13800000001");
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        // The loaded profile fills in after setup, so fields are read only once the sex shows.
        Backend.await(() -> text(p, R.id.tv_sexy).equals("男"));
        assertEquals("张明|北京协和医院|呼吸内科|主任医师|110101198001011234|慢性阻塞性肺病、哮喘", fields(p));
        // head_portrait is a private field, read by reflection.
        assertEquals(PICS + "doctor_grey.png", ReflectionHelpers.getField(p, "head_portrait"));
        ((TextView) p.findViewById(R.id.tv_nick_name)).setText("张明明");
        tapAndOk(picker(p, R.id.ll_sexy), "女", p);
        tapAndOk(picker(p, R.id.ll_technical_post), "副主任医师", p);
        // The office is set by replying to the started picker directly with an office_name extra,
        // without building OfficeListActivity.
        result(p, R.id.ll_office_name, new Intent().putExtra("office_name", "ＣＴ诊断"));
        // certificate_pic1 is the head portrait slot, which is why the reopened profile below has
        // a new head picture.
        photo(p, R.id.certificate_pic1);
        p.findViewById(R.id.tv_save).performClick();
        // Saving finishes the screen with RESULT_OK and the new nickname for the home screen.
        Backend.await(p::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        assertEquals("张明明", shadowOf(p).getResultIntent().getStringExtra("newNickName"));

        MyProfileActivity again = Robolectric.buildActivity(MyProfileActivity.class).setup().get();
        Backend.await(() -> text(again, R.id.tv_sexy).equals("女"));
        assertEquals("张明明|北京协和医院|ＣＴ诊断|副主任医师|110101198001011234|慢性阻塞性肺病、哮喘", fields(again));
        String head = ReflectionHelpers.getField(again, "head_portrait");
        assertTrue(head, head.startsWith(PICS) && !head.endsWith("doctor_grey.png"));
    }

    @Test
    public void completionToastsEachMissingFieldThenGoesToReview() {
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class, login("13800000002")).setup().get();
        assertEquals("完善信息", text(p, R.id.tv_name));
        // Each toast call presses save on the form as filled so far, and the toast names the first
        // field still missing, so the calls follow the order in which the screen checks its
        // fields.
        toast(p, "请填写姓名");
        ((TextView) p.findViewById(R.id.tv_nick_name)).setText("赵新");
        toast(p, "请选择性别");
        tapAndOk(picker(p, R.id.ll_sexy), "男", p);
        toast(p, "请填写医院");
        tapAndOk(picker(p, R.id.ll_hospital_name), "上海瑞金医院", p);
        toast(p, "请选择科室");
        OfficeListActivity office = picker(p, R.id.ll_office_name);
        // The office list has two levels, a group and then an office within it; back delivers the
        // final pick.
        click(office, "内科");
        click(office, "肾病学");
        back(p, office);
        toast(p, "请选择职称");
        tapAndOk(picker(p, R.id.ll_technical_post), "主治医师", p);
        toast(p, "请填写擅长");
        edit(p, R.id.ll_skill, "肾炎");
        toast(p, "请填写简介");
        edit(p, R.id.tv_introduction, "肾内科医生");
        toast(p, "请填写身份证号");
        edit(p, R.id.ll_id, "110101199001011234");
        toast(p, "请上传头像");
        photo(p, R.id.certificate_pic1);
        toast(p, "至少上传一张执业照片");
        photo(p, R.id.certificate_pic3);
        assertEquals("赵新|上海瑞金医院|肾病学|主治医师|110101199001011234|肾炎", fields(p));
        p.findViewById(R.id.tv_save).performClick();
        // Once the form is complete, save starts VerifyActivity with the submitted message and the
        // doctor's name.
        Intent verify = next(p);
        assertEquals(VerifyActivity.class.getName(), verify.getComponent().getClassName());
        assertEquals("资料已提交，请等待审核", verify.getStringExtra("message"));
        assertEquals("赵新", text(Robolectric.buildActivity(VerifyActivity.class, verify).setup().get(), R.id.tv_doctor_name));
        // Signing in again now routes to VerifyActivity with the under-review message instead of
        // the just-submitted one.
        Intent review = login("13800000002");
        assertEquals(VerifyActivity.class.getName(), review.getComponent().getClassName());
        assertEquals("您的资料正在审核中", review.getStringExtra("message"));
    }

    @Test
    public void titlePickerMapsEachTitleToItsCode() {
        MyProfileActivity p = Robolectric.buildActivity(MyProfileActivity.class, new Intent().putExtra("type", 1)).setup().get();
        String[] titles = {"住院医师", "主治医师", "副主任医师", "主任医师", "其他"};
        // Titles sit in code order, so title i has code i + 1; for example, the third, 副主任医师, maps
        // to "3" and back.
        for (int i = 0; i < titles.length; i++) {
            tapAndOk(picker(p, R.id.ll_technical_post), titles[i], p);
            assertEquals(titles[i], text(p, R.id.tv_technical));
            assertEquals(String.valueOf(i + 1), p.parseStringToId(titles[i]));
            assertEquals(titles[i], p.parseIdToString(String.valueOf(i + 1)));
        }
        assertNull(p.parseIdToString("null")); // a profile saved with no title
    }

    @Test
    public void photoCroppedWhileTheScreenWasRecreatedLandsInItsSlot() {
        ActivityController<MyProfileActivity> c = Robolectric.buildActivity(MyProfileActivity.class,
                new Intent().putExtra("type", 1)).setup();
        c.get().findViewById(R.id.certificate_pic2).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select).performClick();
        Intent pick = next(c.get());
        // The screen is recreated after the album was opened but before any result arrived, and
        // both results go to the new instance.
        MyProfileActivity p = c.recreate().get();
        shadowOf(p).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
        // A tap on pic2 fills work_card1, and the 30 px crop shows in the tapped slot, so the slot
        // that asked for a photo survives recreation.
        assertNotEquals("", ReflectionHelpers.getField(p, "work_card1"));
        assertEquals(30, ((BitmapDrawable) ((ImageView) p.findViewById(R.id.certificate_pic2)).getDrawable()).getBitmap().getWidth());
    }

    @Test
    public void officeListGivesEachPickedNameItsCode() {
        // Each row is group, office, code; a group with no second level, such as 体检科, finishes the
        // list on its own.
        String[][] picks = {{"内科", "肾病学", "9"}, {"传染科", "动物源性传染病", "98"}, {"医学影像科", "Ｘ线诊断", "125"},
                {"医学影像科", "ＣＴ诊断", "126"}, {"体检科", "体检科", "165"}, {"预防保健科", "预防保健科", "1"},
                {"中医科", "中医内科", "137"}};
        for (String[] pick : picks) {
            OfficeListActivity o = Robolectric.buildActivity(OfficeListActivity.class).setup().get();
            click(o, pick[0]);
            // When the first click already finished the list, the second click is skipped.
            if (!o.isFinishing()) {
                click(o, pick[1]);
            }
            assertEquals(pick[1], shadowOf(o).getResultIntent().getStringExtra("office_name"));
            // Office.getMap gives the code for the picked office; for example, 肾病学 maps to "9".
            assertEquals(pick[2], Office.getMap().get(pick[1]));
        }
    }

    @Test
    public void dateStartsAtTodayOkReturnsBirthdayCancelReturnsNothing() {
        LocalDate today = LocalDate.now();
        DateActivity d = Robolectric.buildActivity(DateActivity.class).setup().get();
        WheelView month = (WheelView) d.findViewById(R.id.month);
        // The month wheel starts scrolled by one row height per month before the current one; in
        // March, for example, that is two rows.
        assertEquals((today.getMonthValue() - 1) * rows(month).getChildAt(0).getHeight(), month.getScrollY());
        d.findViewById(R.id.date_ok).performClick();
        // The birthday is year-month-day without zero padding, here today's date.
        assertEquals(today.getYear() + "-" + today.getMonthValue() + "-" + today.getDayOfMonth(),
                shadowOf(d).getResultIntent().getStringExtra("birthday"));
        DateActivity cancelled = Robolectric.buildActivity(DateActivity.class).setup().get();
        cancelled.findViewById(R.id.date_cancel).performClick();
        assertTrue(cancelled.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cancelled).getResultCode());
        assertNull(shadowOf(cancelled).getResultIntent());
    }

    @Test
    public void changingYearOrMonthRefillsTheDays() {
        DateActivity d = Robolectric.buildActivity(DateActivity.class).setup().get();
        WheelView year = (WheelView) d.findViewById(R.id.year);
        WheelView month = (WheelView) d.findViewById(R.id.month);
        WheelView day = (WheelView) d.findViewById(R.id.day);
        tap(year, "2024");
        month.scrollTo(0, rows(month).getChildAt(0).getHeight()); // drag to "2" and let go: selected when it stops
        // An ACTION_UP ends the drag, and the 300 ms idle gives the wheel time to stop and select
        // the row it rests on.
        month.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 0, 0, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        // The day wheel's rows minus two: 29 days for February 2024, a leap year.
        assertEquals(29, rows(day).getChildCount() - 2);
        tap(year, "2023");
        // 2023 is not a leap year, so February drops to 28 days.
        assertEquals(28, rows(day).getChildCount() - 2);
        assertEquals("2023-2-1", text(d, R.id.select_date));
        tap(year, "2000");
        // 2000 is divisible by 400 and so is a leap year, with 29 days.
        assertEquals(29, rows(day).getChildCount() - 2);
    }

    private static Intent login(String telephone) {
        return next(Backend.login(telephone, "doctor123"));
    }

    private static Intent next(Activity from) {
        // A one-element array, because the lambda can't assign a local; getNextStartedActivity
        // removes the intent it returns, so the one the condition found must be kept.
        Intent[] started = new Intent[1];
        Backend.await(() -> (started[0] = shadowOf(from).getNextStartedActivity()) != null);
        return started[0];
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    private static String fields(Activity p) {
        // The order is nickname, hospital, office, title, ID number and skill; the tests compare
        // the joined string as a whole.
        return String.join("|", text(p, R.id.tv_nick_name), text(p, R.id.tv_hospial), text(p, R.id.tv_office_name),
                text(p, R.id.tv_technical), text(p, R.id.id_card), text(p, R.id.tv_skill));
    }

    private static void toast(Activity p, String expected) {
        p.findViewById(R.id.tv_save).performClick();
        assertEquals(expected, ShadowToast.getTextOfLatestToast());
    }

    /** Clicks a row of the profile and starts the picker it asks for. */
    private static <T extends Activity> T picker(Activity p, int row) {
        p.findViewById(row).performClick();
        return Backend.next(p);
    }

    private static void back(Activity p, Activity picker) {
        // Delivers the picker's own intent, result code and result data to the profile, standing
        // in for the picker finishing.
        shadowOf(p).receiveResult(picker.getIntent(), shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
    }

    private static void result(Activity p, int row, Intent data) {
        p.findViewById(row).performClick();
        // Replies RESULT_OK with data to whatever the row started, without creating that activity.
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK, data);
    }

    private static void tapAndOk(Activity wheel, String item, Activity p) {
        tap((WheelView) wheel.findViewById(R.id.wheel_view), item);
        // tv_ok is clicked after the choice so that the picker has set its result before back
        // reads it.
        wheel.findViewById(R.id.tv_ok).performClick();
        back(p, wheel);
    }

    private static void edit(Activity p, int row, String value) {
        EditHospitalActivity e = picker(p, row);
        ((TextView) e.findViewById(R.id.et_content)).setText(value);
        e.findViewById(R.id.tv_save).performClick();
        back(p, e);
    }

    /** Picks from the album in the photo dialog and hands back the cropped bitmap. */
    private static void photo(Activity p, int picture) {
        p.findViewById(picture).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.tv_dialog_select).performClick();
        // The album answer carries a content URI, and the profile then asks for a crop.
        shadowOf(p).receiveResult(next(p), Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/1")));
        Intent crop = next(p);
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop answer's data extra is a 30 x 30 bitmap, the size that the slot is later
        // checked for.
        shadowOf(p).receiveResult(crop, Activity.RESULT_OK,
                new Intent().putExtra("data", Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888)));
    }

    private static void click(OfficeListActivity o, String name) {
        ListView lv = (ListView) o.findViewById(R.id.lv_office);
        for (int i = 0; i < lv.getAdapter().getCount(); i++) {
            // Items are compared with equals, so a name must match an adapter item exactly; an
            // unmatched name fails the test.
            if (name.equals(lv.getAdapter().getItem(i))) {
                lv.performItemClick(null, i, i);
                return;
            }
        }
        fail(name);
    }

    private static ViewGroup rows(WheelView w) {
        // The first child of a WheelView holds one view per row.
        return (ViewGroup) w.getChildAt(0);
    }

    private static void tap(WheelView w, String item) {
        for (int i = 0; i < rows(w).getChildCount(); i++) {
            if (item.equals(((TextView) rows(w).getChildAt(i)).getText().toString())) {
                // Clicking a row is how a wheel item is chosen here; an item found in no row fails
                // the test.
                rows(w).getChildAt(i).performClick();
                return;
            }
        }
        fail(item);
    }
}
