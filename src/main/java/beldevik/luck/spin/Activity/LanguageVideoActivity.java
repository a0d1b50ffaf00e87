/*
 * POSTs to SplashActivity.url2 once in onCreate and reads from the answer the array keyed by the
 * language extra; each element gives a video URL and a thumbnail URL. These become LanguageData
 * items in languageDatalist, which feed AllLaguageDataAdpater together with the language. On any
 * failure, network or JSON, showMessage swaps the grid for a fixed text in tvMessage. The progress
 * dialog is closed before parsing starts, so it closes on every path.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.AllLaguageDataAdpater;
import beldevik.luck.spin.Model.LanguageData;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The videos of the language named by the "language" extra, from SplashActivity.url2.
 */
public class LanguageVideoActivity extends AppCompatActivity {

    private Activity activity;
    private String language;
    private RecyclerView rvLanguageVideo;
    private TextView tvMessage;
    private ArrayList<LanguageData> languageDatalist = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_language_video);

        activity = this;
        language = getIntent().getStringExtra("language");

        Methods.toolbar(activity, language, false);

        tvMessage = findViewById(R.id.tvMessage);
        rvLanguageVideo = findViewById(R.id.rvLanguageVideo);

        // Every seventh position (6, 13, ...) is an ad of AllLaguageDataAdpater and takes the
        // whole row; the videos go two to a row.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 7 == 6) ? 8 : 4;
            }
        });
        rvLanguageVideo.setLayoutManager(gridLayoutManager);

        fetchlist();
    }

    private void fetchlist() {
        Methods.progressDialogShow(activity);
        RequestQueue queue = Methods.requestQueue();
        StringRequest sr = new StringRequest(Request.Method.POST, SplashActivity.url2, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                Methods.progressDialogClose();
                try {
                    // The key is the language name itself; a missing key or a value that is not an
                    // array throws JSONException and leads to showMessage.
                    JSONArray videos = new JSONObject(response).getJSONArray(language);
                    for (int i = 0; i < videos.length(); i++) {
                        JSONObject video = videos.getJSONObject(i);
                        LanguageData languageData = new LanguageData();
                        // getString, unlike optString, throws on a missing field, so one
                        // incomplete video sends the whole screen to the message; the items added
                        // so far are never shown.
                        languageData.setVideourl(video.getString("videourl"));
                        languageData.setThumburl(video.getString("thumburl"));
                        languageDatalist.add(languageData);
                    }
                    rvLanguageVideo.setAdapter(new AllLaguageDataAdpater(activity, languageDatalist, language));
                } catch (JSONException e) {
                    showMessage();
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Methods.progressDialogClose();
                showMessage();
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                Map<String, String> params = new HashMap<>();
                // The POST body is the same single fixed field on every call; the language is
                // picked only on this side, from the answer.
                params.put("string", "string");
                return params;
            }
        };
        queue.add(sr);
    }

    /**
     * Called by both the error listener and the JSON catch; the grid becomes GONE so the message
     * takes its place.
     */
    private void showMessage() {
        rvLanguageVideo.setVisibility(View.GONE);
        tvMessage.setVisibility(View.VISIBLE);
        tvMessage.setText("Please Try again later !! No videos available !!");
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Replaces the default exit animation with a slide to the right once the activity is
        // finishing.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
