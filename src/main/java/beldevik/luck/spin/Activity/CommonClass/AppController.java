/*
 * Holds the application-wide Context and builds the countdown timers used by the spin and scratch
 * screens. At startup it seeds default counters in the "UserData" preferences through Methods,
 * only for keys not yet stored. Every timer is created but not started here: the caller must call
 * start(). The timers write straight into static views of SpinWheelActivity and
 * ScratchCardActivity, so those views must be assigned before a timer ticks or finishes.
 */
package beldevik.luck.spin.Activity.CommonClass;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;

import beldevik.luck.spin.Activity.ScratchCardActivity;
import beldevik.luck.spin.Activity.SpinWheelActivity;
import beldevik.luck.spin.R;

import java.util.concurrent.TimeUnit;

public class AppController extends Application implements Application.ActivityLifecycleCallbacks {

    /**
     * Set once, in onCreate, and read by Methods and the timers through getContext(); null before
     * onCreate runs.
     */
    private static Context context;

    public static boolean
            isEditProfile = false;

    @Override
    public void onCreate() {
        super.onCreate();

        // Keeps the first Context assigned, so getContext() returns the same instance for the life
        // of the process.
        if (context == null) {
            context = this;
        }

        registerActivityLifecycleCallbacks(this);

        try {
            // The contains() call also loads the "UserData" file into Methods' shared field, and
            // editor() writes into that file, so the two calls must stay in this order. Existing
            // values are never overwritten, so a user's remaining count survives restarts.
            if (!Methods.sharedPreferences("UserData").contains("spin")) {
                Methods.editor("spin", "10");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!Methods.sharedPreferences("UserData").contains("scratch")) {
                // Same seeding pattern: a missing "scratch" key starts at "10".
                Methods.editor("scratch", "10");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (!Methods.sharedPreferences("UserData").contains("scratchBySpin")) {
                // A missing "scratchBySpin" key starts at "5"; a failure in one block is printed
                // and does not stop the others.
                Methods.editor("scratchBySpin", "5");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Context getContext() {
        return context;
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {

    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {

    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {

    }

    /**
     * Returns an unstarted 15-second timer that ticks about once a second; while running, the spin
     * time label is tinted red with white text, and on finish it returns to light gray with black
     * text.
     */
    public static CountDownTimer timerSpin() {

        return new CountDownTimer(15000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                SpinWheelActivity.tvTime.getBackground().setColorFilter(getContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                SpinWheelActivity.tvTime.setTextColor(getContext().getResources().getColor(R.color.white));

                // Keeps only the seconds within the current minute, two digits wide: for 14000 ms
                // left, 14 seconds minus 0 whole minutes gives "14".
                String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                SpinWheelActivity.tvTime.setText("Time Left: " + sec);
            }

            public void onFinish() {

                SpinWheelActivity.tvTime.getBackground().setColorFilter(getContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                SpinWheelActivity.tvTime.setTextColor(getContext().getResources().getColor(R.color.black));
                SpinWheelActivity.tvTime.setText("Time Left: 00");
            }
        };
    }

    /**
     * Disables the watch-video button as soon as the timer is built, before start() is called, and
     * only onFinish re-enables it.
     */
    public static CountDownTimer timerVideoAd_spin() {

        SpinWheelActivity.llWatchVideoAds.setEnabled(false);

        return new CountDownTimer(15000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                SpinWheelActivity.tvWatchVideoAd.setText("Watch Video Ads: " + sec);

            }

            public void onFinish() {
                SpinWheelActivity.tvWatchVideoAd.setText("Watch Video Ads");
                SpinWheelActivity.llWatchVideoAds.setEnabled(true);
            }
        };
    }

    /**
     * Same as the spin video-ad timer but for the scratch screen's button and label.
     */
    public static CountDownTimer timerVideoAd_scratch() {

        ScratchCardActivity.llWatchVideo.setEnabled(false);

        return new CountDownTimer(15000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {
                String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                ScratchCardActivity.tvWatchVideo.setText("Watch Video Ads: " + sec);

            }

            public void onFinish() {
                ScratchCardActivity.tvWatchVideo.setText("Watch Video Ads");
                ScratchCardActivity.llWatchVideo.setEnabled(true);
            }
        };
    }

    /**
     * Each tick hides the scratch card and watch button and shows a wait message, so the card
     * cannot be used during the 15 seconds.
     */
    public static CountDownTimer timerScratch() {

        return new CountDownTimer(15000, 1000) { // adjust the milli seconds here

            public void onTick(long millisUntilFinished) {

                ScratchCardActivity.llMessage.setVisibility(View.VISIBLE);
                ScratchCardActivity.tvMessage.setText("Please wait until 15 seconds to finish.");
                ScratchCardActivity.btnWatch.setVisibility(View.GONE);
                ScratchCardActivity.mScratchCard.setVisibility(View.GONE);

                ScratchCardActivity.tvTimeScratch.getBackground().setColorFilter(getContext().getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                ScratchCardActivity.tvTimeScratch.setTextColor(getContext().getResources().getColor(R.color.white));

                String sec = String.format("%02d", TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished)));
                ScratchCardActivity.tvTimeScratch.setText("Time Left: " + sec);
            }

            public void onFinish() {

                // The remaining scratch count is compared as a stored string; only the exact text
                // "0" keeps the card hidden and offers the watch button instead.
                if (Methods.getScratch().equals("0")) {

                    ScratchCardActivity.tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");
                    ScratchCardActivity.btnWatch.setVisibility(View.VISIBLE);
                    ScratchCardActivity.mScratchCard.setVisibility(View.GONE);

                } else {

                    ScratchCardActivity.llMessage.setVisibility(View.GONE);
                    ScratchCardActivity.mScratchCard.setVisibility(View.VISIBLE);
                }

                // The canvas is cleared in both branches, so a fresh card is ready whichever case
                // ran.
                ScratchCardActivity.mScratchCard.clearCanvas();

                ScratchCardActivity.tvTimeScratch.getBackground().setColorFilter(getContext().getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                ScratchCardActivity.tvTimeScratch.setTextColor(getContext().getResources().getColor(R.color.black));
                ScratchCardActivity.tvTimeScratch.setText("Time Left: 00");
            }
        };
    }
}
