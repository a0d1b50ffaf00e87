package beldevik.luck.spin.Activity.CommonClass;

import java.lang.reflect.Field;

/**
 * Robolectric makes this the application of every test (a "Test" class beside the app's): each
 * test is a fresh start of the app, while AppController keeps the first Application it is given
 * and Methods the request queue made for it.
 */
public class TestAppController extends AppController {

    @Override
    public void onCreate() {
        try {
            // Clearing AppController's static context lets super.onCreate keep this test's
            // application instead of the first one.
            Field context = AppController.class.getDeclaredField("context");
            context.setAccessible(true);
            context.set(null, null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        // The earlier test's queue is stopped and dropped, so none outlives its application.
        if (Methods.requestQueue != null) {
            Methods.requestQueue.stop();
            Methods.requestQueue = null;
        }
        // Runs only after both resets.
        super.onCreate();
    }
}
