/*
 * Tests the sign-up path. The sign-up screen checks the mobile number and starts the OTP screen
 * with the number and a four-digit OTP as extras. Given the right code, the OTP screen stores the
 * number and opens the profile, and the profile stores the name and opens the dashboard. signUp()
 * does the first step and opens the OTP screen from the real intent, so later tests start from
 * there. The OTP screen's login button turns into a resend button after a 60-second countdown.
 */
package beldevik.luck.spin;

import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.DashboardNewActivity;
import beldevik.luck.spin.Activity.ProfileDetails;
import beldevik.luck.spin.Activity.SignUpActivity;
import beldevik.luck.spin.Activity.VerifyOTPActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Sign up, OTP and profile. */
@RunWith(RobolectricTestRunner.class)
public class SignInTest {

    @Before
    public void start() throws Exception {
        App.start();
    }

    /** Types the number on the sign-up screen and returns the OTP screen it opens. */
    private static VerifyOTPActivity signUp(String mobile) throws Exception {
        SignUpActivity signUp = App.open(SignUpActivity.class);
        ((EditText) signUp.findViewById(R.id.etMobile)).setText(mobile);
        signUp.findViewById(R.id.btnSendOtp).performClick();
        // The OTP travels as an intent extra, so tests can read the right code back from the OTP
        // screen's own intent.
        Intent intent = App.next(signUp);
        assertEquals(VerifyOTPActivity.class.getName(), intent.getComponent().getClassName());
        assertEquals(mobile, intent.getStringExtra("number"));
        assertTrue(intent.getStringExtra("otp").matches("[0-9]{4}"));
        return App.open(intent);
    }

    @Test
    public void signUpSendsTheNumberAndOpensTheOtpScreen() throws Exception {
        VerifyOTPActivity verify = signUp("9000000001");
        // The number is shown with the +91 prefix and a space.
        assertEquals("+91 9000000001", ((TextView) verify.findViewById(R.id.tvNumber)).getText().toString());
    }

    @Test
    public void signUpRefusesAnEmptyOrShortNumber() {
        SignUpActivity signUp = App.open(SignUpActivity.class);
        EditText etMobile = signUp.findViewById(R.id.etMobile);
        signUp.findViewById(R.id.btnSendOtp).performClick();
        assertEquals("Please enter mobile number", etMobile.getError().toString());
        // Five digits are refused as not valid; neither error starts a screen.
        etMobile.setText("98765");
        signUp.findViewById(R.id.btnSendOtp).performClick();
        assertEquals("Please enter valid mobile number", etMobile.getError().toString());
        assertNull(App.started(signUp));
    }

    @Test
    public void theRightOtpStoresTheMobileAndOpensTheProfile() throws Exception {
        VerifyOTPActivity verify = signUp("9000000002");
        ((EditText) verify.findViewById(R.id.otpView)).setText(verify.getIntent().getStringExtra("otp"));
        assertEquals(ProfileDetails.class.getName(), App.next(verify).getComponent().getClassName());
        assertEquals("9000000002", Methods.getNumber());
        // A new user starts with "0" points.
        assertEquals("0", Methods.getPoints());
    }

    @Test
    public void aWrongOtpIsRefused() throws Exception {
        VerifyOTPActivity verify = signUp("9000000003");
        String otp = verify.getIntent().getStringExtra("otp");
        ((EditText) verify.findViewById(R.id.otpView)).setText(otp.equals("1111") ? "2222" : "1111");
        App.until(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(App.started(verify));
        // On a wrong code the stored number stays "0".
        assertEquals("0", Methods.getNumber());
    }

    @Test
    public void theLoginButtonCountsDownThenResendsAndChangeNumberGoesBack() throws Exception {
        VerifyOTPActivity verify = signUp("9000000004");
        String firstOtp = verify.getIntent().getStringExtra("otp");
        Button btnLogin = verify.findViewById(R.id.btnLogin);
        assertTrue(btnLogin.getText().toString().startsWith("Login ("));
        assertTrue(!btnLogin.isEnabled());
        // After a full minute of idle the countdown ends and the button reads Resend OTP, enabled.
        App.idleFor(60000);
        assertEquals("Resend OTP", btnLogin.getText().toString());
        assertTrue(btnLogin.isEnabled());

        // Clicking it resends and restarts the countdown.
        btnLogin.performClick();
        App.idleFor(1000);
        assertTrue(btnLogin.getText().toString().startsWith("Login ("));
        // the backend made a new OTP for the number, so the first one is refused now
        ((EditText) verify.findViewById(R.id.otpView)).setText(firstOtp);
        App.until(() -> "Wrong OTP".equals(ShadowToast.getTextOfLatestToast()));

        verify.findViewById(R.id.tvChangeNumber).performClick();
        assertEquals(SignUpActivity.class.getName(), App.started(verify).getComponent().getClassName());
    }

    @Test
    public void theProfileStoresTheNameAndOpensTheDashboard() {
        ProfileDetails profile = App.open(ProfileDetails.class);
        EditText etName = profile.findViewById(R.id.etName);
        // An empty name is refused with an error and no screen starts.
        profile.findViewById(R.id.btnContinue).performClick();
        assertEquals("Please enter your name", etName.getError().toString());
        assertNull(App.started(profile));

        etName.setText("Asha");
        profile.findViewById(R.id.btnContinue).performClick();
        assertEquals("Asha", Methods.getName());
        assertEquals(DashboardNewActivity.class.getName(), App.started(profile).getComponent().getClassName());
        assertTrue(profile.isFinishing());
    }
}
