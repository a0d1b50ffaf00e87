/*
 * Loads the native library, copies endpoint addresses and request-parameter names from its native
 * methods into public static fields, and asks for storage read and write permission.
 * VerifyOTPActivity reads these fields when it posts to verifyAPI and loginAPI. Once permission is
 * granted, it waits two seconds and then picks the next screen from what is stored under
 * "UserData". The static fields are assigned only in onCreate, so any screen that reads them
 * relies on this activity having run earlier in the same process.
 */
package beldevik.luck.spin.Activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;

import com.nabinbhandari.android.permissions.PermissionHandler;
import com.nabinbhandari.android.permissions.Permissions;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.R;

public class SplashActivity extends AppCompatActivity {

    private Intent intent;
    private Activity activity;

    static {
        // Runs when the class is first initialised, before any native method below is called;
        // without it, those calls throw UnsatisfiedLinkError.
        System.loadLibrary("native-lib");
    }

    /**
     * These statics are shared with other activities and stay null until onCreate of this activity
     * has run.
     */
    public static String strPayment;

    public static String loginAPI;
    public static String loginAPIParam1;
    public static String loginAPIParam2;

    public static String verifyAPI;
    public static String verifyAPIParam1;
    public static String verifyAPIParam2;

    public static String pointAPI;
    public static String pointAPIParam1;
    public static String pointAPIParam2;
    public static String pointAPIParam3;

    public static String recentPaymentAPI;

    public static String paytmCoinAPI;


    public static String baseurl;
    public static String url1;
    public static String url2;


    public static String funnybase;
    public static String funnyotherurl;

    /**
     * Each native method returns one configuration string from native-lib. They are instance
     * methods, so they can only be called on a live activity, which is why they are read in
     * onCreate.
     */
    public native String baseurlwebsrkFromJNI();

    public native String paymentFromJNI();

    public native String LoginAPIFromJNI();

    public native String LoginAPIParam1FromJNI();

    public native String LoginAPIParam2FromJNI();

    public native String VerifyAPIFromJNI();

    public native String VerifyAPIParam1FromJNI();

    public native String VerifyAPIParam2FromJNI();

    public native String PointAPIFromJNI();

    public native String PointAPIParam1FromJNI();

    public native String PointAPIParam2FromJNI();

    public native String PointAPIParam3FromJNI();

    public native String RecentPaymentAPIFromJNI();

    public native String PaytmCoinAPIFromJNI();

    public native String urlwebsrkcategoryFromJNI();

    public native String urlwebsrklanguageFromJNI();

    public native String baseurlfunnyFromJNI();

    public native String urlfunnyFromJNI();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        activity = this;

        Button btnStarts = findViewById(R.id.btnStarts);

        Methods.bounceContinue(btnStarts);

        // All values are read before the permission request, so they are set even if the user
        // denies permission and stays on this screen.
        strPayment = paymentFromJNI();
        loginAPI = LoginAPIFromJNI();
        loginAPIParam1 = LoginAPIParam1FromJNI();
        loginAPIParam2 = LoginAPIParam2FromJNI();

        verifyAPI = VerifyAPIFromJNI();
        verifyAPIParam1 = VerifyAPIParam1FromJNI();
        verifyAPIParam2 = VerifyAPIParam2FromJNI();

        pointAPI = PointAPIFromJNI();
        pointAPIParam1 = PointAPIParam1FromJNI();
        pointAPIParam2 = PointAPIParam2FromJNI();
        pointAPIParam3 = PointAPIParam3FromJNI();

        recentPaymentAPI = RecentPaymentAPIFromJNI();

        paytmCoinAPI = PaytmCoinAPIFromJNI();

        baseurl = baseurlwebsrkFromJNI();
        url1 = urlwebsrkcategoryFromJNI();
        url2 = urlwebsrklanguageFromJNI();

        funnybase = baseurlfunnyFromJNI();
        funnyotherurl = urlfunnyFromJNI();


        // A fresh builder has no checks or penalties, so this installs an empty VM policy in place
        // of whatever policy was set before.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        Permissions.Options options = new Permissions.Options()
                .setSettingsDialogTitle("Warning!")
                .setRationaleDialogTitle("Info");

        String[] PERMISSIONS = {
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE

        };

        // Only onGranted is overridden, so nothing in this class navigates on denial and the
        // splash screen stays open.
        Permissions.check(this, PERMISSIONS, "storage permissions are required because...", options, new PermissionHandler() {
            @Override
            public void onGranted() {
                // The Handler posts to the looper of the thread running onCreate, which is the
                // main thread, so the navigation below runs on the UI thread 2000 ms later.
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // If the user left during the two-second wait, for example with back, this
                        // returns early so a closed splash screen doesn't open another screen.
                        if (isFinishing()) {
                            return;
                        }

                        //users with a stored number and name go to the dashboard, with only a number to the profile, otherwise to sign up
                        if (Methods.sharedPreferences("UserData").contains("mobile")) {
                            if (Methods.sharedPreferences("UserData").contains("name")) {
                                Methods.intent(activity, DashboardNewActivity.class);
                                // Each branch calls finish so that back from the next screen
                                // doesn't return to the splash.
                                finish();
                            } else {
                                Methods.intent(activity, ProfileDetails.class);
                                finish();
                            }
                        } else {
                            Methods.intent(activity, SignUpActivity.class);
                            finish();
                        }
                    }
                }, 2000);
            }
        });


    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // Replaces the default exit animation with a slide to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }
}
