/*
 * Robolectric tests of signing in: where the splash and login screens send each account, the
 * update prompt, login input checks, registration and password reset. Each test starts the
 * backend, some of them with the seed file, and local sign-in state is read and written through
 * CacheUtils on the application context. started advances the main looper three seconds per check
 * so that the splash's delay passes, and returns the first intent the given screen starts.
 */
package com.tortaro.doctor.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.tortaro.doctor.Backend;
import com.tortaro.doctor.HttpClientTestRunner;
import com.tortaro.doctor.R;
import com.tortaro.doctor.activity.center.MyProfileActivity;
import com.tortaro.doctor.util.CacheUtils;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(HttpClientTestRunner.class)
public class SignInTest {
    /**
     * Path of the seed resource that the update, chat-failure and reset tests pass to
     * Backend.start.
     */
    private static final String SEED = SignInTest.class.getResource("/seed_signin.json").getPath();
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        Backend.start();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    private static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** Runs the looper (and the splash's 3 s) until the activity starts another; its intent. */
    private static Intent started(Activity a) {
        // A one-element holder, because the lambda can't assign a local; the intent must be kept
        // because getNextStartedActivity removes it.
        Intent[] next = new Intent[1];
        Backend.await(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
            return (next[0] = shadowOf(a).getNextStartedActivity()) != null;
        });
        return next[0];
    }

