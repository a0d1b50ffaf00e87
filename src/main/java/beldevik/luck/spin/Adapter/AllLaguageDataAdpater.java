/*
 * Shows one language's videos in a two-column grid with an ad cell after each run of six
 * thumbnails. getItemCount and getItemViewType fix where the ad cells fall, and onBindViewHolder
 * turns a cell position back into a list index by subtracting the ad cells before it. Tapping a
 * thumbnail builds a playlist of up to twenty videos and opens VideoPlayActivity. Each time an ad
 * cell is bound it requests a native ad and falls back to an AdMob medium-rectangle banner on
 * error. The holder's nativeAd field lets callbacks from an older request be dropped.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.Model.LanguageData;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Grid adapter for one language's videos; every seventh slot holds an ad between the videos.
 */
public class AllLaguageDataAdpater extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Video list read at bind time and again at click time; getItemCount derives the number of ad
     * cells from its size, so its length fixes the whole layout.
     */
    private ArrayList<LanguageData> languageDataArrayList;
    private Activity activity;

    /**
     * View-type codes returned by getItemViewType and switched on in onCreateViewHolder; any other
     * value makes onCreateViewHolder return null.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;

    /**
     * Language name, passed unchanged to the player as the categoryname extra.
     */
    String lnm;
    /**
     * Holds the native layout most recently inflated by inflateAd, whichever ad cell it went into;
     * each successful native load overwrites it.
     */
    private LinearLayout adView;

    /**
     * Six label colours picked by cell position modulo 6, not by list index, so ad cells shift the
     * pattern: position 7 (list index 6) gets c2, not c1.
     */
    private final int[] textbgcolor = {R.color.c1, R.color.c2, R.color.c3, R.color.c4, R.color.c5, R.color.c6};

    public AllLaguageDataAdpater(Activity activity, ArrayList<LanguageData> languageDataArrayList, String lnm) {
        this.languageDataArrayList = languageDataArrayList;
        this.activity = activity;
        this.lnm = lnm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Video cells and ad cells use separate layouts and holders; the casts in onBindViewHolder
        // rely on this pairing with getItemViewType.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false);
            return new AdHolder(view);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, which matches the holder because
        // getItemViewType depends on nothing but the position.
        int viewtype = getItemViewType(position);

        if (viewtype == MENU_ITEM_VIEW_TYPE) {

            // Only video positions reach this cast; the index mapping below turns position 8 into
            // list index 7, and position 14, after ads at 6 and 13, into index 12.
            final MyViewHolder holder1 = (MyViewHolder) holder;

            // Each ad slot before this position shifts the list index back by one.
            final LanguageData homePojo = languageDataArrayList.get(position - position / 7);

            // A loading animation plays in its own view while the thumbnail below is fetched.
            Glide.with(activity).load(R.drawable.stylish_loader).into(holder1.loadinggifview);

            // The thumbnail is centre-cropped to the cell, then given 1-pixel rounded corners.
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(1));
            Glide.with(activity).load(homePojo.getThumburl()).apply(requestOptions).into(holder1.videoimg);

            String fulllink = homePojo.getVideourl();
            // The label is the text after the last '/' of the video URL, so ".../clips/song.mp4"
            // shows "song.mp4"; a URL without '/' is shown whole, since lastIndexOf returns -1.
            String videoname = fulllink.substring(fulllink.lastIndexOf('/') + 1);
            holder1.videoname.setText(videoname);

            int color = ContextCompat.getColor(activity, textbgcolor[position % 6]);
            holder1.videoname.setBackgroundColor(color);

            // Only the thumbnail area takes the tap, while the bounce animation runs on the outer
            // layout.
            holder1.ll_videoimg.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.bounceClick(holder1.ll_main_lay);
                    ArrayList<LanguageData> tempdata = new ArrayList<LanguageData>();
                    // The position is read again at click time rather than captured at bind time,
                    // and it is mapped to a list index the same way as above.
                    int mposition = holder1.getAdapterPosition() - holder1.getAdapterPosition() / 7;
                    // A list shorter than 20 is sent whole and in its own order, so the tapped
                    // video is not necessarily first.
                    if (languageDataArrayList.size() < 20) {
                        tempdata.addAll(languageDataArrayList);
                    } else {
                        // Otherwise exactly 20 consecutive videos are taken, starting at the
                        // tapped one and wrapping to the start: with 25 videos and index 22
                        // tapped, the playlist is 22, 23, 24, then 0 through 16.
                        for (int a = 0; a < 20; a++) {
                            tempdata.add(languageDataArrayList.get(mposition));
                            mposition++;
                            if (mposition == languageDataArrayList.size())
                                mposition = 0;
                        }
                    }
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // CLEAR_TOP removes any activities above an existing VideoPlayActivity in the
                    // task instead of stacking a second one on top.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The tapped video's URLs are also sent on their own, next to the playlist;
                    // justcheck tags the origin as this language screen.
                    intent.putExtra("objclass", tempdata);
                    intent.putExtra("justcheck", "languagealltype");
                    intent.putExtra("categoryname", lnm);
                    intent.putExtra("videourl", homePojo.getVideourl());
                    intent.putExtra("thumburl", homePojo.getThumburl());
                    activity.startActivity(intent);
                    // This has to come right after startActivity to replace the default transition
                    // for this launch.
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });

        } else if (viewtype == AD_ITEM_VIEW_TYPE) {
            try {
                final AdHolder adHolder = (AdHolder) holder;
                // A reused holder may still show the previous native or banner view, so the
                // container is emptied before the new request.
                if (adHolder.llFacebookNative != null) {
                    adHolder.llFacebookNative.removeAllViews();
                }

                // Every bind of an ad slot starts a new network request, including binds that
                // happen again after scrolling; the holder keeps only the latest.
                final NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_Native));
                // Storing the request on the holder is what lets the callbacks below spot answers
                // for an older bind and drop them.
                adHolder.nativeAd = nativeAd;
                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {

                    }

                    @Override
                    public void onError(Ad ad, AdError adError) {
                        // If the native ad fails, a medium-rectangle banner is loaded into the
                        // same container, unless the holder has been bound to a newer ad since.
                        if (adHolder.nativeAd != ad) {
                            return;
                        }
                        try {
                            final AdView mAdView = new AdView(activity);
                            mAdView.setAdSize(AdSize.MEDIUM_RECTANGLE);
                            mAdView.setAdUnitId(activity.getResources().getString(R.string.Admob_Banner));
                            // The banner fills the container; the placeholder text is hidden only
                            // once the banner has actually loaded.
                            adHolder.llFacebookNative.addView(mAdView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                            mAdView.setAdListener(new AdListener() {
                                @Override
                                public void onAdLoaded() {
                                    adHolder.llFacebookNative.setVisibility(View.VISIBLE);
                                    adHolder.txtAdvertiseLibrary.setVisibility(View.GONE);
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
                            AdRequest adRequest = new AdRequest.Builder().build();
                            mAdView.loadAd(adRequest);
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // Callbacks for any ad other than the holder's latest are ignored.
                        if (adHolder.nativeAd != ad) {
                            return;
                        }
                        adHolder.llFacebookNative.setVisibility(View.VISIBLE);
                        adHolder.txtAdvertiseLibrary.setVisibility(View.GONE);
                        // The native views are added only after the load, into the container that
                        // was emptied at bind time.
                        inflateAd(activity, nativeAd, adHolder.llFacebookNative);
                    }

                    @Override
                    public void onAdClicked(Ad ad) {

                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {

                    }
                });

                // The listener is attached before loadAd, so its callbacks are in place when the
                // request completes.
                nativeAd.loadAd();
            } catch (Exception e) {
            }
        }
    }

    /**
     * Builds the native ad view inside the given container and registers it with the SDK for
     * clicks. It unregisters the ad first so the ad is not still bound to views from an earlier
     * inflation, then inflates native_ad_layout_fb without attaching it and adds the view itself.
     */
    private void inflateAd(Context mContext, NativeAd nativeAd, LinearLayout llFacebookNative) {
        nativeAd.unregisterView();

        LayoutInflater inflater = LayoutInflater.from(mContext);
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, llFacebookNative, false);
        llFacebookNative.addView(adView);

        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        // The AdChoices control goes first in its own container, which is cleared first so only
        // one is ever present.
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        adChoicesContainer.removeAllViews();
        adChoicesContainer.addView(adChoicesView, 0);

        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);

        // The title shows the advertiser name; the call-to-action button turns INVISIBLE rather
        // than GONE when the ad has none, so the layout keeps its space.
        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action are clickable; the media and icon views are passed
        // to registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    /**
     * With 13 videos this gives 13 + 2 = 15 cells with ads at positions 6 and 13; with fewer than
     * 6 videos there is no ad at all.
     */
    @Override
    public int getItemCount() {
        // One ad slot follows every six videos.
        return languageDataArrayList.size() + languageDataArrayList.size() / 6;
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // The seventh cell of each block of seven is the ad: 6, 13, 20 and so on. This has to
        // agree with size / 6 in getItemCount and with position / 7 in onBindViewHolder.
        if ((position % 7) == 6) {
            viewType = AD_ITEM_VIEW_TYPE;
        } else {
            viewType = MENU_ITEM_VIEW_TYPE;
        }

        return viewType;
    }

    /**
     * One grid cell; the size of its thumbnail area is fixed once, when the holder is created,
     * from the screen metrics.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main_lay;
        public ImageView videoimg;
        public LinearLayout ll_videoimg;
        public TextView videoname;
        public ImageView loadinggifview;
        public CardView mycardview;
        private final int mWidth, mHeight;

        public MyViewHolder(View itemView) {
            super(itemView);

            ll_main_lay = itemView.findViewById(R.id.ll_main_lay);
            videoimg = itemView.findViewById(R.id.videoimg);
            ll_videoimg = itemView.findViewById(R.id.ll_videoimg);
            videoname = itemView.findViewById(R.id.videoname);
            loadinggifview = itemView.findViewById(R.id.loadinggifview);
            mycardview = itemView.findViewById(R.id.mycardview);

            int displayWidth = itemView.getResources().getDisplayMetrics().widthPixels;
            int displayHeight = itemView.getResources().getDisplayMetrics().heightPixels;
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding);

            // Half of the screen width after taking off the padding on both sides, which gives one
            // of two columns.
            mWidth = (displayWidth - (padding * 2)) / 2;

            // Half of the screen height after padding, less a further 130 pixels.
            mHeight = (displayHeight - (padding * 2)) / 2 - 130;

            // height lies a third of the way from mHeight toward mWidth
            int height = mHeight - ((mHeight - mWidth) / 3);

            // For a 1080 by 1920 screen with 16 px padding: mWidth = 524, mHeight = 944 - 130 =
            // 814, and height = 814 - 290 / 3 = 718.
            ViewGroup.LayoutParams params = ll_videoimg.getLayoutParams();
            params.height = height;
            params.width = mWidth;

            ll_videoimg.setLayoutParams(params);
        }
    }

    /**
     * An ad cell: llFacebookNative receives the native or banner view, txtAdvertiseLibrary is the
     * placeholder hidden once an ad loads, and nativeAd is the latest request for this cell.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout llFacebookNative;
        TextView txtAdvertiseLibrary;
        NativeAd nativeAd;

        AdHolder(View itemView) {
            super(itemView);
            txtAdvertiseLibrary = itemView.findViewById(R.id.txtAdvertiseLibrary);
            llFacebookNative = itemView.findViewById(R.id.llFacebookNative);
        }
    }
}
