/*
 * Runs the main scratch card screen, where scratches are limited by a stored count read through
 * Methods.getScratch. Creation sets up the toolbar, ads and views, then chooses between a message
 * state for "0" left and a playable card. onPostResume repeats that choice on every resume.
 * Scratching past 20% credits a random 1–20 points, raises the scratch count, lowers the scratches
 * left, refreshes the toolbar and label, shows a result dialog and starts
 * AppController.timerScratch(). The dialog's OK button loads another interstitial and draws a new
 * amount, while the Watch button resets the stored count to "10". The amount is held in rand
 * across these handlers.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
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

import beldevik.luck.spin.Activity.CommonClass.AppController;
import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.CommonClass.ScratchCard;
import beldevik.luck.spin.R;

import java.util.Random;

public class ScratchCardActivity extends AppCompatActivity {
    /**
     * Context handed to Methods helpers, dialogs and intents.
     */
    private Activity activity;
    /**
     * Static, so it always holds the card of the most recently created instance; listeners and
     * onPostResume reach the card through it.
     */
    public static ScratchCard mScratchCard;
    /**
     * Current amount as a string from "1" to "20"; set in onCreate and renewed after each OK
     * press.
     */
    private String rand;
    private TextView tvPoints,tvScratch;
    /**
     * These views are static so code outside this class can reach them without an activity
     * reference. Each onCreate overwrites them with the new instance's views.
     */
    public static LinearLayout llWatchVideo,llMessage;
    public static TextView tvWatchVideo,tvTimeScratch,tvMessage;
    public static Button btnWatch;
    private LinearLayout llInviteMoreFriends;

    Dialog dialogAdLoad;

    /**
     * Null until the Facebook onError callback creates it.
     */
    private InterstitialAd interstitialAd;

    private String TAG = "DevData";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scratch_card);
        activity = ScratchCardActivity.this;

        // Make XML Objects
        Methods.toolbar(activity, "Scratch Card",true);
        // Both ad calls follow setContentView, since the banner container is looked up in this
        // layout.
        setFacebookAds();
        AdmobBanner();
        // Must run before the getScratch call just below.
        Methods.sharedPreferences("UserData");
        mScratchCard = findViewById(R.id.scratchCard);
        tvPoints = findViewById(R.id.tvPoints);
        tvScratch = findViewById(R.id.tvScratch);
        tvTimeScratch = findViewById(R.id.tvTimeScratch);
        llWatchVideo=findViewById(R.id.llWatchVideo);
        tvWatchVideo=findViewById(R.id.tvWatchVideo);
        llInviteMoreFriends = findViewById(R.id.llInviteMoreFriends);
        llMessage=findViewById(R.id.llMessage);
        tvMessage=findViewById(R.id.tvMessage);
        btnWatch=findViewById(R.id.btnWatch);

        // A string comparison, so only the exact value "0" selects the empty state; this block is
        // duplicated in onPostResume.
        if(Methods.getScratch().equals("0")) { // If scratch not available
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");

            btnWatch.setVisibility(View.VISIBLE);
            mScratchCard.setVisibility(View.GONE);

            // SRC_ATOP tints the label's background red, with white text, to mark that no
            // scratches are left; the else branch restores light gray with black text.
            tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvScratch.setTextColor(getResources().getColor(R.color.white));
        }
        else { // If scratch available
            llMessage.setVisibility(View.GONE);
            mScratchCard.setVisibility(View.VISIBLE);
            tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvScratch.setTextColor(getResources().getColor(R.color.black));
        }

        // Button Watch Video Click Event
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Resets the stored count to "10" regardless of its previous value, then reads it
                // back for the label and switches the screen to the playable state.
                Methods.editor("scratch","10"); // Set scratch in Pref
                tvScratch.setText("Scratch Left: "+Methods.getScratch());// Set scratch left text

                tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                tvScratch.setTextColor(getResources().getColor(R.color.black));

                llMessage.setVisibility(View.GONE);
                mScratchCard.setVisibility(View.VISIBLE);

            }
        });

        Drawable mainDrawable = getResources().getDrawable(R.drawable.ic_scratch_main);
        mScratchCard.setScratchDrawable(mainDrawable);

        // The first amount is drawn here; later ones are drawn in the OK handler.
        rand = loadRandomNumber(); // Get Random Points

        // Set after both branches, so the label shows the count in either state.
        tvScratch.setText("Scratch Left: "+Methods.getScratch());

        // Click Event
        llInviteMoreFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Methods.bounceClick(llInviteMoreFriends);
                Methods.intent(activity,ShareActivity.class);

            }
        });

        llWatchVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Methods.bounceClick(llWatchVideo);
                // AppController's timer disables this button and counts 15 seconds down on it.
                AppController.timerVideoAd_scratch().start();
            }
        });

        mScratchCard.setOnScratchListener(new ScratchCard.OnScratchListener() { // Scratch Screen Play
            @Override
            public void onScratch(ScratchCard scratchCard, float visiblePercent) {

                try {

                    // Pays out only when the revealed fraction is strictly above 0.2, for example
                    // 0.25.
                    if (visiblePercent > 0.2) {
                        mScratchCard.setVisibility(View.GONE);
                        // Only visibility changes here; tvMessage keeps whatever text it already
                        // has.
                        llMessage.setVisibility(View.VISIBLE);

                        // Worked case: point "35" + rand "7" = 42, scratchCount "3" becomes 4,
                        // scratch "1" becomes 0, and all three values are written back as strings.
                        int point=Integer.parseInt(Methods.getPoints())+Integer.parseInt(rand);// Get point and add points
                        int scratchC=Integer.parseInt(Methods.getScratchCount())+1;// Get scratch count and add one
                        int scratch=Integer.parseInt(Methods.getScratch())-1;// Get scratch left and subtract one
                        Methods.editor("point",String.valueOf(point));
                        // Only the amount won, not the total, is sent.
                        Methods.creditPointsToServie(rand);
                        Methods.editor("scratchCount",String.valueOf(scratchC));
                        Methods.editor("scratch",String.valueOf(scratch));
                        tvScratch.setText("Scratch Left: "+Methods.getScratch());// Set scratch left text
                        // The toolbar is rebuilt to show the new points.
                        Methods.toolbar(activity,"Scratch Card",true);

                        // When the decrement reaches 0, only the label is recolored here. The card
                        // is already gone, and the message text and btnWatch are handled by
                        // onCreate and onPostResume.
                        if(Methods.getScratch().equals("0")) { // If scratch not available
                            tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                            tvScratch.setTextColor(getResources().getColor(R.color.white));
                        }

                        Methods.musicPlayer(R.raw.dialog);
                        final Dialog dialogSpin = new Dialog(activity,R.style.PopupDialog);
                        dialogSpin.setContentView(R.layout.layout_dialog_spin);
                        dialogSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        // Not cancelable, so OK is the only way to close the dialog and trigger
                        // the reload below.
                        dialogSpin.setCancelable(false);
                        dialogSpin.show();

                        TextView tvDescription = dialogSpin.findViewById(R.id.tvDescription);
                        final Button btnOk = dialogSpin.findViewById(R.id.btnOk);

                        tvDescription.setText("You got "+rand+" points! Press Ok.");

                        btnOk.setOnClickListener(new View.OnClickListener()
                        {
                            @Override
                            public void onClick(View view) {

                                try {

                                    // Each OK press builds and loads a fresh Facebook
                                    // interstitial.
                                    setFacebookAds();

                                    Methods.bounceClick(btnOk);
                                    dialogSpin.dismiss();
                                    // The card is cleared and a new amount is shown, but the card
                                    // stays hidden until onPostResume or the Watch button makes it
                                    // visible again.
                                    scratchCard.clearCanvas();
                                    rand = loadRandomNumber(); // Get Random Points
                                }catch (Exception e){}

                            }
                        });

                        // Started after the dialog is shown, once for each successful reveal.
                        AppController.timerScratch().start();
                    }
                }catch (Exception e){}

            }
        });
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();

        if(Methods.getScratch().equals("0")) { // If scratch not available
            llMessage.setVisibility(View.VISIBLE);
            tvMessage.setText("You have 0 scratch left, Please watch video to get more scratch.");

            btnWatch.setVisibility(View.VISIBLE);
            mScratchCard.setVisibility(View.GONE);

            tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvScratch.setTextColor(getResources().getColor(R.color.white));
        }
        else { // If scratch available
            llMessage.setVisibility(View.GONE);
            mScratchCard.setVisibility(View.VISIBLE);
            tvScratch.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvScratch.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * nextInt(20) gives 0–19, and adding 1 gives 1–20; a draw of 6 becomes "7", shown as "7 Pt".
     */
    private String loadRandomNumber() { // Function for Random Point

        String randoms = String.valueOf(new Random().nextInt(20) + 1);

        tvPoints.setText(randoms + " Pt");

        return randoms;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Plays the slide-right animation when the back key closes the screen.
        ScratchCardActivity.this.overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right); // Using Animation
    }

    /**
     * The whole setup sits inside a try block, so any exception skips the ad without notice.
     */
    private void setFacebookAds() {
        try {

            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(ScratchCardActivity.this, getResources().getString(R.string.facebook_Interstitial));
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
                    // Fallback after a Facebook error: an AdMob interstitial shows itself as soon
                    // as it loads, and startGame sends the request.
                    interstitialAd = new InterstitialAd(ScratchCardActivity.this);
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

                // Shows the ad immediately once loaded.
                @Override
                public void onAdLoaded(Ad ad) {
                    // Interstitial ad is loaded and ready to be displayed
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
     * Sends a request only when the AdMob ad is neither loading nor loaded; it depends on
     * interstitialAd having been created in onError.
     */
    private void startGame() {

        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Empties the banner container before adding a new smart banner, so the container holds one
     * AdView after each call, then starts loading it.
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
}
