/*
 * Takes a mobile number, checks that it is present and at least ten characters long, and POSTs it
 * to SplashActivity.loginAPI through the shared Volley queue. When the JSON answer's "success" is
 * "1", VerifyOTPActivity starts with the number and the returned "otp" as extras, and this screen
 * finishes. Any other answer, a parse failure or a network error only closes the progress dialog
 * and leaves the user here.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SignUpActivity extends AppCompatActivity {

    private EditText etMobile;
    private Button btnSendOtp;

    private Activity activity;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);

        activity = this;

        etMobile = findViewById(R.id.etMobile);
        btnSendOtp = findViewById(R.id.btnSendOtp);

        btnSendOtp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnSendOtp);

                String strMobile = etMobile.getText().toString().trim();

                if (TextUtils.isEmpty(strMobile)) {
                    etMobile.setError("Please enter mobile number");
                    etMobile.requestFocus();
                    return;
                }
                // Length is the only rule after the empty check: any ten or more characters pass,
                // digits or not, and a longer entry is sent unchanged.
                if (strMobile.length() < 10) {
                    etMobile.setError("Please enter valid mobile number");
                    etMobile.requestFocus();
                    return;
                }
                sendOTP(strMobile);
            }
        });
    }

    /**
     * strPhone is final so both the response listener and getParams can read it.
     */
    public void sendOTP(final String strPhone) {
        Methods.progressDialogShow(activity);

        StringRequest stringRequest = new StringRequest(Request.Method.POST, SplashActivity.loginAPI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {

                        try {

                            JSONObject jsonObject = new JSONObject(response);

                            // optString gives "" when "success" is absent, so a missing flag is
                            // handled like failure; a numeric 1 also matches, since optString
                            // turns it into "1".
                            if (jsonObject.optString("success").equals("1")) {

                                Intent intent = new Intent(activity, VerifyOTPActivity.class);
                                intent.putExtra("number", strPhone);
                                // The code from the answer goes on to VerifyOTPActivity; optString
                                // passes "" if the answer has none.
                                intent.putExtra("otp", jsonObject.optString("otp"));
                                startActivity(intent);
                                overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                                finish();
                            }
                        } catch (Exception e) {
                            System.out.println("HHH..." + e.toString());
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

                // The parameter names come from SplashActivity; the second parameter is always
                // sent with the same fixed value.
                params.put(SplashActivity.loginAPIParam1, strPhone);
                params.put(SplashActivity.loginAPIParam2, "hhh");

                return params;
            }
        };
        RequestQueue requestQueue = Methods.requestQueue();
        requestQueue.add(stringRequest);
    }
}
