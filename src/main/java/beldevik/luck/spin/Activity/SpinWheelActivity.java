/*
 * Runs a spin-the-wheel reward screen whose counters (points, spins left, spin count, spins until
 * a scratch card) live as strings behind the Methods helper and are parsed and rewritten on each
 * change. A spin is allowed only when spins remain and tvTime reads exactly "Time Left: 00". It
 * rotates the wheel image by a random angle, maps the resting angle to one of twelve sector labels
 * to award points, then shows a result dialog followed by an interstitial ad and starts a timer
 * from AppController. A rewarded video ad credits its reward amount. Ad load failures fall back
 * from the rewarded video to a Facebook interstitial, and from that to an AdMob interstitial.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.InterstitialAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.reward.RewardItem;
import com.google.android.gms.ads.reward.RewardedVideoAd;
import com.google.android.gms.ads.reward.RewardedVideoAdListener;

import beldevik.luck.spin.Activity.CommonClass.AppController;
import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.R;

import java.util.Random;

/**
 * Implements RewardedVideoAdListener so the rewarded ad registered in onCreate reports its load,
 * close and reward events to this activity.
 */
public class SpinWheelActivity extends AppCompatActivity implements RewardedVideoAdListener {
    private Activity activity;
    private RewardedVideoAd rewardedVideoAd;

    private TextView tvSpin;
    /**
     * Public and static, so this view can be reached without an instance of the activity. Its text
     * is compared against "Time Left: 00" to decide whether a spin or the out-of-spin offer is
     * allowed.
     */
    public static TextView tvTime;

    private LinearLayout llInviteMoreFriends;
    /**
     * Public and static like tvTime and tvWatchVideoAd. Tapping it shows the rewarded video only
     * if one is already loaded.
     */
    public static LinearLayout llWatchVideoAds;
    public static TextView tvWatchVideoAd;

    private ImageView imgLuckyWheel;
    private ImageView imgSpinButton;

    /**
     * Twelve labels, each covering 30 degrees; getSector returns index i for angles from (2i+1)*15
     * up to (2i+3)*15. For example "02" covers 15 to 45 and "01" covers 345 to 375. Every label
     * parses to an integer, which becomes the number of points awarded.
     */
    private static final String[] sectors = new String[]{"02", "03", "04", "05", "06", "07", "08", "09", "10", "11", "12", "01"};
    private static final Random random = new Random();
    /**
     * Twelve sectors give 360 / (12 * 2) = 15 degrees, half of one sector's 30-degree span.
     */
    private static final float HALF_SECTOR = 360f / (sectors.length * 2);
    /**
     * Absolute end angle of the last spin, in the range 7000 to 7359, kept so the next spin can
     * start where the wheel stopped.
     */
    private int degree = 0;
    /**
     * Starting angle of the current animation, reduced to 0 to 359 so the wheel does not jump back
     * before spinning.
     */
    private int degreeOld = 0;

    /**
     * Kept as fields so nested click and ad listeners can dismiss dialogs created in other
     * handlers. Each click that needs one creates a new Dialog and overwrites the field.
     */
    private Dialog dialogOutOfSpin, dialogTimer, dialogAdLoad;
    /**
     * Shared by the wait-dialog handler and the fallback in setFacebookAds; startGame dereferences
     * it, so it must be assigned before startGame is called.
     */
    private InterstitialAd interstitialAd;
    private String TAG="GautamData";

    /**
     * Requests a new rewarded video only when none is loaded, so an ad that is ready is not
     * replaced by a fresh request.
     */
    private void loadRewardedVideoAd() {
        if (!rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.loadAd(getResources().getString(R.string.Admob_VideoAD), new AdRequest.Builder().build());
        }
    }

    /**
     * Does nothing when the ad has not finished loading, so a tap during loading is silently
     * ignored.
     */
    private void showRewardedVideo() {
        if (rewardedVideoAd.isLoaded()) {
            rewardedVideoAd.show();
        }

    }

