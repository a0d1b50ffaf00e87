/*
 * Lets a user confirm the one-time code sent to their number. It reads the number and code from
 * the intent extras, then posts the code entered in the OtpView to SplashActivity.verifyAPI as
 * soon as the view is filled. On success it stores the returned mobile and point under "UserData"
 * and opens ProfileDetails. A 60-second CountDownTimer drives btnLogin's label: it shows a
 * countdown while waiting, then an enabled "Resend OTP". onClick reads that label to choose
 * between resending through SplashActivity.loginAPI and opening ProfileDetails. The screen also
 * loads a native banner ad into relativeLayoutFBADMOB.
 */
package beldevik.luck.spin.Activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.mukesh.OnOtpCompletionListener;
import com.mukesh.OtpView;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class VerifyOTPActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView tvNumber;
    private OtpView otpView;
    private TextView tvResendOtp;
    private TextView tvChangeNumber;
    private Button btnLogin;

    private Bundle bundle;
    private String strMobile;
    private String strOtp;

    private Activity activity;
    private Intent intent;

    /**
     * This timer is shared by onCreate, onClick, sendOTP, verifyOTP and onDestroy. It is created
     * and started in onCreate, so it is non-null in every later callback.
     */
    private CountDownTimer countDownTimer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_verify_otp);

        activity = this;

        // Ad setup is wrapped so that a failure there doesn't stop the rest of the screen from
        // being set up.
        try {
            setFacebookNativeBanner();
        }catch (Exception e){

        }

        tvNumber = findViewById(R.id.tvNumber);
        otpView = findViewById(R.id.otpView);
        btnLogin = findViewById(R.id.btnLogin);
        tvChangeNumber = findViewById(R.id.tvChangeNumber);
        tvResendOtp = findViewById(R.id.tvResendOtp);

        // getExtras returns null when the intent has no extras, so a caller must always pass
        // "number" (and "otp"), or the next line throws.
        bundle = getIntent().getExtras();
        strMobile = bundle.getString("number");
        strOtp = bundle.getString("otp");

        tvNumber.setText("+91 " + strMobile);

        otpView.setOtpCompletionListener(new OnOtpCompletionListener() {
            @Override
            public void onOtpCompleted(String otp) {
                InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
                // Hides the keyboard before submitting. verifyOTP runs each time the view reports
                // completion, so editing and refilling the code sends another request.
                inputMethodManager.hideSoftInputFromWindow(otpView.getWindowToken(), 0);
                verifyOTP(otp);
            }
        });

        btnLogin.setOnClickListener(this);
        tvChangeNumber.setOnClickListener(this);
        tvResendOtp.setOnClickListener(this);

        // The button stays disabled during the first countdown. It is enabled only by onFinish or
        // by a successful verification.
        btnLogin.setEnabled(false);

        // The timer runs for 60000 ms with a tick every 1000 ms. The seconds shown use integer
        // division, so with 42,500 ms left the label reads "Login (42s)".
        countDownTimer = new CountDownTimer(60000, 1000) {
            @SuppressLint("SetTextI18n")
            public void onTick(long millisUntilFinished) {
                btnLogin.setText("Login (" + millisUntilFinished / 1000 + "s)");
            }

            // The label set here must match the "Resend OTP" string that onClick compares against
            // exactly.
            public void onFinish() {
                btnLogin.setText("Resend OTP");
                btnLogin.setEnabled(true);
            }
        }.start();

    }

    @Override
    public void onClick(View view) {

        switch (view.getId()) {

            case R.id.btnLogin:

                // The branch is chosen by the current label text. While the countdown label is
                // shown, for example "Login (30s)", the text matches neither branch, so a tap does
                // nothing.
                String strLoginButton = btnLogin.getText().toString();

                if (strLoginButton.equals("Resend OTP")) {
                    String strMobile = bundle.getString("number");

                    sendOTP(strMobile);
                    // start() restarts the timer from the full 60 seconds. The button stays
                    // enabled, but taps during the countdown match no branch.
                    countDownTimer.start();
                } else if (strLoginButton.equals("Login")) {
                    Intent intent = new Intent(activity, ProfileDetails.class);
                    activity.startActivity(intent);
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }

                break;

            case R.id.tvChangeNumber:
                Intent intent = new Intent(activity, SignUpActivity.class);
                activity.startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;

            case R.id.tvResendOtp:
                // The running countdown is cancelled first, so restarting it doesn't leave two
                // sets of pending ticks updating the label.
                if (countDownTimer != null) {
                    countDownTimer.cancel();
                }
                String strMobileNo = bundle.getString("number");
                sendOTP(strMobileNo);
                countDownTimer.start();

                break;
        }
    }

    /**
     * Shows the progress dialog and posts the mobile number and the entered code, keyed by
     * parameter names from SplashActivity. Success means the "success" field equals "1". optString
     * returns an empty string when that field is missing, so a reply without it counts as a wrong
     * code.
     */
    public void verifyOTP(final String code) {
        Methods.progressDialogShow(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SplashActivity.verifyAPI,
                new Response.Listener<String>() {
                    @SuppressLint("CommitPrefEdits")
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.optString("success").equals("1")) {

                                String mobile = jsonObject.optString("mobile");
                                String point = jsonObject.optString("point");

                                //store mobile and points
                                Methods.sharedPreferences("UserData");
                                Methods.editor("mobile", mobile);
                                Methods.editor("point", point);

                                // Stopping the timer keeps onFinish from later turning the label
                                // back to "Resend OTP" after a successful login.
                                if (countDownTimer != null) {
                                    countDownTimer.cancel();
                                }
                                btnLogin.setText("Login");
                                btnLogin.setEnabled(true);

                                // finish removes this screen, so back from ProfileDetails doesn't
                                // return to code entry.
                                Methods.intent(activity, ProfileDetails.class);
                                finish();

                            } else {

                                // A rejected code leaves the timer running, so the user can retype
                                // the code or wait for the resend option.
                                Toast.makeText(activity, "Wrong OTP", Toast.LENGTH_SHORT).show();

                            }

                        } catch (Exception e) {
                            // A reply that isn't valid JSON, or any other exception here, is
                            // reported as server maintenance.
                            Methods.progressDialogClose();
                            Methods.Chekedinternet(activity, "Please Try again later !! server maintenance !!");
                        }
                        Methods.progressDialogClose();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or HTTP error is only logged and the dialog closed. The user sees no
                // message and the timer keeps running.
                System.out.println("HHH..." + error);
                Methods.progressDialogClose();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                params.put(SplashActivity.verifyAPIParam1, strMobile);
                params.put(SplashActivity.verifyAPIParam2, code);

                return params;
            }
        };
        RequestQueue requestQueue = Methods.requestQueue();
        requestQueue.add(stringRequest);
    }

    /**
     * Posts the number to loginAPI to request a new code. A reply whose "success" field isn't "1"
     * is treated the same as a failure to parse.
     */
    public void sendOTP(final String strPhone) {
        Methods.progressDialogShow(activity);


        StringRequest stringRequest = new StringRequest(Request.Method.POST, SplashActivity.loginAPI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            if (jsonObject.optString("success").equals("1")) {
                                String strOTP = jsonObject.optString("otp");

                            } else {
                                // Throwing sends a rejected reply into the same catch block as a
                                // parse error, so both share one failure path.
                                throw new Exception("OTP not sent: " + response);
                            }
                        } catch (Exception e) {
                            System.out.println("HHH..." + e.toString());
                            Methods.progressDialogClose();
                            // No new code is on its way: the wait ends and Resend OTP is offered
                            // again.
                            countDownTimer.cancel();
                            countDownTimer.onFinish();
                            Methods.Chekedinternet(activity, "OTP not sent, Please try again.");
                        }
                        Methods.progressDialogClose();

                    }

                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("HHH..." + error);
                Methods.progressDialogClose();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                HashMap<String, String> params = new HashMap<>();

                params.put(SplashActivity.loginAPIParam1, strPhone);
                // The second form parameter is always sent with this fixed value.
                params.put(SplashActivity.loginAPIParam2, "hhh");

                return params;
            }
        };
        RequestQueue requestQueue = Methods.requestQueue();
        requestQueue.add(stringRequest);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancelling stops further ticks from updating views of a destroyed activity.
        countDownTimer.cancel();
    }

    //Google interstitial add
    private InterstitialAd interstitialAd;

    /**
     * Builds a new request only when no ad is loading or already loaded, so repeated calls don't
     * stack requests.
     */
    private void startGame() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder()
                    .build();
            interstitialAd.loadAd(adRequest);
        }
    }

    //facebook native Add

    private NativeBannerAd nativeBannerAd;

    private void setFacebookNativeBanner() {
        // The ad unit id is read from a string resource.
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.facebook_NativeBanner));
        nativeBannerAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {

            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Callbacks for any ad object other than the current nativeBannerAd are ignored.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                // Inflate Native Banner Ad into Container
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {

            }
        });

        // Request an ad
        nativeBannerAd.loadAd();
    }

    private LinearLayout adView;
    private RelativeLayout relativeLayoutFBADMOB;

    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Clears the previous view registration, so a repeat load can register the new views.
        nativeBannerAd.unregisterView();

        relativeLayoutFBADMOB = findViewById(R.id.relativeLayoutFBADMOB);

        try {
            // Emptying the container keeps at most one ad view in it after a reload.
            relativeLayoutFBADMOB.removeAllViews();
        }catch (Exception e){

        }

        // Add the Ad view into the ad container.
        LayoutInflater inflater = LayoutInflater.from(this);

        // Inflate the Ad view.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, relativeLayoutFBADMOB, false);
        relativeLayoutFBADMOB.addView(adView);

        // Add the AdOptionsView
        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // The AdChoices view goes in at index 0, ahead of any other children in its container.
        adChoicesContainer.addView(adChoicesView, 0);

        // Create native UI using the ad metadata.
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // Setting the Text
        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the layout doesn't shift when
        // there is no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Title and call-to-action are the clickable areas.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);
        // Registers the whole ad view with the icon view for media; only the title and
        // call-to-action button respond to clicks.
        nativeBannerAd.registerViewForInteraction(
                adView,
                nativeAdIconView,
                clickableViews);

    }


}
