/*
 * Shared static helpers used across the app: typed reads and writes of the "UserData" preferences,
 * click animations with sound, toolbar and screen navigation setup, a network check, a full-screen
 * progress dialog, a message dialog, and a POST that reports credited points. Preference writes go
 * through a single static SharedPreferences field that each sharedPreferences() call replaces, so
 * a write lands in whichever file was loaded last. The progress dialog and the Volley queue are
 * also held in static fields, so only one dialog is tracked at a time and all requests share one
 * queue.
 */
package beldevik.luck.spin.Activity.CommonClass;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.Toolbar;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.race604.drawable.wave.WaveDrawable;

import beldevik.luck.spin.Activity.SplashActivity;
import beldevik.luck.spin.R;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class Methods {

    /**
     * Only the most recently shown dialog is kept; progressDialogClose dismisses that one.
     */
    static ProgressDialog pDialog;
    static RequestQueue requestQueue;
    /**
     * Replaced on every sharedPreferences() call, including each getter below, and used by
     * editor() and editorClear().
     */
    public static android.content.SharedPreferences _sharedPreferences;

    public static android.content.SharedPreferences sharedPreferences(String _name) {

        // Requires AppController.onCreate to have run, since the Context comes from there.
        _sharedPreferences = AppController.getContext().getSharedPreferences(_name, Context.MODE_PRIVATE);

        return _sharedPreferences;
    }

    /**
     * Writes into the file last loaded by sharedPreferences(); if none was loaded yet the field is
     * null and this throws. commit() writes synchronously, so the value is on disk when this
     * returns.
     */
    public static SharedPreferences.Editor editor(String name, String value) {

        SharedPreferences.Editor _editor = _sharedPreferences.edit();
        _editor.putString(name, value);
        _editor.commit();

        return _editor;
    }

    /**
     * Removes every key from the file last loaded by sharedPreferences(), not just "UserData"
     * unless that was the last one loaded.
     */
    public static SharedPreferences.Editor editorClear() {

        SharedPreferences.Editor _editor = _sharedPreferences.edit();
        _editor.clear();
        _editor.commit();

        return _editor;
    }

    /**
     * All counters are stored as strings; each getter returns "0" when its key is missing, so
     * callers compare or parse text.
     */
    public static String getPoints() {

        return sharedPreferences("UserData").getString("point", "0");
    }

    public static String getSpin() {

        return sharedPreferences("UserData").getString("spin", "0");
    }

    public static String getSpinCount() {

        return sharedPreferences("UserData").getString("spinCount", "0");
    }

    public static String getVideoCount() {

        return sharedPreferences("UserData").getString("videoCount", "0");
    }

    public static String getNumber() {

        return sharedPreferences("UserData").getString("mobile", "0");
    }

    public static String getName() {

        return sharedPreferences("UserData").getString("name", "0");
    }

    public static String getbirthDate() {

        return sharedPreferences("UserData").getString("birthDate", "0");
    }

    /**
     * Returns null when no photo is stored; otherwise Base64-decodes the stored string and lets
     * BitmapFactory build the image, which itself yields null if the bytes are not a decodable
     * image.
     */
    public static Bitmap getPhoto() {

        Bitmap decodedByte = null;
        String encoded = sharedPreferences("UserData").getString("photo", "");
        if (!encoded.equalsIgnoreCase("")) {

            byte[] bytes1 = Base64.decode(encoded, Base64.DEFAULT);
            decodedByte = BitmapFactory.decodeByteArray(bytes1, 0, bytes1.length);
            return decodedByte;

        }
        return decodedByte;

    }

    public static String getScratch() {

        return sharedPreferences("UserData").getString("scratch", "0");
    }

    public static String getScratchCount() {

        return sharedPreferences("UserData").getString("scratchCount", "0");
    }

    public static String getScratchBySpin() {

        return sharedPreferences("UserData").getString("scratchBySpin", "0");
    }

    /**
     * Loads "UserData" first, so unlike editor() this always writes to that file, as a boolean.
     */
    public static void setDay(String key, boolean b) {
        final android.content.SharedPreferences prefs = sharedPreferences("UserData");
        android.content.SharedPreferences.Editor edt = prefs.edit();
        edt.putBoolean(key, b);
        edt.commit();
    }

    /**
     * A key never set reads as false.
     */
    public static boolean getDay(String key) {
        return sharedPreferences("UserData").getBoolean(key, false);
    }

    public static void removeDay(String key) {
        final android.content.SharedPreferences prefs = sharedPreferences("UserData");
        android.content.SharedPreferences.Editor edt = prefs.edit();
        edt.remove(key);
        edt.commit();
    }

    public static String getCheckInDate() {

        return sharedPreferences("UserData").getString("checkInDate", "0");
    }

    public static void bounceContinue(View view) {

        final Animation bounceAnimation = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.bounce_click_continue);
        view.startAnimation(bounceAnimation);

    }

    /**
     * Amplitude 0.1 and frequency 10 give a short, quick wobble that settles near full scale
     * within the animation; this overload plays the click sound through the given activity.
     */
    public static void bounceClick(Activity activity, View view) {

        final Animation bounceAnimation = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.bounce_click);
        double animationAmplitude = 0.1;
        double animationFrequency = 10;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(animationAmplitude, animationFrequency);
        bounceAnimation.setInterpolator(interpolator);
        view.startAnimation(bounceAnimation);
        musicPlayer(activity, R.raw.click);
    }

    /**
     * Any animation failure is swallowed, and the click sound still plays afterwards using the
     * application Context.
     */
    public static void bounceClick(View view) {

        try {

            final Animation bounceAnimation = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.bounce_click);
            double animationAmplitude = 0.1;
            double animationFrequency = 10;
            MyBounceInterpolator interpolator = new MyBounceInterpolator(animationAmplitude, animationFrequency);
            bounceAnimation.setInterpolator(interpolator);
            view.startAnimation(bounceAnimation);

        } catch (Exception e) {

        }

        musicPlayer(R.raw.click);
    }

    /**
     * Same bounce as bounceClick but with no sound.
     */
    public static void bounceClicknotsound(View view) {

        final Animation bounceAnimation = AnimationUtils.loadAnimation(AppController.getContext(), R.anim.bounce_click);
        double animationAmplitude = 0.1;
        double animationFrequency = 10;
        MyBounceInterpolator interpolator = new MyBounceInterpolator(animationAmplitude, animationFrequency);
        bounceAnimation.setInterpolator(interpolator);
        view.startAnimation(bounceAnimation);

    }

    /**
     * A new MediaPlayer is made per call and released when playback completes. MediaPlayer.create
     * returns null when the sound cannot be prepared; the resulting exception is caught, so no
     * sound plays and no error reaches the caller.
     */
    public static void musicPlayer(Activity activity, int music) {

        try {

            final MediaPlayer mediaPlayer = MediaPlayer.create(activity, music);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();

                }
            });

        } catch (Exception e) {

        }

    }

    public static void musicPlayer(int music) {

        try {

            final MediaPlayer mediaPlayer = MediaPlayer.create(AppController.getContext(), music);
            mediaPlayer.setLooping(false);
            mediaPlayer.setVolume(100, 100);
            mediaPlayer.start();

            mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                public void onCompletion(MediaPlayer mp) {
                    mediaPlayer.stop();
                    mediaPlayer.release();

                }
            });

        } catch (Exception e) {

        }

    }

    /**
     * The activity's layout must contain R.id.toolbar with the back image, title, point container
     * and point text inside it. The point text is read once here and does not update when the
     * stored value changes later.
     */
    public static Toolbar toolbar(final Activity activity, String title, boolean showPoint) {

        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        ImageView imgBack = toolbar.findViewById(R.id.imgBack);
        TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        LinearLayout llPoint = toolbar.findViewById(R.id.llPoint);
        TextView tvPointToolbar = toolbar.findViewById(R.id.tvPointToolbar);

        imgBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The closing slide animation is applied right after finish(), reversing the
                // direction used by intent().
                activity.finish();
                activity.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
            }
        });

        tvTitle.setText(title);

        if (showPoint) {

            llPoint.setVisibility(View.VISIBLE);
            tvPointToolbar.setText(getPoints());

        }

        return toolbar;
    }

    public static void intent(Activity activity, Class<?> className) {

        Intent intent = new Intent(activity, className);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
    }

    /**
     * Returns true only when the active network is connected and is Wi-Fi or mobile; any other
     * connected type, or no active network, gives false.
     */
    public static boolean isNetworkConnected(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = cm.getActiveNetworkInfo();

        boolean isConnected = networkInfo != null && networkInfo.isConnected();
        if (isConnected) {
            boolean isWiFi = networkInfo.getType() == ConnectivityManager.TYPE_WIFI;
            boolean isMobile = networkInfo.getType() == ConnectivityManager.TYPE_MOBILE;

            return isWiFi || isMobile;
        } else {
            return false;
        }
    }

    private Activity activity;

    public Methods(Activity activity) {
        this.activity = activity;
    }

    /**
     * Each call builds a new non-cancelable dialog and replaces the stored reference, so a dialog
     * shown earlier and not yet closed is no longer reachable from progressDialogClose.
     */
    public static void progressDialogShow(final Activity activity) {

        pDialog = new ProgressDialog(activity, R.style.MyProgressDialog) {

            @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
            @Override
            protected void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.layout_progress_dialog);
                // Stretches the window to fill the screen and sets the launcher icon as an
                // indeterminate wave animation in the progress image.
                getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT);

                WaveDrawable mWaveDrawable = new WaveDrawable(activity.getDrawable(R.drawable.ic_launcher_round));
                mWaveDrawable.setIndeterminate(true);
                ImageView imgProgress = findViewById(R.id.imgProgress);
                imgProgress.setImageDrawable(mWaveDrawable);

            }
        };

        pDialog.setCancelable(false);
        pDialog.show();
    }

    /**
     * When no dialog has been shown the field is null; the exception is caught and printed rather
     * than thrown.
     */
    public static void progressDialogClose() {

        try {
            pDialog.dismiss();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

    }

    /**
     * Shows a non-cancelable dialog with the given message; only the OK button closes it.
     */
    public static void Chekedinternet(Activity act, String msg) {
        final Dialog dialogSpin = new Dialog(act, R.style.PopupDialog);
        dialogSpin.setContentView(R.layout.layout_dialog_spin);
        dialogSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialogSpin.setCancelable(false);
        dialogSpin.show();
        TextView description = dialogSpin.findViewById(R.id.tvDescription);
        final Button btnOk = dialogSpin.findViewById(R.id.btnOk);

        description.setText("" + msg);

        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    Methods.bounceClick(btnOk);
                    dialogSpin.dismiss();

                } catch (Exception e) {

                }

            }
        });

    }


    /**
     * Sends a POST to the endpoint named in SplashActivity with three form fields: the given point
     * value, the stored mobile number, and the literal "CR". Nothing is returned; the response is
     * only checked to parse as JSON, and parse or network errors are printed.
     */
    public static void creditPointsToServie(final String point) {


        StringRequest stringRequest = new StringRequest(Request.Method.POST, SplashActivity.pointAPI,
                new Response.Listener<String>() {
                    @Override
                    public void onResponse(String response) {
                        try {

                            new JSONObject(response);


                        } catch (Exception e) {

                            System.out.println("HHH..." + e.toString());

                        }


                    }
                },
                new Response.ErrorListener() {
                    @Override
                    public void onErrorResponse(VolleyError error) {

                        System.out.println("HHH..." + error);
                    }
                }) {
            @Override
            protected Map<String, String> getParams() {

                Map<String, String> params = new HashMap<>();
                params.put(SplashActivity.pointAPIParam1, point);
                // The number is read when Volley builds the request body, not when this method is
                // called.
                params.put(SplashActivity.pointAPIParam2, Methods.getNumber());
                params.put(SplashActivity.pointAPIParam3, "CR");

                return params;
            }
        };

        requestQueue().add(stringRequest);

    }

    /** The app's one request queue: its worker threads serve every request. */
    public static RequestQueue requestQueue() {
        // Created on first use from the application Context, so it requires AppController.onCreate
        // to have run.
        if (requestQueue == null) {
            requestQueue = Volley.newRequestQueue(AppController.getContext());
        }
        return requestQueue;
    }

}