    @Override
    public void onRewardedVideoAdLoaded() {

    }

    @Override
    public void onRewardedVideoAdOpened() {

    }

    @Override
    public void onRewardedVideoStarted() {

    }

    @Override
    public void onRewardedVideoAdClosed() {
        // After a video closes, the video-ad timer from AppController is started and the next
        // video is requested so it can be ready for the next tap.
        AppController.timerVideoAd_spin().start();
        loadRewardedVideoAd();
    }

    @Override
    public void onRewardedVideoAdLeftApplication() {

    }

    @Override
    public void onRewardedVideoAdFailedToLoad(int i) {
        // A rewarded video that fails to load hands off to the Facebook interstitial chain
        // instead, which grants no coins.
        setFacebookAds();
    }

    @Override
    public void onRewarded(RewardItem rewardItem) {
        // Credits the amount carried by the reward item, using the same bookkeeping as addCoins.
        addCoins(rewardItem.getAmount());
    }

    @Override
    public void onRewardedVideoCompleted() {

    }

    /**
     * Reads the stored points string, adds the new coins and stores the sum. It sends only the
     * increment to creditPointsToServie and then rebuilds the toolbar. For example, stored "50"
     * plus 5 stores "55" and sends "5". A stored value that is not an integer makes parseInt
     * throw.
     */
    public void addCoins(int coins) {
        int addCoin = Integer.parseInt(Methods.getPoints()) + coins;
        Methods.editor("point", String.valueOf(addCoin));
        Methods.creditPointsToServie(String.valueOf(coins));
        Methods.toolbar(activity, "Spin Wheel", true);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_spin_wheel);

        activity = SpinWheelActivity.this;

        // Builds the toolbar with the screen title; addCoins and onAnimationEnd call it again
        // after points change.
        Methods.toolbar(activity, "Spin Wheel", true);

        tvSpin = findViewById(R.id.tvSpin);
        tvTime = findViewById(R.id.tvTime);

