/*
 * Shows a horizontal strip of category videos built from CategoryData items, and opens the video
 * player on tap. Each row loads a loading animation and the item's thumbnail URL with Glide. It
 * shows the last segment of the video URL as the name, on a color picked by position. A tap builds
 * a playlist of at most 20 items and sends it to VideoPlayActivity with the category name given to
 * the constructor.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.content.Intent;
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
import com.bumptech.glide.load.resource.bitmap.CenterCrop;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.VideoPlayActivity;
import beldevik.luck.spin.Model.CategoryData;
import beldevik.luck.spin.R;

import java.util.ArrayList;

public class HorizontalDataAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private ArrayList<CategoryData> categoryDataArrayList;
    private Activity activity;
    /**
     * Six colors cycled by position: position 8 uses c3 (8 % 6 = 2).
     */
    private final int[] textbgcolor = {R.color.c1, R.color.c2, R.color.c3, R.color.c4,
            R.color.c5, R.color.c6};
    /**
     * Category name passed through unchanged to the player as the categoryname extra.
     */
    String cnm;
    /**
     * getItemViewType is not overridden, so RecyclerView reports type 0 for every row and this
     * constant always matches; the null return in onCreateViewHolder is never reached.
     */
    public static final int MENU_ITEM_VIEW_TYPE = 0;

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public LinearLayout ll_main_lay, ll_videoimg;
        public TextView videoname;
        public ImageView loadinggifview, videoimg;
        public CardView mycardview;

        public MyViewHolder(View view) {
            super(view);
            ll_main_lay = view.findViewById(R.id.ll_main_lay);
            videoimg = view.findViewById(R.id.videoimg);
            ll_videoimg = view.findViewById(R.id.ll_videoimg);
            videoname = view.findViewById(R.id.videoname);
            loadinggifview = view.findViewById(R.id.loadinggifview);
            mycardview = view.findViewById(R.id.mycardview);

            // Box is a third of the screen width and height after twice layoutpadding, trimmed by
            // a third of (height - width / 3). E.g. 1080x1920 px with 10 px padding gives mWidth
            // 353, mHeight 633, bottomSize 172 and a 353x461 box.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int spacingInPixels = itemView.getResources().getDimensionPixelSize(R.dimen.layoutpadding) * 2;
            int mWidth = (width - spacingInPixels) / 3;
            int mHeight = (height - spacingInPixels) / 3;
            int bottomSize = (mHeight - mWidth / 3) / 3;
            int finalheight = mHeight - bottomSize;

            ViewGroup.LayoutParams lp = ll_videoimg.getLayoutParams();
            lp.height = finalheight;
            lp.width = mWidth;
            ll_videoimg.setLayoutParams(lp);
        }
    }

    public HorizontalDataAdapter(Activity activity, ArrayList<CategoryData> categoryDataArrayList, String cnm) {
        this.categoryDataArrayList = categoryDataArrayList;
        this.activity = activity;
        this.cnm = cnm;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_horizontallistimg, parent, false);
            return new MyViewHolder(itemView);
        }
        return null;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

        int viewType = getItemViewType(position);
        if (viewType == MENU_ITEM_VIEW_TYPE) {
            //The MenuItem ViewHolder
            final MyViewHolder holder1 = (MyViewHolder) holder;
            // The item comes from the bound position. The tap handler later takes the playlist
            // start from the holder's current position, but the video and thumbnail URLs from this
            // item.
            final CategoryData homePojo = categoryDataArrayList.get(position);
            // Center-crops first, then rounds the corners with a 1 px radius.
            RequestOptions requestOptions = new RequestOptions()
                    .transforms(new CenterCrop(), new RoundedCorners(1));

            // The loader animation goes into its own ImageView, separate from the thumbnail target
            // loaded below.
            Glide.with(activity)
                    .load(R.drawable.stylish_loader)
                    .into(holder1.loadinggifview);

            Glide.with(activity)
                    .load(homePojo.getThumburl())
                    .apply(requestOptions)
                    .into(holder1.videoimg);

            // Name is the text after the last '/' in the video URL, or the whole URL when it has
            // none.
            String videonmval = homePojo.getVideourl().substring(homePojo.getVideourl().lastIndexOf('/') + 1);

            holder1.videoname.setText(videonmval);

            int bgcolorinteger = ContextCompat.getColor(activity, textbgcolor[position % 6]);

            holder1.videoname.setBackgroundColor(bgcolorinteger);

            holder1.ll_main_lay.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Methods.bounceClick(holder1.ll_main_lay);

                    ArrayList<CategoryData> arrayList = new ArrayList<>();
                    int pos = holder1.getAdapterPosition();

                    // Lists under 20 items are sent whole, in their own order starting at index 0,
                    // not at the tapped item.
                    if (categoryDataArrayList.size() < 20) {
                        arrayList.addAll(categoryDataArrayList);
                    } else {
                        // Take 20 items starting at the clicked one, wrapping around to the start
                        for (int i = 0; i < 20; i++) {
                            // E.g. with 25 items, a tap on 22 gives 22, 23, 24, then 0 through 16,
                            // which is 20 entries.
                            arrayList.add(categoryDataArrayList.get(pos));

                            pos++;
                            if (pos == categoryDataArrayList.size()) {
                                pos = 0;
                            }
                        }
                    }

                    Intent intent = new Intent(activity, VideoPlayActivity.class);
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    intent.putExtra("objclass", arrayList);
                    intent.putExtra("justcheck", "categoryalltype");
                    intent.putExtra("categoryname", cnm);
                    intent.putExtra("videourl", homePojo.getVideourl());
                    intent.putExtra("thumburl", homePojo.getThumburl());
                    activity.startActivity(intent);
                    // Called right after startActivity so the slide animations replace the default
                    // transition for this launch.
                    activity.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_left);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return categoryDataArrayList.size();
    }
}
