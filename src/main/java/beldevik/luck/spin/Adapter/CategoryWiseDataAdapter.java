/*
 * Shows one category's videos as a list whose first row is a horizontal strip and whose rows at
 * multiples of seven are ad slots. No extra rows are added for the ads or the strip: getItemCount
 * is the list size and each position indexes the list directly, so the entries at 0, 7, 14 and so
 * on appear only in the strip. The strip is backed by the public trending list, which is rebuilt
 * each time position 0 is bound and extended by a scroll listener. Tapping a video builds a
 * playlist of up to twenty entries for VideoPlayActivity. Ad rows load a native ad with a banner
 * fallback and drop late callbacks through the holder's nativeAd field.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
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

import beldevik.luck.spin.Activity.CommonClass.EndlessRecyclerOnScrollListener;
import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.Model.CategoryData;
import beldevik.luck.spin.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class CategoryWiseDataAdapter  extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Video list; its size alone sets the row count, and the strip and the playlists are copied
     * from it.
     */
    private ArrayList<CategoryData> categoryDataArrayList;
    private Activity activity;
    /**
     * Category name, shown above the strip and passed to the player as categoryname.
     */
    String cnm;

    /**
     * View-type codes; 3 marks the strip row at position 0.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;
    public static final int ANOTHER_RECYCLARVIEW = 3;

    /**
     * Holds the native layout most recently inflated by inflateAd, whichever row it went into;
     * each successful native load overwrites it.
     */
    private LinearLayout adView;
    /**
     * Backing list for the horizontal strip; it is public and reused across binds, so it is
     * cleared and refilled each time position 0 is bound, then grows on load-more.
     */
    public ArrayList<CategoryData> trending = new ArrayList<CategoryData>();

    /**
     * Six label colours chosen by position modulo 6; since positions equal list indices here,
     * position 8 gets c3.
     */
    private final int[] textbgcolor = {R.color.c1, R.color.c2, R.color.c3,R.color.c4,R.color.c5, R.color.c6};

    public CategoryWiseDataAdapter(Activity activity, ArrayList<CategoryData> categoryDataArrayList, String cnm) {
        this.categoryDataArrayList = categoryDataArrayList;
        this.activity = activity;
        this.cnm = cnm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The three view types map to three layouts and holders; any other type yields null.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_videoimg, parent, false);
            return new MyViewHolder(view);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false);
            return new AdHolder(view);
        } else if (viewType == ANOTHER_RECYCLARVIEW) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.another_recyclarview, parent, false);
            return new AnotherHolder(view);
        } else
            return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The type is recomputed from the position, which matches the holder because
        // getItemViewType depends on nothing but the position.
        int viewtype = getItemViewType(position);

        if(viewtype == MENU_ITEM_VIEW_TYPE) {

            final MyViewHolder holder1 = (MyViewHolder) holder;

            // Positions map to list indices without adjustment: position 8 shows item 8, and item
            // 7 is never shown as a card because its row is an ad.
            final CategoryData homePojo = categoryDataArrayList.get(position);

            RequestOptions requestOptions = new RequestOptions().transforms(new CenterCrop(), new RoundedCorners(1));

            // A loading animation plays in its own view while the thumbnail below is
            // centre-cropped and given 1-pixel corners.
            Glide.with(activity).load(R.drawable.stylish_loader).into(holder1.loadinggifview);

            Glide.with(activity).load(homePojo.getThumburl()).apply(requestOptions).into(holder1.videoimg);

            String fulllink = homePojo.getVideourl();
            // The label is the last path segment of the video URL; a URL with no '/' shows in
            // full, since lastIndexOf returns -1.
            String videoname = fulllink.substring(fulllink.lastIndexOf('/') + 1);
            holder1.videoname.setText(videoname);

            int color = ContextCompat.getColor(activity, textbgcolor[position%6]);
            holder1.videoname.setBackgroundColor(color);

            // Here the whole outer layout takes the tap and also runs the bounce.
            holder1.ll_main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.bounceClick(holder1.ll_main_lay);
                    ArrayList<CategoryData> tempdata = new ArrayList<CategoryData>();
                    // The adapter position is read at click time and used directly as the list
                    // index.
                    int mposition = holder1.getAdapterPosition();
                    // Lists under 20 are sent whole and in their own order. Longer ones give 20
                    // consecutive items starting at the tapped one and wrapping, so with 30 items
                    // and item 25 tapped the playlist is 25 to 29, then 0 to 14.
                    if(categoryDataArrayList.size() < 20){
                        tempdata.addAll(categoryDataArrayList);
                    }else{
                        for(int a = 0; a < 20; a++){
                            tempdata.add(categoryDataArrayList.get(mposition));
                            mposition++;
                            if(mposition == categoryDataArrayList.size())
                                mposition = 0;
                        }
                    }
                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    // CLEAR_TOP removes any activities above an existing VideoPlayActivity in the
                    // task instead of stacking another.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("objclass", tempdata);
                    // justcheck tags the origin as a category screen; the tapped video's URLs are
                    // also sent on their own, next to the playlist.
                    intent.putExtra("justcheck", "categoryalltype");
                    intent.putExtra("categoryname", cnm);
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
                        // If the native ad fails, a banner is shown instead in the same container,
                        // unless the holder has been bound to a newer ad since.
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
                // Any exception while setting up an ad row is printed and the row stays as emptied
                // above.
                System.out.println("" + e.toString());
            }
        } else if (viewtype == ANOTHER_RECYCLARVIEW) {
            try {
                final AnotherHolder holder3 = (AnotherHolder) holder;
                // The strip row is headed by the category name.
                holder3.tvCategoryName.setText(cnm);

                // Each time position 0 is bound, the strip starts again from the category list,
                // reversed.
                trending.clear();
                trending.addAll(categoryDataArrayList);
                Collections.reverse(trending);
                // A new horizontal adapter and layout manager are made each time this row is
                // bound, and both are given the trending list rebuilt just above.
                final HorizontalDataAdapter horizontalDataAdapter = new HorizontalDataAdapter(activity, trending, cnm);

                final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false);
                holder3.recyclarViewhorizontal.setLayoutManager(linearLayoutManager);
                holder3.recyclarViewhorizontal.setAdapter(horizontalDataAdapter);
                // setOnScrollListener holds a single listener, so a rebind replaces the earlier
                // listener rather than adding a second.
                holder3.recyclarViewhorizontal.setOnScrollListener(new EndlessRecyclerOnScrollListener(linearLayoutManager) {
                    @Override
                    public void onLoadMore(int current_page) {
                        // Each load-more appends the entire category list again, shuffled, so the
                        // strip grows by the full list size each time; the grid's list keeps its
                        // order.
                        int start = trending.size();
                        trending.addAll(categoryDataArrayList);
                        // Only the newly appended block is shuffled, with a time-based seed, and
                        // the reversed first block keeps its order. With 30 categories the first
                        // load-more makes the strip 60 long and reports 30 rows inserted at 30.
                        Collections.shuffle(trending.subList(start, trending.size()), new Random(System.nanoTime()));
                        horizontalDataAdapter.notifyItemRangeInserted(start, trending.size() - start);
                    }
                });
            } catch (Exception e) {
                // Any exception while building the strip is printed, and the row keeps whatever
                // was set before the failure.
                System.out.println("HHH..." + e.toString());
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
        // one is present.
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

        // Only the title and the call-to-action are clickable; the media and icon views go to
        // registerViewForInteraction as separate arguments.
        List<View> clickableViews = new ArrayList<>();
        clickableViews.add(nativeAdTitle);
        clickableViews.add(nativeAdCallToAction);

        nativeAd.registerViewForInteraction(adView, nativeAdMedia, nativeAdIcon, clickableViews);
    }

    @Override
    public int getItemCount() {
        // No rows are added for the strip or the ads: 10 items give 10 rows, with the strip at 0,
        // an ad at 7, and videos at 1 to 6, 8 and 9.
        return categoryDataArrayList.size();
    }

    @Override
    public int getItemViewType(int position) {
        int viewType;
        // Position 0 is the strip even though 0 % 7 is also 0, so this check must come before the
        // ad test.
        if (position == 0) {
            viewType = ANOTHER_RECYCLARVIEW;
        } else {
            // After the strip, rows 7, 14, 21 and so on are ads.
            if ((position % 7) == 0) {
                viewType = AD_ITEM_VIEW_TYPE;
            } else {
                viewType = MENU_ITEM_VIEW_TYPE;
            }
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
     * An ad row: llFacebookNative receives the native or banner view, txtAdvertiseLibrary is the
     * placeholder hidden once an ad loads, and nativeAd is the latest request for this row.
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

    /**
     * The strip row: a nested horizontal RecyclerView under a category title.
     */
    public class AnotherHolder extends RecyclerView.ViewHolder {
        RecyclerView recyclarViewhorizontal;
        TextView tvCategoryName;

        AnotherHolder(View itemView) {
            super(itemView);
            recyclarViewhorizontal = itemView.findViewById(R.id.recyclarViewhorizontal);
            tvCategoryName = itemView.findViewById(R.id.tvCategoryName);
        }
    }
}
