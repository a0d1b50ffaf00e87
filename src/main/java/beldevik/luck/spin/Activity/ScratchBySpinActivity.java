/*
 * Shows a single scratch card that pays out a random 1–20 points, then closes the screen. Creation
 * loads a banner ad and a Facebook interstitial that falls back to an AdMob interstitial on error,
 * records a scratchBySpin value, and shows the amount above the card. The amount lives in rand
 * between onCreate and the scratch listener. Once more than 20% of the card is uncovered, the
 * listener adds the amount to the stored points and scratch count, passes it to
 * creditPointsToServie and opens a dialog whose OK button finishes the activity. interstitialAd
 * stays null until the Facebook onError callback runs, and only then can startGame use it.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.CommonClass.ScratchCard;
import beldevik.luck.spin.R;

import java.util.Random;

public class ScratchBySpinActivity extends AppCompatActivity {
    /**
     * Context handed to the Methods helpers and to the result dialog.
     */
    private Activity activity;

    /**
     * Static, so it refers to the card of the most recently created instance; the listener hides
     * the view through this field rather than through its own parameter.
     */
    public static ScratchCard mScratchCard;
    /**
     * Points for this card as a decimal string, from "1" to "20", used both for the arithmetic and
     * for the dialog text.
     */
    private String rand;
    private TextView tvPoints;
    private InterstitialAd interstitialAd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_by_spin);
        activity = ScratchBySpinActivity.this;

        // Runs after setContentView because AdmobBanner looks up its container in this layout.
        setFacebookAds();

        // Make XML Objects
        Methods.toolbar(activity, "Scratch Card",false);
        // Called before any Methods.editor call or getter in this activity.
        Methods.sharedPreferences("UserData");
        Methods.editor("scratchBySpin","5");
        mScratchCard = findViewById(R.id.scratchCard);
        tvPoints = findViewById(R.id.tvPoints);

        Drawable mainDrawable = getResources().getDrawable(R.drawable.ic_scratch_main);
        mScratchCard.setScratchDrawable(mainDrawable);

        // Must come after tvPoints is assigned, since loadRandomNumber writes the amount into it.
        rand = loadRandomNumber(); // Get Random Points

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() { // Scatch View Play
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                // Fires only once the revealed fraction is strictly above 0.2: a report of 0.25
                // pays out, while 0.2 does not.
                if (visiblePercent > 0.2) {
                    mScratchCard.setVisibility(View.GONE);

                    // For example, stored points "35" and rand "7" give 42, which is written back
                    // under "point".
                    int points=Integer.parseInt(Methods.getPoints())+Integer.parseInt(rand);// Get point and add points
                    int scratchC=Integer.parseInt(Methods.getScratchCount())+1;// Get scratch count and add one
                    Methods.editor("point",String.valueOf(points));
                    // Only the amount won, not the new total, is passed to creditPointsToServie.
                    Methods.creditPointsToServie(rand);
                    Methods.editor("scratchCount",String.valueOf(scratchC));

                    Methods.musicPlayer(R.raw.dialog);
                    final Dialog dialogSpin = new Dialog(activity,R.style.PopupDialog);
                    dialogSpin.setContentView(R.layout.layout_dialog_spin);
                    dialogSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                    // The dialog cannot be dismissed by back or outside touch, so OK is the only
                    // way out of it.
                    dialogSpin.setCancelable(false);
                    dialogSpin.show();

                    TextView tvDescription = dialogSpin.findViewById(R.id.tvDescription);
                    final Button btnOk = dialogSpin.findViewById(R.id.btnOk);

                    tvDescription.setText("You got "+rand+" points! Press Ok.");

                    btnOk.setOnClickListener(new View.OnClickListener()
                    {
                        @Override
                        public void onClick(View view) {

                            Methods.bounceClick(btnOk);
                            dialogSpin.dismiss();
                            scratchCard.clearCanvas();
                            // finish is followed directly by overridePendingTransition so the exit
                            // uses the slide-right animation.
                            ScratchBySpinActivity.this.finish();
                            ScratchBySpinActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);// Using Animation
                        }
                    });
                }
            }
        });
    }

    /**
     * nextInt(20) yields 0–19, and adding 1 shifts this to 1–20; a draw of 0 becomes "1", and a
     * draw of 19 becomes "20". The amount is also shown as, for example, "7 Pt".
     */
    private String loadRandomNumber() { // Function for Random Point

        String randoms = String.valueOf(new Random().nextInt(20) + 1);

        tvPoints.setText(randoms + " Pt");

        return randoms;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Same exit animation as the OK button path.
        ScratchBySpinActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); // Using Animation
    }

    /**
     * Builds a smart banner, empties the container, adds the banner to it and starts loading; a
     * failure in removeAllViews is ignored so the banner is still added.
     */
    private void AdmobBanner() {

        AdView mAdView = new AdView(this);
        mAdView.setAdUnitId(getResources().getString(R.string.Admob_Banner));
        mAdView.setAdSize(AdSize.SMART_BANNER);
        final RelativeLayout mRlAdView = findViewById(R.id.relativeLayoutFBADMOB);

        try {
            mRlAdView.removeAllViews();
        } catch (Exception e) {

        }
        mRlAdView.addView(mAdView);// View a google ads

        AdRequest adRequest2 = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest2);

    }

    /**
     * The banner is placed first. Any exception in the try block ends the rest of the ad setup
     * without notice.
     */
    private void setFacebookAds() {
        try {
            AdmobBanner();

            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(ScratchBySpinActivity.this, getResources().getString(R.string.facebook_Interstitial));
            // Set listeners for the Interstitial Ad
            interstitialAdFB.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                    // Interstitial displayed callback
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                    // Interstitial dismissed callback
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Fallback when the Facebook ad fails: an AdMob interstitial is created here,
                    // its listener shows it as soon as it loads, and startGame sends the request.
                    interstitialAd = new InterstitialAd(ScratchBySpinActivity.this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }

                        @Override
                        public void onAdFailedToLoad(int i) {

                        }

                        @Override
                        public void onAdOpened() {

                        }

                        @Override
                        public void onAdLeftApplication() {

                        }

                        @Override
                        public void onAdClosed() {

                        }
                    });
                    startGame();
                }

                @Override
                public void onAdLoaded(Ad ad) {

                    // Interstitial ad is loaded and ready to be displayed

                    // Check if interstitialAdFB is loaded and ready to be displayed
                    if (interstitialAdFB == null || !interstitialAdFB.isAdLoaded()) {
                        return;
                    }
                    // Check if ad is already expired or invalidated, and do not show ad if that is the case.
                    if (interstitialAdFB.isAdInvalidated()) {
                        return;
                    }
                    // Show the ad
                    interstitialAdFB.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                    // Ad clicked callback
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                    // Ad impression logged callback
                }
            });

            interstitialAdFB.loadAd();

        } catch (Exception e) {

        }
    }

    /**
     * Requests an ad only when none is loading or loaded, so repeated calls do not stack requests;
     * interstitialAd must already have been created in onError.
     */
    private void startGame() {


        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows the AdMob interstitial if it is ready, otherwise asks startGame to load one.
     */
    private void showInterstitial() {
        // Show the ad if it's ready.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startGame();
        }
    }
}
