/*
 * Exercises the util classes against a local HTTP backend started before each test: string, image
 * and upload requests, request cancelling, the network check, the countdown button and the saved
 * user name. Each async callback appends its value to answers. Backend.await then blocks until a
 * condition on that list or on a view holds, and tests count entries to know how many callbacks
 * ran. Main-looper idling advances time for callbacks and timers.
 */
package com.tortaro.doctor.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Looper;
import android.util.Base64;
import android.widget.Button;
import android.widget.ImageView;

import com.tortaro.doctor.Backend;
import com.tortaro.doctor.HttpClientTestRunner;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientTestRunner.class)
public class UtilTest {
    private static final String PICTURE = "http://api.doctor-portal.example/pictures/case_blue.png";
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * This list can also hold null, which is how a failed string request shows up.
     */
    private final List<Object> answers = new ArrayList<>();

    @Before
    public void setUp() {
        Backend.start();
    }

    @Test
    public void stringRequestsHandOnTheAnswerOrNull() {
        GetDataByVolley.getStringByPost("https://api.clinic.example/V2/Doctor/get_hospital", "t", answers::add);
        // The missing path fails, so this callback receives null. The two answers may arrive in
        // either order, which is why the checks use anyMatch and contains rather than indexes.
        GetDataByVolley.getStringByGet("http://api.clinic.example/V2/Doctor/missing", "t", answers::add);
        Backend.await(() -> answers.size() == 2);
        assertTrue(answers.stream().anyMatch(a -> a != null && a.toString().contains("\"10000\"")));
        assertTrue(answers.contains(null));
    }

    @Test
    public void cancelledRequestNeverAnswers() {
        GetDataByVolley.getStringByPost("https://api.clinic.example/V2/Doctor/get_hospital", "cancelled", answers::add);
        // The request is cancelled by its tag. The "kept" request gives the test something to wait
        // for, and the one-second idle afterwards gives any late answer from the cancelled request
        // time to arrive and be counted.
        GetDataByVolley.cancelRequest("cancelled");
        GetDataByVolley.getStringByPost("https://api.clinic.example/V2/Doctor/get_hospital", "kept", answers::add);
        Backend.await(() -> answers.size() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(1, answers.size());
    }

    @Test
    public void picturesLoadIntoBitmapsAndViews() {
        GetDataByVolley.getImage(PICTURE, "t", answers::add);
        Backend.await(() -> answers.size() == 1);
        assertTrue(answers.get(0) instanceof Bitmap);
        ImageView view = new ImageView(context);
        // The same picture is loaded into a view. Success means the drawable's bitmap has the
        // width of the one getImage returned.
        GetDataByVolley.loaderImage(PICTURE, view);
        Backend.await(() -> view.getDrawable() instanceof BitmapDrawable
                && ((BitmapDrawable) view.getDrawable()).getBitmap().getWidth() == ((Bitmap) answers.get(0)).getWidth());
    }

    @Test
    public void uploadPostsTheScaledPictureAndBase64IsJpeg() throws Exception {
        // A real 40x30 PNG file is written so that sendData has a path to read.
        Bitmap bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        File file = new File(context.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        UploadPic.sendData(bitmap, file.getPath());
        // The test waits until the backend has recorded a POST to the head-portrait endpoint
        // answered with code 10000. It then stops the backend to show that a failed upload throws.
        Backend.await(() -> Backend.seen("POST /V2/Doctor/modify_head_portrait 10000"));
        Backend.stop();
        assertThrows(Exception.class, () -> UploadPic.sendData(bitmap, file.getPath())); // no backend: the failure reaches the caller
        // Base64 output decodes to bytes starting FF D8, the JPEG start-of-image marker, whatever
        // the source format.
        byte[] jpeg = Base64.decode(UploadPic.bitmapToBase64(bitmap), Base64.DEFAULT);
        assertEquals((byte) 0xFF, jpeg[0]);
        assertEquals((byte) 0xD8, jpeg[1]);
        // A null bitmap yields null instead of throwing.
        assertNull(UploadPic.bitmapToBase64(null));
    }

    @Test
    public void networkIsWifiOrMobileElseToast() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, ShadowNetworkInfo.newInstance(
                NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        assertTrue(NetworkUtil.isNetwork(context));
        // Clearing both the Wi-Fi and mobile entries leaves no network at all.
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_WIFI, null);
        shadowOf(cm).setNetworkInfo(ConnectivityManager.TYPE_MOBILE, null);
        // No toast exists yet, so the toast checked afterwards must come from isNetwork.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertFalse(NetworkUtil.isNetwork(context));
        assertEquals("无网路链接！", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void countDownShowsSecondsThenEnablesTheButton() {
        Button button = new Button(context);
        // The timer runs 3000 ms in 1000 ms ticks. After 1100 ms, about 2000 ms remain, so the
        // button shows "2" and stays disabled. Once the timer finishes, the button is re-enabled
        // and its text is cleared.
        new TimeCountUtil(null, 3000, 1000, button).start();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1100));
        assertFalse(button.isEnabled());
        assertEquals("2", button.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue(button.isEnabled());
        assertEquals("", button.getText().toString());
    }

    @Test
    public void userNameIsWhatLoginSaved() {
        // Configs.getUserName takes no context, yet it returns what was stored under the
        // "username" key.
        CacheUtils.setParam(context, "username", "13800000001");
        assertEquals("13800000001", Configs.getUserName());
    }
}
