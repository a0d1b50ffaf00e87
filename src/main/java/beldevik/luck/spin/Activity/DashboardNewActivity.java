/*
 * Home screen with five buttons, each opening one screen through Methods.intent after a bounce
 * animation, and a three-column grid of recent payments fetched once in onCreate.
 * recentPaymentData sends a GET to SplashActivity.recentPaymentAPI through the shared Volley
 * queue. Each entry of the answer's "data" array becomes a PaymentData item appended to the list
 * field, and a new P_DataAdapter over that list is set on the grid. The progress dialog opened
 * before the request is closed after a good answer, after a JSON error and after a network error
 * alike.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.P_DataAdapter;
import beldevik.luck.spin.Model.PaymentData;
import beldevik.luck.spin.R;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DashboardNewActivity extends AppCompatActivity implements View.OnClickListener {

    private Activity activity;
    private RecyclerView rvRecentPayment;
    private ArrayList<PaymentData> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard_new);

        activity = this;

        Methods.toolbar(activity, "Dashboard", true);

        findViewById(R.id.btnSpinWheel).setOnClickListener(this);
        findViewById(R.id.btnScratchCard).setOnClickListener(this);
        findViewById(R.id.btnWatchVideo).setOnClickListener(this);
        findViewById(R.id.btnRedeem).setOnClickListener(this);
        findViewById(R.id.btnInviteFriends).setOnClickListener(this);

        rvRecentPayment = findViewById(R.id.rvRecentPayment);
        rvRecentPayment.setLayoutManager(new GridLayoutManager(activity, 3));

        recentPaymentData();
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Repeats the toolbar setup from onCreate, so it also runs each time the activity returns
        // to the front.
        Methods.toolbar(activity, "Dashboard", true);
    }

    @Override
    public void onClick(View view) {
        Methods.bounceClick(view);

        // An id with no case here does nothing beyond the bounce above.
        switch (view.getId()) {
            case R.id.btnSpinWheel:
                Methods.intent(activity, SpinWheelActivity.class);
                break;
            case R.id.btnScratchCard:
                Methods.intent(activity, ScratchCardActivity.class);
                break;
            case R.id.btnWatchVideo:
                Methods.intent(activity, WatchVideoActivity.class);
                break;
            case R.id.btnRedeem:
                Methods.intent(activity, RedeemActivity.class);
                break;
            case R.id.btnInviteFriends:
                Methods.intent(activity, ShareActivity.class);
                break;
        }
    }

    public void recentPaymentData() {
        Methods.progressDialogShow(activity);
        RequestQueue rq = Methods.requestQueue();
        StringRequest strReq = new StringRequest(Request.Method.GET, SplashActivity.recentPaymentAPI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // An answer without a "data" array throws JSONException, so no adapter
                            // is set and the grid stays empty; optString turns a missing field
                            // into an empty string.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonAPI = jsonArray.getJSONObject(i);
                                PaymentData item = new PaymentData();
                                item.setImg(jsonAPI.optString("img"));
                                item.setName(jsonAPI.optString("name"));
                                item.setPhone(jsonAPI.optString("phone"));
                                item.setAmount(jsonAPI.optString("amount"));
                                // Items go into the field, not a fresh list, so a second call of
                                // this method adds its rows after the first call's rows.
                                list.add(item);
                            }
                            // The item click listener is empty, so tapping a payment does nothing.
                            rvRecentPayment.setAdapter(new P_DataAdapter(activity, list, new P_DataAdapter.CustomItemClickListener() {
                                @Override
                                public void onItemClick(View v, int position) {
                                }
                            }));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        // This call sits outside the try, so the dialog closes even when parsing
                        // fails.
                        Methods.progressDialogClose();
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                System.out.println("HHH..." + error.toString());
                Methods.progressDialogClose();
            }
        });
        rq.add(strReq);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed finishes the activity, replacing the default exit
        // animation with a slide to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