    private static void assertStarts(Class<?> type, Intent intent) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
    }

    private static void awaitToast(String text) {
        Backend.await(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void splashGoesToLoginWithoutCacheWithRefusedTokenOrOffline() {
        WelcomeActivity w = start(WelcomeActivity.class, null);
        assertEquals("版本号: 1.0", text(w, R.id.tv_welcome_version));
        // With nothing cached, the splash goes straight to login.
        assertStarts(LoginActivity.class, started(w));
        // A cached token that is refused, even with a cached password, still ends at login, with a
        // toast that the credential is invalid.
        CacheUtils.putSDString(context, "token", "stale");
        CacheUtils.putSDString(context, "password", "doctor123");
        assertStarts(LoginActivity.class, started(start(WelcomeActivity.class, null)));
        assertEquals("登录凭证失效", ShadowToast.getTextOfLatestToast());
        // With no active network, the splash goes to login with an offline toast.
        shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setActiveNetworkInfo(null);
        assertStarts(LoginActivity.class, started(start(WelcomeActivity.class, null)));
        assertEquals("没有联网...", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void loginAndThenSplashRouteEachReviewState() {
        Backend.stop(); // the seeded review states, whatever other tests submitted
        Backend.start();
        // One route per account t = 1 to 4; for example, account 3 goes to VerifyActivity.
        Class<?>[] routes = {MainActivity.class, MyProfileActivity.class, VerifyActivity.class, MyProfileActivity.class};
        for (int t = 1; t <= 4; t++) {
            // Each account is checked through login and then through the splash, and both must
            // route it the same way.
            Intent byLogin = started(Backend.login("1380000000" + t, "doctor123"));
            Intent bySplash = started(start(WelcomeActivity.class, null));
            for (Intent i : new Intent[] {byLogin, bySplash}) {
                assertStarts(routes[t - 1], i);
                // Only account 2 gets type 1, the extra that opens the profile as a completion
                // form.
                assertEquals(t == 2 ? 1 : 0, i.getIntExtra("type", 0));
                if (t == 4) {
                    // The rejected account also shows the rejection reason as a toast.
                    assertEquals("审核被拒绝,因为工作证照片不清晰,请重新审核", ShadowToast.getTextOfLatestToast());
                }
            }
        }
        // The VerifyActivity built from account 3's started intent shows its name and review
        // message, and back finishes it.
        VerifyActivity v = start(VerifyActivity.class, started(Backend.login("13800000003", "doctor123")));
        assertEquals("王芳", text(v, R.id.tv_doctor_name));
        assertEquals("您的资料正在审核中", text(v, R.id.tv_message));
        v.findViewById(R.id.ib_back).performClick();
        assertTrue(v.isFinishing());
    }

    @Test
    public void newerVersionOffersUpdateAndSkipGoesOnToAutoSignIn() {
        Backend.start(SEED);
        // A cached token and password let the splash sign in on its own once the update step is
        // done.
        CacheUtils.putSDString(context, "token", "t1");
        CacheUtils.putSDString(context, "password", "b3cf8003c2290ea7442d57194babf7b7"); // what login keeps: the hash
        WelcomeActivity w = start(WelcomeActivity.class, null);
        // The seeded version is newer, so the splash first starts ForceUpdateActivity.
        Intent update = started(w);
        ForceUpdateActivity f = start(ForceUpdateActivity.class, update);
        assertEquals("发现新版本: 2.0", text(f, R.id.tv_version));
        assertEquals("修复已知问题", text(f, R.id.tv_content));
        f.findViewById(R.id.btn_update).performClick();
        Intent view = shadowOf(f).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, view.getAction());
        assertEquals("http://api.doctor-portal.example/download/doctor.apk", view.getDataString());
        f.findViewById(R.id.btn_skip).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(f).getResultCode());
        // Replying RESULT_OK to the splash for the update intent lets it go on to sign in, which
        // reaches MainActivity.
        shadowOf(w).receiveResult(update, Activity.RESULT_OK, null);
        assertStarts(MainActivity.class, started(w));
        // A type extra holding the String "1" hides the skip button.
        update.putExtra("type", "1");
        assertEquals(View.GONE, start(ForceUpdateActivity.class, update).findViewById(R.id.btn_skip).getVisibility());
    }

    @Test
    public void chatSignInFailureToastsAndTheSplashGoesToLogin() {
        Backend.start(SEED);
        // This seeded account passes the login, but its chat sign-in fails and gives the retry
        // toast.
        Backend.login("13900000003", "doctor123");
        awaitToast("登录失败，请稍后重试");
        // The password is cached anyway, as the same value that the update test caches by hand.
        assertEquals("b3cf8003c2290ea7442d57194babf7b7", CacheUtils.getSDString(context, "password"));
        WelcomeActivity w = start(WelcomeActivity.class, null);
        Intent update = started(w);
        shadowOf(w).receiveResult(update, Activity.RESULT_OK, null);
        // Even with that cache, the splash ends at login after the update step.
        assertStarts(LoginActivity.class, started(w));
    }

    @Test
    public void loginInputChecksToastAndSendNothing() {
        // Each case is phone, password and expected toast; for example, a 7-digit phone is
        // rejected as malformed, and 123456, at six characters, as too short.
        String[][] cases = {{"", "doctor123", "请输入手机号"}, {"1380000", "doctor123", "请输入正确的手机号"},
                {"13800000001", "", "请输入密码"}, {"13800000001", "123456", "请设置大于6位的密码"}};
        for (String[] c : cases) {
            Backend.login(c[0], c[1]);
            assertEquals(c[2], ShadowToast.getTextOfLatestToast());
            // No dialog was shown, so each check stops the login before it goes further.
            assertNull(ShadowDialog.getLatestDialog());
        }
    }

    @Test
    public void unknownAccountIsRefused() {
        Backend.login("13811112222", "doctor123");
        awaitToast("登录失败，账号不存在");
    }

    @Test
    public void registerThenTheNewAccountCompletesItsProfile() {
        String telephone = "13712345678";
        RegisterActivity r = start(RegisterActivity.class, null);
        type(r, R.id.et_telephone, telephone);
        r.findViewById(R.id.btn_code).performClick();
        // Backend.code gives the code sent to this phone.
        String code = Backend.code(telephone);
        Backend.await(() -> !r.findViewById(R.id.btn_code).isEnabled());
        // Appending 9 makes a wrong code, which is refused before the right one is tried.
        type(r, R.id.et_code, code + "9");
        type(r, R.id.et_password, "secret123");
        r.findViewById(R.id.btn_register).performClick();
        awaitToast("验证码错误");
        type(r, R.id.et_code, code);
        r.findViewById(R.id.btn_register).performClick();
        Backend.await(r::isFinishing);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The new account signs in to the profile form with type 1, as account 2 does above.
        Intent i = started(Backend.login(telephone, "secret123"));
        assertStarts(MyProfileActivity.class, i);
        assertEquals(1, i.getIntExtra("type", 0));
    }

    @Test
    public void resetPasswordLetsTheNewOneInAndRefusesTheOld() {
        Backend.start(SEED);
        String telephone = "13900000002";
        // A wrong password is refused first; the forgotten-password link then opens
        // ForgetPwdActivity with the phone already filled in.
        LoginActivity l = Backend.login(telephone, "forgotten1");
        awaitToast("登录失败，密码错误");
        l.findViewById(R.id.tv_forget_pwd).performClick();
        ForgetPwdActivity f = Backend.next(l);
        assertEquals(telephone, text(f, R.id.et_telephone));
        f.findViewById(R.id.btn_code).performClick();
        type(f, R.id.et_code, Backend.code(telephone));
        type(f, R.id.et_password, "renewed123");
        // The reset uses btn_register as its submit button, and success finishes the screen.
        f.findViewById(R.id.btn_register).performClick();
        Backend.await(f::isFinishing);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());
        assertStarts(MainActivity.class, started(Backend.login(telephone, "renewed123")));
        // After the reset the old password is refused.
        Backend.login(telephone, "doctor123");
        awaitToast("登录失败，密码错误");
    }
}
