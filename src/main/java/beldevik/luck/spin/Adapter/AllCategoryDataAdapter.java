/*
 * Shows a category's videos in a RecyclerView and places an ad row after every six videos.
 * getItemCount and getItemViewType fix where the rows go, and onCreateViewHolder picks a holder
 * for each type. onBindViewHolder maps each video row back to its list index, loads the thumbnail
 * with Glide and, on click, starts VideoPlayActivity with a window of up to 20 videos. Ad rows
 * request a Facebook native ad, render it through inflateAd when it loads, and fall back to an
 * AdMob medium rectangle when it fails. Each AdHolder keeps its latest NativeAd, so callbacks from
 * older requests on recycled holders are ignored.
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
import beldevik.luck.spin.Model.CategoryData;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Every seventh row (positions 6, 13, 20, ...) is an ad slot between the videos, so each list
 * index is the position less the ad rows before it.
 */
public class AllCategoryDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Activity activity;
    private ArrayList<CategoryData> categoryDataArrayList;
    /**
     * Background colours for the video name, cycled by adapter position.
     */
    private final int [] textbgcolor = new int[]{R.color.c1,R.color.c2,R.color.c3,R.color.c4,
            R.color.c5,R.color.c6};

    /**
     * Passed on unchanged as the "categoryname" extra when a video is opened.
     */
    String cnm;

    public AllCategoryDataAdapter(Activity activity, ArrayList<CategoryData> categoryDataArrayList, String cnm) {
        this.categoryDataArrayList = categoryDataArrayList;
        this.activity = activity;
        this.cnm = cnm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // getItemViewType only ever returns the two types handled here, so the null return is not
        // reached through it.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false);
            return new AdHolder(view);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        int viewType = getItemViewType(position);

        if (viewType == MENU_ITEM_VIEW_TYPE) {

            MyViewHolder myholder = (MyViewHolder) holder;

            // Only menu positions reach this lookup; each ad row before it shifts the list index
            // back by one.
            final CategoryData homePojo = categoryDataArrayList.get(position - position / 7);

            // Center-crops the thumbnail first, then rounds its corners with a radius of one
            // pixel.
            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(1));

            // The loader drawable goes into its own view on every bind, separately from the
            // thumbnail request below.
            Glide.with(activity)
                    .load(R.drawable.stylish_loader)
                    .into(myholder.loadinggifview);

            Glide.with(activity)
                    .load(homePojo.getThumburl())
                    .apply(requestOptions)
                    .into(myholder.videoimg);

            // The shown name is the text after the last slash of the video URL, e.g.
            // ".../clips/dance.mp4" gives "dance.mp4"; with no slash, lastIndexOf gives -1 and the
            // whole URL is used.
            String videoname = homePojo.getVideourl().substring(homePojo.getVideourl().lastIndexOf('/') + 1);
            myholder.videoname.setText(videoname);

            // The colour index uses the raw position, which counts ad rows, e.g. position 7 takes
            // the second colour (7 % 6 = 1).
            int bgcolor = ContextCompat.getColor(activity,textbgcolor[position % textbgcolor.length]);
            myholder.videoname.setBackgroundColor(bgcolor);

            myholder.ll_main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Methods.bounceClick(myholder.ll_main_lay);

                    ArrayList<CategoryData> list = new ArrayList<>();
                    // The position is read again at click time rather than captured at bind, so
                    // the index stays right if the rows have shifted since binding.
                    int index = myholder.getAdapterPosition() - myholder.getAdapterPosition() / 7;
                    // Lists shorter than 20 are passed whole, in their original order, so the
                    // clicked video is not necessarily first.
                    if (categoryDataArrayList.size() < 20) {
                        list.addAll(categoryDataArrayList);
                    } else {
                        // Takes 20 consecutive videos starting at the clicked one and wraps to the
                        // start, e.g. with 25 videos and index 10 it takes indices 10 to 24 and
                        // then 0 to 4.
                        for (int i = 0; i < 20; i++) {
                            list.add(categoryDataArrayList.get(index));
                            index = index + 1;
                            if (index == categoryDataArrayList.size()) {
                                index = 0;
                            }
                        }
                    }
                    Intent it = new Intent(activity, VideoPlayActivity.class);
                    // If VideoPlayActivity is already in the task, the activities above it are
                    // cleared rather than stacking a new copy on top.
                    it.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    // The ArrayList travels as a Serializable extra, so each CategoryData in it
                    // must serialize when the intent is sent.
                    it.putExtra("objclass", list);
                    it.putExtra("justcheck", "categoryalltype");
                    it.putExtra("categoryname", cnm);
                    it.putExtra("videourl", homePojo.getVideourl());
                    it.putExtra("thumburl", homePojo.getThumburl());
                    activity.startActivity(it);
                }
            });

        } else if (viewType == AD_ITEM_VIEW_TYPE) {

            // Any exception while setting up the ad row is only printed, which leaves that row
            // empty.
            try {
                final AdHolder adholder = (AdHolder) holder;
                // Clears content left in a recycled holder by an earlier native ad or banner
                // before a new request starts.
                if (adholder.llFacebookNative != null) {
                    adholder.llFacebookNative.removeAllViews();
                }
                // The placement ID comes from a string resource.
                final NativeAd nativeAd = new NativeAd(activity, activity.getResources().getString(R.string.facebook_Native));
                // Marks this request as the holder's latest; the listener below compares each
                // callback's ad against this field.
                adholder.nativeAd = nativeAd;

                nativeAd.setAdListener(new NativeAdListener() {
                    @Override
                    public void onMediaDownloaded(Ad ad) {
                    }

                    // When the native ad fails, a medium-rectangle banner is loaded into the same
                    // container instead, unless the holder has been bound to a newer ad since.
                    @Override
                    public void onError(Ad ad, AdError error) {
                        if (adholder.nativeAd != ad) {
                            return;
                        }

                        try {
                            // A new banner is created on each failure and fills the container.
                            AdView adView = new AdView(activity);
                            adView.setAdUnitId(activity.getResources().getString(R.string.Admob_Banner));

                            adholder.llFacebookNative.addView(adView, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));

                            adView.setAdSize(AdSize.MEDIUM_RECTANGLE);


                            adView.setAdListener(new AdListener() {


                                @Override
                                public void onAdLoaded() {
                                    // The container is shown and the text label hidden only once
                                    // the banner has loaded.
                                    adholder.llFacebookNative.setVisibility(View.VISIBLE);
                                    adholder.txtAdvertiseLibrary.setVisibility(View.GONE);
                                }

                                @Override
                                public void onAdClosed() {
                                }

                                @Override
                                public void onAdFailedToLoad(int i) {


                                }

                                @Override
                                public void onAdLeftApplication() {

                                }

                                @Override
                                public void onAdOpened() {

                                }
                            });

                            adView.loadAd(new AdRequest.Builder().build());

                        } catch (Exception e) {

                        }

                    }

                    @Override
                    public void onAdLoaded(Ad ad) {
                        // A recycled holder may still get callbacks for an older request, so only
                        // the holder's latest ad is shown.
                        if (adholder.nativeAd != ad) {

                            return;
                        }
                        // The container is revealed and the label hidden before the ad views are
                        // built into it.
                        adholder.llFacebookNative.setVisibility(View.VISIBLE);
                        adholder.txtAdvertiseLibrary.setVisibility(View.GONE);
                        inflateAd(activity, nativeAd, adholder.llFacebookNative);

                    }

                    @Override
                    public void onAdClicked(Ad ad) {
                    }

                    @Override
                    public void onLoggingImpression(Ad ad) {
                    }
                });

                // Loading is asynchronous; the listener above decides between the native layout
                // and the banner fallback.
                nativeAd.loadAd();
            } catch (Exception e) {
                System.out.println("" + e.toString());
            }
        }
    }

    /**
     * Builds the native ad layout inside the holder's container, fills it from the ad's fields and
     * registers it for clicks and impressions.
     */
    private void inflateAd(Context mContext, NativeAd nativeAd, LinearLayout llFacebookNative) {

        // Detaches any views registered earlier for this ad before it is registered again below.
        nativeAd.unregisterView();
        LayoutInflater inflater = LayoutInflater.from(mContext);
        // Inflated without attaching, then added explicitly so the view can be kept in the adView
        // field.
        adView = (LinearLayout) inflater.inflate(R.layout.native_ad_layout_fb, llFacebookNative, false);
        llFacebookNative.addView(adView);
        LinearLayout adChoicesContainer = adView.findViewById(R.id.ad_choices_container);
        AdChoicesView adChoicesView = new AdChoicesView(mContext, nativeAd, true);
        // Cleared first so rebinding never leaves two AdChoices views in the container.
        adChoicesContainer.removeAllViews();

        adChoicesContainer.addView(adChoicesView, 0);
        AdIconView nativeAdIcon = adView.findViewById(R.id.native_ad_icon);
        TextView nativeAdTitle = adView.findViewById(R.id.native_ad_title);
        MediaView nativeAdMedia = adView.findViewById(R.id.native_ad_media);
        TextView nativeAdSocialContext = adView.findViewById(R.id.native_ad_social_context);
        TextView sponsoredLabel = adView.findViewById(R.id.sponsored_label);
        Button nativeAdCallToAction = adView.findViewById(R.id.native_ad_call_to_action);


        nativeAdTitle.setText(nativeAd.getAdvertiserName());
        nativeAdSocialContext.setText(nativeAd.getAdSocialContext());
        // INVISIBLE rather than GONE keeps the button's space in the layout when the ad has no
        // call to action.
        nativeAdCallToAction.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
        nativeAdCallToAction.setText(nativeAd.getAdCallToAction());
        sponsoredLabel.setText(nativeAd.getSponsoredTranslation());

        // Only the title and the call-to-action button react to clicks; the media and icon views
        // are passed separately below.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);

    }

    /**
     * Holds the layout most recently built by inflateAd and is shared by all ad holders; it is
     * only read within inflateAd.
     */
    private LinearLayout adView;

    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;

    @Override
    public int getItemCount() {
        // One ad row follows every six videos.
        int itemCount = categoryDataArrayList.size() + categoryDataArrayList.size() / 6;
        return itemCount;
    }

    @Override
    public int getItemViewType(int position) {
        // Positions 6, 13, 20 and so on are ads; e.g. with 13 videos there are 15 rows, ads at 6
        // and 13, and row 14 maps to index 12.
        if (position % 7 == 6) {
            return AD_ITEM_VIEW_TYPE;
        }
        return MENU_ITEM_VIEW_TYPE;
    }

    /**
     * Holds one video row's views and sizes its image container from the screen size when it is
     * created.
     */
    public class MyViewHolder extends RecyclerView.ViewHolder {

        public LinearLayout ll_main_lay;
        public ImageView videoimg;
        public LinearLayout ll_videoimg;
        public TextView videoname;
        public ImageView loadinggifview;
        public CardView mycardview;
        private final int mWidth;
        private final int mHeight;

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
            int padding = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            // Width is half the screen less twice the layout padding; height is half the screen
            // less that padding and a further 130 pixels.
            mWidth = (displayWidth - padding) / 2;
            mHeight = (displayHeight - padding) / 2 - 130;

            // Takes away a third of the height-width gap, e.g. a 1080x1920 screen with 16 px
            // padding gives width 524, height 814, space 96 and a final height of 718, using
            // integer division.
            int space = (mHeight - mWidth) / 3;
            int finalheight = mHeight - space;

            ViewGroup.LayoutParams layoutParams1 = ll_videoimg.getLayoutParams();
            layoutParams1.height = finalheight;
            layoutParams1.width = mWidth;
            ll_videoimg.setLayoutParams(layoutParams1);


        }
    }

    /**
     * Holds an ad row's container, the text label that is hidden once an ad loads, and the
     * NativeAd most recently requested for this row.
     */
    public class AdHolder extends RecyclerView.ViewHolder {


        TextView txtAdvertiseLibrary;
        LinearLayout llFacebookNative;
        NativeAd nativeAd;

        AdHolder(View itemView) {
            super(itemView);
            txtAdvertiseLibrary = itemView.findViewById(R.id.txtAdvertiseLibrary);
            llFacebookNative = itemView.findViewById(R.id.llFacebookNative);
        
        }

    }

}