        llInviteMoreFriends = findViewById(R.id.llInviteMoreFriends);
        llInviteMoreFriends.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(llInviteMoreFriends);
                Methods.intent(activity, ShareActivity.class);
            }
        });

        // reward video ad
        rewardedVideoAd = MobileAds.getRewardedVideoAdInstance(this);
        // The listener is attached before the first load request so that load failures and rewards
        // from that request reach this activity.
        rewardedVideoAd.setRewardedVideoAdListener(this);
        loadRewardedVideoAd();

        llWatchVideoAds = findViewById(R.id.llWatchVideoAds);
        tvWatchVideoAd = findViewById(R.id.tvWatchVideoAd);

        llWatchVideoAds.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(llWatchVideoAds);
                showRewardedVideo();
            }
        });

        imgLuckyWheel = findViewById(R.id.imgLuckyWheel);
        imgSpinButton = findViewById(R.id.imgSpinButton);

        // Shows the stored spin count as text; a count of "0" also turns the label background red.
        tvSpin.setText("Spin Left: " + Methods.getSpin());
        Methods.bounceContinue(imgSpinButton);

        if (Methods.getSpin().equals("0")) {
            tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSpin.setTextColor(getResources().getColor(R.color.black));
        } else {
            tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvSpin.setTextColor(getResources().getColor(R.color.black));
        }

        Methods.sharedPreferences("UserData");

        // Main spin handler. A count of zero offers more spins or asks the user to wait. Otherwise
        // it either animates a spin or, while the timer text is not at zero, shows the wait dialog
        // and then loads an AdMob interstitial.
        imgSpinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Blocks repeat taps while the handler decides what to do; both branches below
                // re-enable the button before the handler returns.
                imgSpinButton.setEnabled(false);
                // Captured once and reused when the animation ends, so the stored count becomes
                // this value minus one.
                final int spin = Integer.parseInt(Methods.getSpin());

                if (spin == 0) {

                    Methods.musicPlayer(R.raw.error);

                    // String.matches treats the argument as a regular expression, but this text
                    // has no special characters, so it only succeeds on an exact match of the
                    // whole string.
                    if (tvTime.getText().toString().matches("Time Left: 00")) {
                        dialogOutOfSpin = new Dialog(activity, R.style.PopupDialog);
                        dialogOutOfSpin.setContentView(R.layout.layout_dialog_out_of_spin);
                        dialogOutOfSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogOutOfSpin.show();

                        final Button btnWatch = dialogOutOfSpin.findViewById(R.id.btnWatch);
                        final Button btnLetter = dialogOutOfSpin.findViewById(R.id.btnLetter);

                        btnWatch.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Methods.bounceClick(btnWatch);

                                dialogAdLoad = new Dialog(activity);
                                dialogAdLoad.setContentView(R.layout.layout_dialog_ad_load);
                                dialogAdLoad.setCancelable(false);
                                dialogAdLoad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                ImageView imgLoading = dialogAdLoad.findViewById(R.id.imgLoading);
                                Glide.with(activity).load(R.drawable.ic_loading_gif_transparant).apply(new RequestOptions().centerCrop()).into(imgLoading);

                                dialogAdLoad.show();

                                // Stores ten spins immediately on tapping the watch button; the
                                // loading dialog is shown and dismissed within the same handler.
                                Methods.editor("spin", "10");

                                dialogAdLoad.dismiss();
                                dialogOutOfSpin.dismiss();

                                tvSpin.setText("Spin Left: " + Methods.getSpin());
                                tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
                                tvSpin.setTextColor(getResources().getColor(R.color.black));
                            }
                        });

                        btnLetter.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Methods.bounceClick(btnLetter);
                                dialogOutOfSpin.dismiss();
                            }
                        });

                    } else {
                        // While the timer text is not at zero, only an informational dialog is
                        // shown and no spins are granted.
                        dialogTimer = new Dialog(activity, R.style.PopupDialog);
                        dialogTimer.setContentView(R.layout.layout_dialog_common);
                        dialogTimer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogTimer.show();

                        TextView tvTitle = dialogTimer.findViewById(R.id.tvTitle);
                        TextView tvDescription = dialogTimer.findViewById(R.id.tvDescription);
                        Button btnOk = dialogTimer.findViewById(R.id.btnOk);

                        tvTitle.setText("Please Wait");
                        tvDescription.setText("Please wait until 15 seconds to finish.");

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogTimer.dismiss();
                            }
                        });
                    }
                    imgSpinButton.setEnabled(true);
                } else {
                    Methods.bounceClick(imgSpinButton);

                    if (tvTime.getText().toString().matches("Time Left: 00")) {
                        // Taking the modulo keeps the start angle within one turn. For example, a
                        // previous degree of 7100 starts the next animation at 260.
                        degreeOld = degree % 360;
                        // Gives at least 19 full turns plus a random part: 7000 % 360 = 160, so
                        // the resting angle modulo 360 is (160 + r) % 360 for r from 0 to 359.
                        degree = random.nextInt(360) + 7000;

                        // Both pivot values are 0.5 relative to the view, so the wheel image turns
                        // about its own center.
                        RotateAnimation rotateAnimation = new RotateAnimation(degreeOld, degree,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                                RotateAnimation.RELATIVE_TO_SELF, 0.5f);
                        rotateAnimation.setDuration(7000);
                        // Keeps the image at its final angle after the animation ends; without it
                        // the wheel would snap back to its layout position.
                        rotateAnimation.setFillAfter(true);
                        // Starts fast and slows down over the 7000 ms duration, so the wheel eases
                        // to a stop.
                        rotateAnimation.setInterpolator(new DecelerateInterpolator());
                        rotateAnimation.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {
                                Methods.musicPlayer(R.raw.spin_wheel);
                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                int coin = 1;
                                try {
                                    // Maps the resting angle to a sector by measuring back from
                                    // 360. For example, degree 7100 gives 7100 % 360 = 260, so
                                    // getSector(100) returns "04" and 4 points. Angles below 15
                                    // match no sector, so getSector returns null, parseInt throws
                                    // NumberFormatException and coin stays 1.
                                    coin = Integer.parseInt(getSector(360 - (degree % 360)));
                                } catch (NumberFormatException e) {
                                }

                                // Every counter is read from storage as a string and parsed, so
                                // each needs to hold an integer before a spin ends.
                                final int addPoint = Integer.parseInt(Methods.getPoints()) + coin;
                                final int addSpinCount = Integer.parseInt(Methods.getSpinCount()) + 1;
                                final int addScratchBySpinCount = Integer.parseInt(Methods.getScratchBySpin()) - 1;

                                Methods.editor("point", String.valueOf(addPoint));
                                Methods.creditPointsToServie(String.valueOf(coin));
                                // Uses the count captured at tap time rather than re-reading
                                // storage.
                                Methods.editor("spin", String.valueOf(spin - 1));
                                Methods.editor("spinCount", String.valueOf(addSpinCount));
                                // scratchBySpin counts down by one per spin; reaching "0" selects
                                // the scratch-card message and the later jump to
                                // ScratchBySpinActivity.
                                Methods.editor("scratchBySpin", String.valueOf(addScratchBySpinCount));

                                Methods.toolbar(activity, "Spin Wheel", true);
                                tvSpin.setText("Spin Left: " + Methods.getSpin());

                                if (Methods.getSpin().equals("0")) {
                                    tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
                                    tvSpin.setTextColor(getResources().getColor(R.color.black));
                                }

                                Methods.musicPlayer(R.raw.dialog);

                                // Not cancelable, so the user must press Ok, which drives the ad
                                // and navigation flow below.
                                final Dialog dialogSpin = new Dialog(activity, R.style.PopupDialog);
                                dialogSpin.setContentView(R.layout.layout_dialog_spin);
                                dialogSpin.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                                dialogSpin.setCancelable(false);
                                dialogSpin.show();

                                TextView tvDescription = dialogSpin.findViewById(R.id.tvDescription);
                                final Button btnOk = dialogSpin.findViewById(R.id.btnOk);

                                if (Methods.getScratchBySpin().equals("0")) {
                                    tvDescription.setText("You got " + coin + " points, and get 1 scratch card! Press Ok to Scratch.");
                                } else {
                                    tvDescription.setText("You got " + coin + " points! Press Ok.");
                                }

                                // Pressing Ok shows a non-cancelable loading dialog and requests a
                                // Facebook interstitial. Every outcome dismisses that loading
                                // dialog. onError and onInterstitialDismissed may also open the
                                // scratch screen, while onAdLoaded closes the dialogs and shows
                                // the ad.
                                btnOk.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        try {
                                            dialogAdLoad = new Dialog(SpinWheelActivity.this);
                                            dialogAdLoad.setContentView(R.layout.layout_dialog_ad_load);
                                            dialogAdLoad.setCancelable(false);
                                            dialogAdLoad.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                            ImageView imgLoading = dialogAdLoad.findViewById(R.id.imgLoading);
                                            Glide.with(activity).load(R.drawable.ic_loading_gif_transparant).apply(new RequestOptions().centerCrop()).into(imgLoading);

                                            dialogAdLoad.show();
                                        } catch (Exception ex) {
                                        }

                                        try {
                                            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(SpinWheelActivity.this, getResources().getString(R.string.facebook_Interstitial));

                                            interstitialAdFB.setAdListener(new InterstitialAdListener() {
                                                @Override
                                                public void onInterstitialDisplayed(Ad ad) {
                                                    // Interstitial ad displayed callback
                                                }

                                                @Override
                                                public void onInterstitialDismissed(Ad ad) {
                                                    // Navigation after a successful ad happens here,
                                                    // once the user closes the interstitial; the dialogs
                                                    // were already dismissed when it loaded.
                                                    try {
                                                        dialogAdLoad.dismiss();
                                                        dialogSpin.dismiss();
                                                        if (Methods.getScratchBySpin().equals("0")) {
                                                            Methods.intent(activity, ScratchBySpinActivity.class);
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                }

                                                @Override
                                                public void onError(Ad ad, AdError adError) {

                                                    // With no ad, this dismisses the dialogs and moves
                                                    // straight on to the scratch screen when one was
                                                    // earned, so the flow does not stall.
                                                    try {
                                                        dialogAdLoad.dismiss();
                                                        Methods.bounceClick(btnOk);
                                                        dialogSpin.dismiss();
                                                        if (Methods.getScratchBySpin().equals("0")) {
                                                            Methods.intent(activity, ScratchBySpinActivity.class);
                                                        }
                                                    } catch (Exception ex) {
                                                    }
                                                    // Interstitial ad failed to load
                                                }

                                                @Override
                                                public void onAdLoaded(Ad ad) {
                                                    // Interstitial ad is loaded and ready to be displayed
                                                    try {
                                                        // Both dialogs are closed before the ad is shown so
                                                        // it does not appear behind them.
                                                        dialogAdLoad.dismiss();
                                                        dialogSpin.dismiss();
                                                    } catch (Exception ex) {
                                                    }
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
                                        } catch (Exception ex) {
                                        }
                                    }

                                });
                                // Started as soon as the result dialog is set up, whatever the
                                // user does next.
                                AppController.timerSpin().start();
                            }

                            @Override
                            public void onAnimationRepeat(Animation animation) {

                            }
                        });
                        // The award logic runs only in onAnimationEnd, so nothing is credited
                        // until the animation finishes.
                        imgLuckyWheel.startAnimation(rotateAnimation);
                    } else {
                        // Spins remain but the timer text is not at zero, so a wait dialog is
                        // shown and its Ok button loads an AdMob interstitial.
                        dialogTimer = new Dialog(activity, R.style.PopupDialog);
                        dialogTimer.setContentView(R.layout.layout_dialog_common);
                        dialogTimer.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                        dialogTimer.show();

                        TextView tvTitle = dialogTimer.findViewById(R.id.tvTitle);
                        TextView tvDescription = dialogTimer.findViewById(R.id.tvDescription);
                        Button btnOk = dialogTimer.findViewById(R.id.btnOk);

                        tvTitle.setText("Please Wait");
                        tvDescription.setText("Please wait until 15 seconds to finish.");

                        btnOk.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                dialogTimer.dismiss();

                                try {
                                    // A new AdMob interstitial is assigned to the shared field
                                    // before startGame, which requires it. It is shown as soon as
                                    // it loads.
                                    interstitialAd = new InterstitialAd(SpinWheelActivity.this);
                                    interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
                                    interstitialAd.setAdListener(new AdListener() {
                                        @Override
                                        public void onAdClosed() {
                                        }

                                        @Override
                                        public void onAdFailedToLoad(int errorCode) {
                                            // An AdMob failure here falls back to the Facebook
                                            // interstitial chain.
                                            setFacebookAds();
                                        }

                                        @Override
                                        public void onAdLeftApplication() {
                                        }

                                        @Override
                                        public void onAdOpened() {
                                        }

                                        @Override
                                        public void onAdLoaded() {
                                            interstitialAd.show();
                                        }
                                    });
                                    startGame();
                                } catch (Exception ex) {
                                    System.out.println("" + ex.toString());
                                }
                            }
                        });
                    }
                    // Re-enabled right after the animation or dialog starts, not when the
                    // animation ends.
                    imgSpinButton.setEnabled(true);
                }
                // Resumes the continuous bounce on the spin button, which onCreate also started.
                Methods.bounceContinue(imgSpinButton);
            }
        });
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the rewarded ad tied to this activity's context.
        rewardedVideoAd.destroy(this);
    }

    @Override
    protected void onPostResume() {
        super.onPostResume();
        // Recolors the spin label each time the screen resumes; a zero count gets a red background
        // with white text here.
        if (Methods.getSpin().equals("0")) {
            tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.red), PorterDuff.Mode.SRC_ATOP);
            tvSpin.setTextColor(getResources().getColor(R.color.white));
        } else {
            tvSpin.getBackground().setColorFilter(getResources().getColor(R.color.lightGray), PorterDuff.Mode.SRC_ATOP);
            tvSpin.setTextColor(getResources().getColor(R.color.black));
        }
    }

    /**
     * @param degrees The rotation in degrees from 0 to 360 clockwise
     * @return One of the sectors defined
     */
    private String getSector(final int degrees) {
        // Scans the sectors in order until one contains the angle. Each test is a half-open range,
        // so a boundary such as exactly 45 belongs to the next sector ("03"). Inputs from 0 to 14
        // match no range, and the loop ends after all twelve indexes.
        String query = null;
        int i = 0;
        do {
            try {
                if (degrees >= ((i * 2) + 1) * HALF_SECTOR && degrees < ((i * 2) + 3) * HALF_SECTOR) {
                    query = sectors[i];
                }
                ++i;
            } catch (Exception hhh) {
                System.out.println("HHH..." + hhh.toString());
            }

        } while (query == null && i < sectors.length);
        // Returns null when no sector matched; the caller treats that as 1 point through its
        // NumberFormatException catch.
        return query;
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Called after super so the slide-out animation applies to this activity as it finishes.
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }


    /**
     * Loads a Facebook interstitial and shows it when ready. On error it builds an AdMob
     * interstitial in the shared field and loads it through startGame. It is reached from the
     * rewarded video failure and from the wait-dialog interstitial failure, and any exception
     * while creating the ad is swallowed.
     */
    private void setFacebookAds() {
        try {
            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(SpinWheelActivity.this, getResources().getString(R.string.facebook_Interstitial));
            interstitialAdFB.setAdListener(new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {

                }

                @Override
                public void onInterstitialDismissed(Ad ad) {

                }

                @Override
                public void onError(Ad ad, AdError adError) {
                    // Replaces the shared interstitialAd field, which startGame then loads; it is
                    // shown as soon as it finishes loading.
                    interstitialAd = new InterstitialAd(SpinWheelActivity.this);
                    interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
                    interstitialAd.setAdListener(new AdListener() {
                        @Override
                        public void onAdClosed() {
                        }

                        @Override
                        public void onAdLoaded() {
                            interstitialAd.show();
                        }
                    });
                    startGame();

                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // The ad is shown only if it reports loaded and not invalidated; otherwise
                    // nothing is displayed.
                    if (interstitialAdFB == null || (!interstitialAdFB.isAdLoaded())) {
                        return;
                    }
                    if (interstitialAdFB.isAdInvalidated()) {
                        return;
                    } else {
                        interstitialAdFB.show();
                    }

                }

                @Override
                public void onAdClicked(Ad ad) {

                }

                @Override
                public void onLoggingImpression(Ad ad) {

                }

            });
            interstitialAdFB.loadAd();

        } catch (Exception hhh) {
        }
    }

    /**
     * Skips the request when the ad is already loading or loaded, so repeat calls do not issue
     * duplicate requests.
     */
    private void startGame() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequest);
        }
    }

    /**
     * Shows a ready interstitial immediately; when none is ready, it starts a load through
     * startGame.
     */
    private void showInterstitial() {
        // Show the ad if it's ready, otherwise start loading it.
        if (interstitialAd != null && interstitialAd.isLoaded()) {
            interstitialAd.show();
        } else {
            startGame();
        }
    }
}
