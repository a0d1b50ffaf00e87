/*
 * Shows a scrolling grid of status videos for one category at a time, with ad slots around it.
 * onCreate first asks for an AdMob interstitial, which is shown as soon as it loads and falls back
 * to a Facebook interstitial if it fails, and for a Facebook native banner. It then wires the
 * toolbar, the language tiles and the category tiles, and loads "Trending Video Status". videoData
 * records the category in cnm, empties the shared list and calls fetchlist, which posts to the
 * server and fills categoryDatalist from the array stored under cnm. Scrolling near the end calls
 * fetchlist(true) to append more items, while language tiles open LanguageVideoActivity instead.
 * Network checks switch between the main layout and a no-internet panel with a retry button.
 */
package beldevik.luck.spin.Activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.StringRequest;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import beldevik.luck.spin.Activity.CommonClass.EndlessRecyclerOnScrollListener;
import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Adapter.CategoryWiseDataAdapter;
import beldevik.luck.spin.Model.CategoryData;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class WatchVideoActivity extends AppCompatActivity implements OnClickListener {

    /**
     * Built anew by each fresh fetchlist response and only notified of inserted items by paging
     * responses, so it always wraps the same categoryDatalist instance.
     */
    CategoryWiseDataAdapter categoryWiseDataAdapter;
    RecyclerView recyclerView;
    /**
     * The single list shared with the adapter: videoData and the retry button clear it, and
     * fetchlist appends parsed items to it in place.
     */
    ArrayList<CategoryData> categoryDatalist = new ArrayList<>();
    /**
     * ll_mainlinear and ll_nointernet are always toggled as a pair, one VISIBLE and the other
     * GONE; ll_gototop is the scroll-to-top button driven by the scroll listener.
     */
    LinearLayout ll_nointernet, ll_mainlinear, ll_gototop;
    TextView retry, nointernettext;
    private TextView tvPointToolbar;
    Toolbar toolbar;
    /**
     * Current category name: it is the key read from the server reply in fetchlist and is passed
     * to each new adapter.
     */
    String cnm;
    private LinearLayout llLanguage, llCategory, llTrending, llRomantic, llCute, llEmotional, llSad, llHindi, llHeartBroken, llFunny, llGujarati, llWedding;
    private ImageView imgGujarati, imgHindi, imgEnglish, imgPunjabi, imgMarathi, imgTamil, imgTelugu, imgBengali, imgKanada, imgKashmiri, imgMalayala, imgSindhi;
    /**
     * Reused for every language tile click; each click overwrites it with a fresh Intent before
     * starting the activity.
     */
    private Intent intent;
    /**
     * Set to this at the very start of onCreate, before any listener that uses it can run.
     */
    private Activity activity;

    /**
     * Replaced only by setInterstitialAdadmob; the listeners set on it show the ad the moment it
     * loads.
     */
    private InterstitialAd interstitialAd;

    /**
     * Container looked up in inflateAd; its children are replaced each time a banner loads.
     */
    private RelativeLayout relativeLayoutFBADMOB;
    private NativeBannerAd nativeBannerAd;
    /**
     * The inflated banner layout that holds the title, icon, call-to-action and AdChoices views.
     */
    private LinearLayout adView;

    /**
     * Loads the ads, wires the views and starts the first category fetch, in that order.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_watch_video);

        activity = WatchVideoActivity.this;

        // Any exception while setting up either ad provider is printed and swallowed, so the
        // toolbar, tiles and first fetch below still run.
        try {
            interstitialAd = new InterstitialAd(WatchVideoActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
            interstitialAd.setAdListener(new AdListener() {

                // Shows the interstitial as soon as it finishes loading, with no user action in
                // between.
                public void onAdLoaded() {
                    interstitialAd.show();
                }

                // A failed AdMob load starts the Facebook interstitial instead, which shows itself
                // once loaded.
                public void onAdFailedToLoad(int errorcode) {
                    setFacebookAds();
                }

                public void onAdClosed() {

                }

                public void onAdLeftApplication() {

                }

                public void onAdOpened() {

                }
            });
            // Requests the ad only if none is loading or loaded, so this is the point where the
            // AdMob request is actually issued.
            startGame();

            setFacebookNativeBanner();
        } catch (Exception e) {
            System.out.println("" + e.toString());
        }

        // The toolbar from the layout becomes the action bar; its navigation click goes through
        // onBackPressed, so it gets the same slide-right transition as the hardware back key.
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        toolbar.setNavigationIcon(R.drawable.ic_back);
        toolbar.setNavigationOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        final TextView tvTitle = toolbar.findViewById(R.id.tvTitle);
        final ImageView imgDownloaded = toolbar.findViewById(R.id.imgDownloaded);
        tvPointToolbar = toolbar.findViewById(R.id.tvPointToolbar);
        // The downloaded icon bounces, then opens DownloadedVideoActivity through the shared
        // Methods helper.
        imgDownloaded.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(imgDownloaded);
                Methods.intent(activity, DownloadedVideoActivity.class);
            }
        });

        tvTitle.setText("Watch Video");
        // Points text is set here once and refreshed again in onPostResume.
        tvPointToolbar.setText(Methods.getPoints());

        llLanguage = findViewById(R.id.llLanguage);
        llCategory = findViewById(R.id.llCategory);
        imgGujarati = findViewById(R.id.imgGujarati);
        imgHindi = findViewById(R.id.imgHindi);
        imgEnglish = findViewById(R.id.imgEnglish);
        imgPunjabi = findViewById(R.id.imgPunjabi);
        imgMarathi = findViewById(R.id.imgMarathi);
        imgTamil = findViewById(R.id.imgTamil);
        imgTelugu = findViewById(R.id.imgTelugu);
        imgBengali = findViewById(R.id.imgBengali);
        imgKanada = findViewById(R.id.imgKanada);
        imgKashmiri = findViewById(R.id.imgKashmiri);
        imgMalayala = findViewById(R.id.imgMalayala);
        imgSindhi = findViewById(R.id.imgSindhi);
        llTrending = findViewById(R.id.llTrending);
        llRomantic = findViewById(R.id.llRomantic);
        llCute = findViewById(R.id.llCute);
        llEmotional = findViewById(R.id.llEmotional);
        llSad = findViewById(R.id.llSad);
        llHindi = findViewById(R.id.llHindi);
        llHeartBroken = findViewById(R.id.llHeartBroken);
        llFunny = findViewById(R.id.llFunny);
        llGujarati = findViewById(R.id.llGujarati);
        llWedding = findViewById(R.id.llWedding);

        // setSize walks the children of llLanguage and llCategory, so it must run after both are
        // found and before the tiles are first laid out.
        setSize();

        // All 22 tiles, the 12 language images and the 10 category layouts, route to this
        // activity's onClick, which tells them apart by view id.
        imgGujarati.setOnClickListener(this);
        imgHindi.setOnClickListener(this);
        imgEnglish.setOnClickListener(this);
        imgPunjabi.setOnClickListener(this);
        imgMarathi.setOnClickListener(this);
        imgTamil.setOnClickListener(this);
        imgTelugu.setOnClickListener(this);
        imgBengali.setOnClickListener(this);
        imgKanada.setOnClickListener(this);
        imgKashmiri.setOnClickListener(this);
        imgMalayala.setOnClickListener(this);
        imgSindhi.setOnClickListener(this);
        llTrending.setOnClickListener(this);
        llRomantic.setOnClickListener(this);
        llCute.setOnClickListener(this);
        llEmotional.setOnClickListener(this);
        llSad.setOnClickListener(this);
        llHindi.setOnClickListener(this);
        llHeartBroken.setOnClickListener(this);
        llFunny.setOnClickListener(this);
        llGujarati.setOnClickListener(this);
        llWedding.setOnClickListener(this);

        // These views must be found before videoData runs, because it and fetchlist toggle their
        // visibility.
        recyclerView = findViewById(R.id.recyclarView);
        ll_mainlinear = findViewById(R.id.ll_mainlinear);
        ll_nointernet = findViewById(R.id.ll_nointernet);
        retry = findViewById(R.id.retry);
        nointernettext = findViewById(R.id.nointernettext);
        ll_gototop = findViewById(R.id.ll_gototop);

        // Volley delivers the reply on the main thread later, so the layout manager set below is
        // in place by the time fetchlist attaches the adapter.
        videoData("Trending Video Status");

        // 8 spans per row: every position divisible by 7 takes all 8, others take 4. For example,
        // 0 and 7 fill a row alone, and positions 1 to 6 form three rows of two.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(activity, 8);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return (position % 7 == 0) ? 8 : 4;
            }
        });
        recyclerView.setLayoutManager(gridLayoutManager);

        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {

                // The go-to-top button stays hidden only while item 0 is fully on screen; any
                // scroll past it shows the button.
                if (gridLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {

                    ll_gototop.setVisibility(View.GONE);
                } else {
                    ll_gototop.setVisibility(View.VISIBLE);
                }
            }
        });

        // setOnScrollListener sets RecyclerView's single legacy listener, which is called in
        // addition to the one added above, so both the button toggle and paging stay active.
        recyclerView.setOnScrollListener(new EndlessRecyclerOnScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(int current_page) {
                // Each page fetches the same cnm again with loadMore true; offline, the
                // no-internet panel replaces the list instead.
                if (Methods.isNetworkConnected(getApplicationContext())) {
                    ll_mainlinear.setVisibility(View.VISIBLE);
                    ll_nointernet.setVisibility(View.GONE);
                    fetchlist(true);
                } else {
                    ll_mainlinear.setVisibility(View.GONE);
                    ll_nointernet.setVisibility(View.VISIBLE);
                }
            }
        });

        ll_gototop.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.bounceClick(ll_gototop);
                // Animates back to item 0, which in turn makes the scroll listener hide this
                // button.
                recyclerView.smoothScrollToPosition(0);
            }
        });
    }

    /**
     * Guards against a second request while one is pending or an ad is already waiting, so
     * repeated calls cannot restart a load.
     */
    private void startGame() {
        if (!interstitialAd.isLoading() && !interstitialAd.isLoaded()) {
            AdRequest adRequestInterstitial = new AdRequest.Builder().build();
            interstitialAd.loadAd(adRequestInterstitial);
        }
    }

    /**
     * Creates a Facebook native banner and loads it; the only listener callback with an effect is
     * onAdLoaded, which hands the ad to inflateAd.
     */
    private void setFacebookNativeBanner() {
        nativeBannerAd = new NativeBannerAd(this, getResources().getString(R.string.facebook_NativeBanner));
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {

            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
                // Ignores callbacks for any ad other than the banner currently held in the field.
                if (nativeBannerAd == null || nativeBannerAd != ad) {
                    return;
                }
                inflateAd(nativeBannerAd);
            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };

        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /**
     * Renders a loaded banner: it clears the container, inflates the banner layout, fills its
     * texts from the ad and registers the views for clicks and impressions.
     */
    private void inflateAd(NativeBannerAd nativeBannerAd) {

        // Detaches the ad from any views registered by an earlier inflateAd call before binding it
        // to the new layout.
        nativeBannerAd.unregisterView();

        relativeLayoutFBADMOB = findViewById(R.id.relativeLayoutFBADMOB);
        try {
            relativeLayoutFBADMOB.removeAllViews();
        } catch (Exception e) {
        }

        LayoutInflater inflater = LayoutInflater.from(this);
        // Inflating with attachToRoot false takes layout params from the container without adding
        // the view, so the explicit addView below adds it exactly once.
        adView = (LinearLayout) inflater.inflate(R.layout.native_banner_ad_layout, relativeLayoutFBADMOB, false);
        relativeLayoutFBADMOB.addView(adView);

        RelativeLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(this, nativeBannerAd, true);
        // The AdChoices view is inserted at index 0 of its own container, ahead of any existing
        // children.
        adChoicesContainer.addView(adChoicesView, 0);

        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.native_ad_sponsored_label);
        AdIconView nativeAdIconView = adView.findViewById(R.id.native_icon_view);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
        // INVISIBLE rather than GONE keeps the button's space, so the banner layout keeps the same
        // shape when the ad has no call to action.
        nativeAdCallToAction.setVisibility(nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdTitle.setText(nativeBannerAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeBannerAd.getAdSocialContext());
        sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());

        // Only the title and the call-to-action button respond to clicks; the icon is passed
        // separately as the media view.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeBannerAd.registerViewForInteraction(adView, nativeAdIconView, clickableViews);
    }

    /**
     * Builds a fresh AdMob interstitial that shows itself once loaded. Unlike the one in onCreate,
     * a failed load here starts no Facebook fallback, and any exception is ignored.
     */
    private void setInterstitialAdadmob() {

        try {
            interstitialAd = new InterstitialAd(WatchVideoActivity.this);
            interstitialAd.setAdUnitId(getResources().getString(R.string.Admob_Interstitial));
            interstitialAd.setAdListener(new AdListener() {

                public void onAdLoaded() {
                    interstitialAd.show();
                }

                public void onAdFailedToLoad(int errorcode) {
                }

                public void onAdClosed() {

                }

                public void onAdLeftApplication() {

                }

                public void onAdOpened() {

                }
            });
            startGame();
        } catch (Exception e) {
        }
    }

    /**
     * Loads a Facebook interstitial held only in a local variable and its listener, then shows it
     * on load; every setup exception is ignored.
     */
    private void setFacebookAds() {

        try {
            final com.facebook.ads.InterstitialAd interstitialAdFB = new com.facebook.ads.InterstitialAd(this, getResources().getString(R.string.facebook_Interstitial));
            InterstitialAdListener interstitialAdListener = new InterstitialAdListener() {
                @Override
                public void onInterstitialDisplayed(Ad ad) {
                }

                @Override
                public void onInterstitialDismissed(Ad ad) {
                }

                @Override
                public void onError(Ad ad, AdError adError) {
                }

                @Override
                public void onAdLoaded(Ad ad) {
                    // Shows only an ad that reports itself loaded and not invalidated; otherwise
                    // the callback returns without showing anything.
                    if (interstitialAdFB == null || !interstitialAdFB.isAdLoaded()) {
                        return;
                    }
                    if (interstitialAdFB.isAdInvalidated()) {
                        return;
                    }
                    // Show the ad
                    interstitialAdFB.show();
                }

                @Override
                public void onAdClicked(Ad ad) {
                }

                @Override
                public void onLoggingImpression(Ad ad) {
                }
            };

            interstitialAdFB.setAdListener(interstitialAdListener);
            interstitialAdFB.loadAd();
        } catch (Exception ignored) {
        }
    }

    /**
     * Updates the points text each time the activity comes back to the foreground, such as after
     * returning from another screen.
     */
    @Override
    protected void onPostResume() {
        super.onPostResume();
        tvPointToolbar.setText(Methods.getPoints());
    }

    /**
     * Switches the list to category cnm: it empties the shared list, then either fetches from the
     * network or shows the no-internet panel.
     */
    public void videoData(String cnm) {

        this.cnm = cnm;

        // Emptying the list first makes the fresh load start at index 0, so the new adapter built
        // in fetchlist holds only this category's items.
        categoryDatalist.clear();
        if (Methods.isNetworkConnected(getApplicationContext())) {
            ll_mainlinear.setVisibility(View.VISIBLE);
            ll_nointernet.setVisibility(View.GONE);
            fetchlist(false);

        } else {

            ll_mainlinear.setVisibility(View.GONE);
            ll_nointernet.setVisibility(View.VISIBLE);
        }


        // The retry listener is replaced on every call, and it reads the cnm field when clicked,
        // so a retry always fetches the category chosen most recently.
        retry.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                Methods.bounceClick(retry);
                if (Methods.isNetworkConnected(getApplicationContext())) {
                    categoryDatalist.clear();
                    ll_mainlinear.setVisibility(View.VISIBLE);
                    ll_nointernet.setVisibility(View.GONE);
                    fetchlist(false);

                } else {
                    // This message appears only when retry is pressed while still offline; the
                    // first offline state keeps the layout's own text.
                    nointernettext.setText("Please Try again later !! No Internet Available !! ");
                    ll_mainlinear.setVisibility(View.GONE);
                    ll_nointernet.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * Sizes the tiles to the display width: ImageView children of llLanguage get width/3 and
     * LinearLayout children of llCategory get width/5, and other child types are left alone. For
     * example, a 1080 px wide display gives 360 px language tiles and 216 px category tiles; the
     * height read here is not used.
     */
    public void setSize() {
        WindowManager wm = getWindowManager();
        Display display = wm.getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        int width = size.x;
        int height = size.y;

        for (int i = 0; i < this.llLanguage.getChildCount(); i++) {
            View v = this.llLanguage.getChildAt(i);
            if (v instanceof ImageView) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = width / 3;
            }
        }

        for (int i = 0; i < this.llCategory.getChildCount(); i++) {
            View v = this.llCategory.getChildAt(i);
            if (v instanceof LinearLayout) {
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                lp.width = width / 5;
            }
        }
    }

    @Override
    public void onClick(View view) {
        // Language tiles bounce, then open LanguageVideoActivity with a "language" extra and a
        // slide-left transition; category tiles bounce and reload this screen's grid through
        // videoData.
        switch (view.getId()) {
            case R.id.imgGujarati:
                Methods.bounceClicknotsound(imgGujarati);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Gujarati");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgHindi:
                Methods.bounceClicknotsound(imgHindi);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Hindi");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgEnglish:
                Methods.bounceClicknotsound(imgEnglish);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "English");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgPunjabi:
                Methods.bounceClicknotsound(imgPunjabi);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Panjabi");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgMarathi:
                Methods.bounceClicknotsound(imgMarathi);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Marathi");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgTamil:
                Methods.bounceClicknotsound(imgTamil);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Tamil");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgTelugu:
                Methods.bounceClicknotsound(imgTelugu);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Telugu");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgBengali:
                Methods.bounceClicknotsound(imgBengali);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Bengali");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgKanada:
                Methods.bounceClicknotsound(imgKanada);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Kanada");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgKashmiri:
                Methods.bounceClicknotsound(imgKashmiri);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Kashmiri");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgMalayala:
                Methods.bounceClicknotsound(imgMalayala);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Malayalam");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            case R.id.imgSindhi:
                Methods.bounceClicknotsound(imgSindhi);
                intent = new Intent(activity, LanguageVideoActivity.class);
                intent.putExtra("language", "Sindhi");
                startActivity(intent);
                activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                break;
            // Each category string has to match a key in the server reply exactly, since fetchlist
            // reads obj.get(cnm) and a missing key leads to the no-internet panel.
            case R.id.llTrending:
                Methods.bounceClicknotsound(llTrending);

                videoData("Trending Video Status");

                break;
            case R.id.llRomantic:
                Methods.bounceClicknotsound(llRomantic);
                videoData("Romantic Video Status");
                break;
            case R.id.llCute:
                Methods.bounceClicknotsound(llCute);
                videoData("Cute Video Status");
                break;
            case R.id.llEmotional:
                Methods.bounceClicknotsound(llEmotional);
                videoData("Emotional Video Status");
                break;
            case R.id.llSad:
                Methods.bounceClicknotsound(llSad);
                videoData("Sad Full Screen");
                break;
            case R.id.llHindi:
                Methods.bounceClicknotsound(llHindi);
                videoData("Hindi Video Status");
                break;
            case R.id.llHeartBroken:
                Methods.bounceClicknotsound(llHeartBroken);
                videoData("Heart Broken Status");
                break;
            case R.id.llFunny:
                Methods.bounceClicknotsound(llFunny);
                videoData("Funny Video Status");
                break;
            case R.id.llGujarati:
                Methods.bounceClicknotsound(llGujarati);
                videoData("Gujarati Video Status");
                break;
            case R.id.llWedding:
                Methods.bounceClicknotsound(llWedding);
                videoData("Wedding Video Status");
                break;
        }
    }

    /**
     * Posts to SplashActivity.url1 and fills categoryDatalist from the array stored under the key
     * cnm. loadMore is true for scroll paging, which appends the category again, and false for a
     * fresh load that replaces the adapter. Requests go through the app's one queue.
     */
    private void fetchlist(final boolean loadMore) {
        // The dialog is opened before the request is queued; each path through the response or
        // error listener closes it.
        Methods.progressDialogShow(activity);
        // The queue comes from Methods, so the request shares it with the rest of the app rather
        // than creating a new one here.
        RequestQueue queue = Methods.requestQueue();
        // POST to SplashActivity.url1 with the form fields from getParams below; the reply is
        // expected to be a JSON object keyed by category name.
        StringRequest sr = new StringRequest(Request.Method.POST, SplashActivity.url1, new Response.Listener<String>() {
            @Override
            public void onResponse(String response) {
                // Where this reply's items start; a page keeps the items already shown where they
                // are.
                final int start = categoryDatalist.size();
                try {
                    // The grid is made visible before parsing, so it shows even if parsing then
                    // fails.
                    recyclerView.setVisibility(View.VISIBLE);
                    Object categoryVideos = null;
                    try {
                        JSONObject obj = new JSONObject(response);
                        // Loops over every key, but each pass reads obj.get(cnm), so only the
                        // value under the current category name is used. If that key is absent,
                        // categoryVideos keeps its earlier value.
                        Iterator iterator = obj.keys();
                        String CatName = "";
                        while (iterator.hasNext()) {
                            CatName = (String) iterator.next();

                            try {
                                categoryVideos = obj.get(cnm);

                            } catch (JSONException e) {
                                Log.i("allcategotylist", "wrong");
                            }
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    try {
                        // The value under cnm is turned back into text and parsed as an array. If
                        // it is not an array, the JSONException is printed, nothing is added, and
                        // the adapter step below still runs.
                        JSONArray videos = new JSONArray(categoryVideos.toString());
                        // Every item needs id, videourl, thumburl and videosize; a missing field
                        // throws, which ends the loop, keeps the items already added and skips the
                        // shuffle.
                        for (int i = 0; i < videos.length(); i++) {

                            JSONObject video = videos.getJSONObject(i);
                            int id = video.getInt("id");
                            String videourl = video.getString("videourl");
                            String thumburl = video.getString("thumburl");
                            String videosize = video.getString("videosize");


                            CategoryData categoryData = new CategoryData();
                            categoryData.setId(id);
                            categoryData.setVideourl(videourl);
                            categoryData.setThumburl(thumburl);
                            categoryData.setVideosize(videosize);

                            //Adding object in arraylist
                            categoryDatalist.add(categoryData);
                        }

                        // Seeding from nanoTime gives a different order on each load, so the same
                        // category appears shuffled every time it is opened or paged.
                        Collections.shuffle(categoryDatalist.subList(start, categoryDatalist.size()), new Random(System.nanoTime()));

                    } catch (JSONException e) {
                        e.printStackTrace();
                    }

                    // A page is announced to the adapter shown; a fresh load builds a new adapter
                    // over the shared list, tagged with the current category name.
                    if (loadMore){
                        // Only the newly appended range is announced. For example, with 20 items
                        // shown and 15 parsed, start is 20 and positions 20 to 34 are reported as
                        // inserted.
                        categoryWiseDataAdapter.notifyItemRangeInserted(start, categoryDatalist.size() - start);
                    }else {
                        // A fresh adapter over the shared list replaces the old one, so the view
                        // drops anything it showed before.
                        categoryWiseDataAdapter = new CategoryWiseDataAdapter(activity, categoryDatalist, cnm);
                        recyclerView.setAdapter(categoryWiseDataAdapter);
                    }

                    // The progress dialog opened at the start of fetchlist is closed here on
                    // success, and on failure in the catch below or in the error listener.
                    Methods.progressDialogClose();

                } catch (Exception e) {
                    // A reply without this category's list is shown as the error listener shows a
                    // failure.
                    System.out.println("" + e.toString());
                    Methods.progressDialogClose();
                    ll_mainlinear.setVisibility(View.GONE);
                    ll_nointernet.setVisibility(View.VISIBLE);
                }
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                // A network or server error closes the dialog and swaps in the no-internet panel,
                // whose retry button refetches the current cnm.
                Methods.progressDialogClose();
                ll_mainlinear.setVisibility(View.GONE);
                ll_nointernet.setVisibility(View.VISIBLE);
            }
        }) {
            @Override
            protected Map<String, String> getParams() {
                // The request body carries a single fixed form field; the category is chosen from
                // the reply, not sent to the server.
                Map<String, String> params = new HashMap<>();
                params.put("string", "string");
                return params;
            }
        };
        // Queueing returns at once; the list, adapter and dialog are only touched later in the
        // listeners above.
        queue.add(sr);
    }

    @Override
    public void onBackPressed() {
        // The slide-right transition mirrors the slide-left one used when the language screens
        // open.
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_right);
    }
}
