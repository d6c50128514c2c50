package com.tortaro.doctor;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import com.tortaro.doctor.activity.LoginActivity;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Runs the stand-in backend (stubs/backend/server.py) for the tests and waits for the app's answers. */
public final class Backend {
    public static final String SEED = new File(System.getProperty("backend.server")).getParent() + "/seed.json";
    private static final String IP = System.getProperty("backend.ip");
    private static Process process;
    private static String seed;
    private static final List<String> output = new CopyOnWriteArrayList<>();

    /** Starts the backend with the default seed, unless it already runs with it. */
    public static void start() {
        start(SEED);
    }

    public static synchronized void start(String seedPath) {
        if (process != null && process.isAlive() && seedPath.equals(seed)) {
            return;
        }
        stop();
        String dir = System.getProperty("backend.dir");
        try {
            process = new ProcessBuilder("python3", System.getProperty("backend.server"), "--data", seedPath,
                    "--cert", dir + "/cert.pem", "--key", dir + "/key.pem", "--bind", IP).redirectErrorStream(true).start();
            seed = seedPath;
            Process p = process;
            Thread reader = new Thread(() -> {
                try (BufferedReader in = new BufferedReader(new InputStreamReader(p.getInputStream(), StandardCharsets.UTF_8))) {
                    for (String line; (line = in.readLine()) != null; ) {
                        output.add(line);
                    }
                } catch (Exception ignored) {
                }
            });
            reader.setDaemon(true);
            reader.start();
            Runtime.getRuntime().addShutdownHook(new Thread(p::destroy));
            for (int i = 0; i < 100 && !(listening(80) && listening(443)); i++) {
                Thread.sleep(100);
            }
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (process != null) {
            process.destroy();
            try {
                process.waitFor();
            } catch (InterruptedException ignored) {
            }
            process = null;
        }
    }

    private static boolean listening(int port) {
        try (Socket ignored = new Socket(IP, port)) {
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Runs the main looper, its clock moving on 20 ms a step, until the condition holds (the app's requests answer
     * on it), or fails after 15 s.
     */
    public static void await(BooleanSupplier condition) {
        for (int i = 0; i < 750; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }
        fail("timed out waiting for the app");
    }

    /** The last code the backend printed for this telephone (it stands in for the SMS gateway). */
    public static String code(String telephone) {
        String[] found = new String[1];
        await(() -> {
            for (String line : output) {
                if (line.startsWith("code " + telephone + " ")) {
                    found[0] = line.substring(line.lastIndexOf(' ') + 1);
                }
            }
            return found[0] != null;
        });
        return found[0];
    }

    /** Whether the backend has printed this line (it logs each request with the state it answered). */
    public static boolean seen(String line) {
        return output.contains(line);
    }

    /** Signs in through the login screen as a person would; its answer starts the next screen. */
    public static LoginActivity login(String telephone, String password) {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((TextView) login.findViewById(R.id.et_telephone)).setText(telephone);
        ((TextView) login.findViewById(R.id.et_password)).setText(password);
        login.findViewById(R.id.btn_login).performClick();
        return login;
    }

    /** Waits until the activity starts another one, then creates it as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T next(Activity from) {
        Intent[] intent = new Intent[1];
        await(() -> (intent[0] = shadowOf(from).getNextStartedActivity()) != null);
        try {
            Class<T> type = (Class<T>) Class.forName(intent[0].getComponent().getClassName());
            return Robolectric.buildActivity(type, intent[0]).setup().get();
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }
}
