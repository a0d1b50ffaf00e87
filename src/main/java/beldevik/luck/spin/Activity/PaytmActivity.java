/*
 * Shows the receipt of one payment from the intent's extras, then fetches the user's past
 * transactions into a vertical list. transactionHistory POSTs the mobile from Methods.getNumber to
 * SplashActivity.strPayment. Each entry of the answer's "data" array becomes a TransactionHistory
 * appended to the list field, and a TransactionHistoryAdapter is set over that list. The progress
 * dialog is closed after a good answer, after a JSON error and after a network error.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.TransactionHistoryAdapter;
import beldevik.luck.spin.Model.TransactionHistory;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Paytm receipt: the payment RedeemActivity made, then the user's past transactions.
 */
public class PaytmActivity extends AppCompatActivity {

    private Activity activity;
    private RecyclerView rvTransactionHistory;
    private ArrayList<TransactionHistory> list = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paytm);

        activity = this;

        Methods.toolbar(activity, "Paytm", true);

        // The starter must pass mobile, dateTime, transactionId, amount and pointsLeft as String
        // extras. Bundle.getString returns null for a missing or differently typed value, which
        // then shows as "null" in the text.
        Bundle bundle = getIntent().getExtras();
        ((TextView) findViewById(R.id.tvMobile)).setText("Mobile: " + bundle.getString("mobile"));
        ((TextView) findViewById(R.id.tvDateTime)).setText("Date: " + bundle.getString("dateTime"));
        ((TextView) findViewById(R.id.tvTransactionId)).setText("Transaction Id: " + bundle.getString("transactionId"));
        ((TextView) findViewById(R.id.tvAmount)).setText("Amount: Rs. " + bundle.getString("amount"));
        ((TextView) findViewById(R.id.tvPointsLeft)).setText("Points Left: " + bundle.getString("pointsLeft"));

        rvTransactionHistory = findViewById(R.id.rvTransactionHistory);
        rvTransactionHistory.setLayoutManager(new LinearLayoutManager(activity));

        transactionHistory();
    }

    public void transactionHistory() {
        Methods.progressDialogShow(activity);
        RequestQueue rq = Methods.requestQueue();
        StringRequest strReq = new StringRequest(Request.Method.POST, SplashActivity.strPayment,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {
                            // Without a "data" array no adapter is set and the list stays empty; a
                            // missing field becomes an empty string through optString.
                            JSONArray jsonArray = new JSONObject(response).getJSONArray("data");
                            for (int i = 0; i < jsonArray.length(); i++) {
                                JSONObject jsonAPI = jsonArray.getJSONObject(i);
                                TransactionHistory item = new TransactionHistory();
                                item.setOrderId(jsonAPI.optString("orderId"));
                                item.setDate(jsonAPI.optString("date"));
                                item.setAmount(jsonAPI.optString("amount"));
                                item.setMobile(jsonAPI.optString("mobile"));
                                // Rows go into the field, so calling transactionHistory again adds
                                // them after the earlier ones.
                                list.add(item);
                            }
                            // The item click listener is empty, so tapping a transaction does
                            // nothing.
                            rvTransactionHistory.setAdapter(new TransactionHistoryAdapter(activity, list, new TransactionHistoryAdapter.CustomItemClickListener() {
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
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The body carries only the mobile, so the history shown is the one for whatever
                // number Methods.getNumber returns.
                params.put("mobile", Methods.getNumber());
                return params;
            }
        };
        rq.add(strReq);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide to the right.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
