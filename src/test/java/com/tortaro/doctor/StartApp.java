/*
 * Follows the app screen by screen from WelcomeActivity. Each round advances the main looper by
 * 200 ms, prints any new toast, and, when the current activity has started another, builds that
 * one with its intent and prints its visible texts. Only the newest activity is watched for
 * further starts. The run ends after 50 rounds in a row without a new screen, roughly 10 s of
 * looper time, or when the thread is interrupted.
 */
package com.tortaro.doctor;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.tortaro.doctor.activity.WelcomeActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

/**
 * The start (README): runs the stand-in backend and launches WelcomeActivity under Robolectric, doing the
 * host's part only: it starts each activity the app asks for and prints each screen it reaches, with its texts
 * and toasts, until the app rests.
 */
@RunWith(HttpClientTestRunner.class)
public class StartApp {

    @Test
    public void start() {
        // Reuses a backend that is already running with the default seed; otherwise it starts one
        // and waits for its ports.
        Backend.start();
        // setup() runs the create, start and resume steps, so the first screen is complete before
        // printing.
        Activity activity = Robolectric.buildActivity(WelcomeActivity.class).setup().get();
        print(activity);
        String toast = null;
        // quiet counts rounds with no new activity; a toast alone does not reset it.
        for (int quiet = 0; quiet < 50; quiet++) {
            // Advances the looper clock by 200 ms and runs every task that falls due, including
            // callbacks posted after network replies.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200));
            // Compared with the last printed text, so a toast is printed once rather than every
            // round; a second toast with the same text is not printed again.
            if (ShadowToast.getTextOfLatestToast() != null && !ShadowToast.getTextOfLatestToast().equals(toast)) {
                toast = ShadowToast.getTextOfLatestToast();
                System.out.println("  toast: " + toast);
            }
            // getNextStartedActivity takes the intent off the shadow's queue, so each start is
            // handled only once.
            Intent intent = shadowOf(activity).getNextStartedActivity();
            // Intents without an explicit component are skipped, since there is no class to build.
            if (intent != null && intent.getComponent() != null) {
                try {
                    // Passing the intent through hands its extras to the new activity.
                    activity = (Activity) Robolectric.buildActivity(
                            Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
                } catch (ClassNotFoundException e) {
                    throw new IllegalStateException(e);
                }
                print(activity);
                // A new screen restarts the count, so the run lasts until 50 quiet rounds follow
                // the last screen.
                quiet = 0;
            }
            try {
                // Real time passes as well, so the backend and background threads can answer
                // between looper steps.
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // Interruption ends the test quietly instead of failing it.
                return;
            }
        }
    }

    private static void print(Activity activity) {
        List<String> texts = new ArrayList<>();
        collect(activity.getWindow().getDecorView(), texts);
        System.out.println("screen: " + activity.getClass().getSimpleName());
        for (String text : texts) {
            System.out.println("  " + text);
        }
    }

    private static void collect(View view, List<String> texts) {
        // Hidden or gone views are skipped together with their whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView) {
            TextView textView = (TextView) view;
            // An empty field falls back to its hint; views with neither are left out.
            CharSequence text = textView.getText().length() > 0 ? textView.getText() : textView.getHint();
            if (text != null && text.length() > 0) {
                texts.add(text.toString());
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), texts);
            }
        }
    }
}
