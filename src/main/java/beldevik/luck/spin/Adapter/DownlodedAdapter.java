/*
 * Shows a grid of local video files with an ad row after every six videos, and opens the video
 * player when a video is tapped. getItemViewType marks every seventh adapter position as an ad,
 * and getItemCount adds one such row per six paths. onBindViewHolder maps each video position back
 * to a list index by subtracting the ad rows before it. Each video row loads a frame from its file
 * with Glide and shows the file name on a cycling background color. A tap sends the whole path
 * list plus the tapped path to VideoPlayActivity.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.R;

import java.io.File;
import java.util.ArrayList;

public class DownlodedAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Six background colors cycled by adapter position, so ad rows also advance the cycle:
     * position 7, the first video after the first ad, gets c2 (7 % 6 = 1).
     */
    private final int[] textbgcolor = {R.color.c1, R.color.c2, R.color.c3, R.color.c4,
            R.color.c5, R.color.c6};
    /**
     * File paths in display order; each video row reads one entry, and the tap handler passes the
     * whole list on to the player.
     */
    private ArrayList<String> downlodedlist;
    private Activity activity;
    private LinearLayout adView;
    /**
     * Both types come from getItemViewType and are switched on in onCreateViewHolder and
     * onBindViewHolder.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;
    public static final int AD_ITEM_VIEW_TYPE = 1;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main_lay, ll_videoimg;
        public TextView videoname;
        public ImageView loadinggifview, videoimg;
        private final int mWidth, mHeight;
        public CardView mycardview;

        /**
         * Looks up the row's views once, then fixes the thumbnail box size from the screen metrics
         * so every row in the grid gets the same box.
         */
        public MyViewHolder(View view) {
            super(view);
            ll_main_lay = view.findViewById(R.id.ll_main_lay);
            videoimg = view.findViewById(R.id.videoimg);
            ll_videoimg = view.findViewById(R.id.ll_videoimg);
            videoname = view.findViewById(R.id.videoname);
            loadinggifview = view.findViewById(R.id.loadinggifview);
            mycardview = view.findViewById(R.id.mycardview);

            // Box width is half the screen width after twice layoutpadding, height is half the
            // screen height after the same spacing, minus a third of the height-minus-width gap.
            // E.g. 1080x1920 px with 10 px padding gives mWidth 530, mHeight 950, bottomSize 140
            // and a 530x810 box.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int spacingInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            mWidth = (width - spacingInPixels) / 2;
            mHeight = (height - spacingInPixels) / 2;
            int bottomSize = (mHeight - mWidth) / 3;
            int finalheight = mHeight - bottomSize;

            ViewGroup.LayoutParams lp = ll_videoimg.getLayoutParams();
            lp.height = finalheight;
            lp.width = mWidth;
            ll_videoimg.setLayoutParams(lp);
        }
    }

    public DownlodedAdapter(Activity activity, ArrayList<String> downlodedlist) {
        this.downlodedlist = downlodedlist;
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView;
        // Only the two types returned by getItemViewType reach here; any other value yields null.
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_downloaded, parent, false);
            return new MyViewHolder(itemView);
        } else if (viewType == AD_ITEM_VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_facebook_native_ad, parent, false);
            return new AdHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        int viewType = getItemViewType(position);
        switch (viewType) {
            case MENU_ITEM_VIEW_TYPE:
                //The MenuItem ViewHolder
                final MyViewHolder holder1 = (MyViewHolder) holder;
                RequestOptions requestOptions = new RequestOptions().centerCrop();
                // Loads a frame from the local file itself, so the list entries must be filesystem
                // paths, not URLs.
                // Each ad row before this one shifts the list index back by one.
                final String path = downlodedlist.get(position - position / 7);
                Glide.with(activity)
                        .load(Uri.fromFile(new File(path)))
                        .apply(requestOptions)
                        .into(holder1.videoimg);

                // The shown name is the text after the last '/', or the whole path when it has
                // none, since lastIndexOf then returns -1.
                String videonmval = path.substring(path.lastIndexOf('/') + 1);

                holder1.videoname.setText(videonmval);

                int bgcolorinteger = ContextCompat.getColor(activity, textbgcolor[position % 6]);

                holder1.videoname.setBackgroundColor(bgcolorinteger);

                holder1.ll_videoimg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Methods.bounceClick(holder1.ll_main_lay);
                        // Uses the holder's adapter position at tap time rather than the bound
                        // one, with the same ad offset: position 15 gives index 13 (15 - 15 / 7).
                        final int pos = holder1.getAdapterPosition() - holder1.getAdapterPosition() / 7;
                        Intent intent = new Intent(activity, VideoPlayActivity.class);
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        // The player gets the full path list plus the tapped path as both video
                        // and thumbnail URL. FLAG_ACTIVITY_CLEAR_TOP finishes any activities above
                        // an existing VideoPlayActivity in the task instead of stacking a second
                        // one.
                        intent.putExtra("objclass", downlodedlist);
                        intent.putExtra("justcheck", "Justcheck");
                        intent.putExtra("categoryname", "Downloded");
                        intent.putExtra("videourl", downlodedlist.get(pos));
                        intent.putExtra("thumburl", downlodedlist.get(pos));
                        activity.startActivity(intent);
                    }
                });
                break;

            case AD_ITEM_VIEW_TYPE:
                try {
                    AdHolder holder2 = (AdHolder) holder;
                } catch (Exception e) {
                }
        }
    }

    @Override
    public int getItemCount() {
        // One ad row follows every six videos, so every path is shown as a video.
        return downlodedlist.size() + downlodedlist.size() / 6;
    }


    @Override
    public int getItemViewType(int position) {
        // Positions 6, 13, 20 and so on are ads; all others are videos.
        if ((position % 7) == 6) {
            return AD_ITEM_VIEW_TYPE;
        } else {
            return MENU_ITEM_VIEW_TYPE;
        }
    }

    /**
     * Holds the views of the item_facebook_native_ad layout, looked up once when the holder is
     * created.
     */
    public class AdHolder extends RecyclerView.ViewHolder {
        LinearLayout llFacebookNative;
        TextView txtAdvertiseLibrary;

        AdHolder(View v) {
            super(v);
            txtAdvertiseLibrary = v.findViewById(R.id.txtAdvertiseLibrary);
            llFacebookNative = v.findViewById(R.id.llFacebookNative);
        }
    }
}
