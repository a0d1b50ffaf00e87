package beldevik.luck.spin;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.Parcel;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Scanner;
import java.util.function.BooleanSupplier;

import beldevik.luck.spin.Activity.SplashActivity;
import luckspin.Backend;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Test helpers: the backend stand-in, the main looper, the screens the app opens and touches. */
public class App {

    /** The app's own start with the storage permissions held: SplashActivity reads the endpoints from native-lib. */
    public static SplashActivity splash() {
        // Permissions are granted before the activity is built, so its creation already sees them
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        return open(SplashActivity.class);
    }

    /** The backend and the app's start, past the splash screen's route. */
    public static void start() throws Exception {
        Backend.start();
        SplashActivity splash = splash();
        // Moves the main looper's clock 2 seconds forward, running posts due in that span.
        idleFor(2000);
        // Takes the splash screen's started intent off the queue, so later next() calls do not see
        // it.
        started(splash);
    }

    /** Runs the main looper until the condition holds, as Volley answers from its own threads. */
    public static void until(BooleanSupplier condition) throws InterruptedException {
        // Wall-clock limit of 15 seconds. The check runs before each idle, failing with "timed
        // out".
        long end = System.currentTimeMillis() + 15000;
        while (!condition.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            shadowOf(Looper.getMainLooper()).idle();
            // The sleep gives Volley's threads time to post their answers to the main looper.
            Thread.sleep(20);
        }
        // A last idle runs whatever was posted along with the change that met the condition.
        shadowOf(Looper.getMainLooper()).idle();
    }

    public static void idleFor(long millis) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /** The next activity that activity started, or null. */
    public static Intent started(Activity activity) {
        return shadowOf(activity).getNextStartedActivity();
    }

    /** Waits for the next activity that activity starts. */
    public static Intent next(Activity activity) throws InterruptedException {
        Intent[] next = new Intent[1];
        // The array lets the lambda keep the intent. getNextStartedActivity removes it, so each
        // intent is returned once.
        until(() -> (next[0] = started(activity)) != null);
        return next[0];
    }

    /** Hands the intent on through a Parcel, creates and shows the activity it names, as the system would. */
    @SuppressWarnings("unchecked")
    public static <T extends Activity> T open(Intent intent) throws ClassNotFoundException {
        // The Parcel round trip makes extras that cannot be parcelled fail here as on a device.
        // Serializable lists arrive as new objects.
        Parcel parcel = Parcel.obtain();
        intent.writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        Intent delivered = Intent.CREATOR.createFromParcel(parcel);
        parcel.recycle();
        // The intent must name its component explicitly. The class is found by that name.
        Class<T> type = (Class<T>) Class.forName(delivered.getComponent().getClassName());
        return Robolectric.buildActivity(type, delivered).setup().get();
    }

    public static <T extends Activity> T open(Class<T> type) {
        return Robolectric.buildActivity(type).setup().get();
    }

    /** A finger drawn across the whole view, row by row. */
    public static void scratch(View view) {
        long time = SystemClock.uptimeMillis();
        // obtain takes (downTime, eventTime, action, x, y, metaState).
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Zigzag: a pass right along y, then back left at y+10. A 100-pixel-high view gets passes
        // at y = 0, 20, ... 100, six in all.
        for (int y = 0; y <= view.getHeight(); y += 20) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, view.getWidth(), y, 0));
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_MOVE, 0, y + 10, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_UP, 0, 0, 0));
    }

    /** Posts a form to the backend stand-in, as the app does, and returns its answer. */
    public static JSONObject post(String url, String... form) throws Exception {
        StringBuilder body = new StringBuilder();
        // The form holds name/value pairs, so an odd count throws. Only values are URL-encoded,
        // and a trailing '&' is left.
        for (int i = 0; i < form.length; i += 2) {
            body.append(form[i]).append('=').append(URLEncoder.encode(form[i + 1], "UTF-8")).append('&');
        }
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        // Turning on output makes HttpURLConnection send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(body.toString().getBytes(StandardCharsets.UTF_8));
        }
        // The "\A" delimiter reads the whole body as one token. An empty body throws
        // NoSuchElementException.
        try (InputStream in = connection.getInputStream(); Scanner all = new Scanner(in, "UTF-8").useDelimiter("\\A")) {
            return new JSONObject(all.next());
        }
    }

    /** Waits until the backend keeps that many points for the mobile. */
    public static void credited(String mobile, int points) throws InterruptedException {
        until(() -> {
            try {
                return balance(mobile) == points;
            } catch (Exception e) {
                // A failed request ends the wait at once instead of being retried.
                throw new AssertionError(e);
            }
        });
    }

    /** The points the backend keeps for a mobile. */
    public static int balance(String mobile) throws Exception {
        // Posts "0", the mobile and "CR" under the three point parameters. A missing or
        // non-integer "point" throws JSONException.
        return post(SplashActivity.pointAPI, SplashActivity.pointAPIParam1, "0", SplashActivity.pointAPIParam2, mobile,
                SplashActivity.pointAPIParam3, "CR").getInt("point");
    }
}
