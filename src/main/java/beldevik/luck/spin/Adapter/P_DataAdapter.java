/*
 * Shows a list of PaymentData entries, each with a circular image, name, phone and amount, and
 * reports row taps to a listener supplied by the caller. The click handler is attached once per
 * holder in onCreateViewHolder. It reads the holder's layout position at tap time, so a recycled
 * row reports whichever entry it currently shows.
 */
package beldevik.luck.spin.Adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;

import beldevik.luck.spin.Model.PaymentData;
import beldevik.luck.spin.R;

import java.util.ArrayList;

public class P_DataAdapter extends RecyclerView.Adapter<P_DataAdapter.MyViewHolder> {
    CustomItemClickListener listener;
    Context context;
    ArrayList<PaymentData> paymentDataArrayList;


    public P_DataAdapter(Context context, ArrayList<PaymentData> paymentDataArrayList, CustomItemClickListener listener) {
        this.context = context;
        this.paymentDataArrayList = paymentDataArrayList;
        this.listener = listener;
    }

    /**
     * Callback for row taps. It receives the tapped item view and that row's layout position,
     * which indexes paymentDataArrayList.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView p_nm, tvPhone, p_amount;
        public ImageView p_img;
        LinearLayout llMain;

        public MyViewHolder(View view) {
            super(view);
            p_img = view.findViewById(R.id.p_img);
            p_nm = view.findViewById(R.id.p_nm);
            tvPhone = view.findViewById(R.id.tvPhone);
            p_amount = view.findViewById(R.id.p_amount);
            // Looked up through itemView, which is the same view passed in, so this matches the
            // other lookups.
            llMain = itemView.findViewById(R.id.llMain);

            // Fixes each row to a third of the screen width after 30 px spacing, e.g. 1080 px wide
            // gives 350 px, while the height wraps its content.
            int width = itemView.getResources().getDisplayMetrics().widthPixels;
            int height = itemView.getResources().getDisplayMetrics().heightPixels;
            int spacingInPixels = 10 * 3;
            int mWidth = (width - spacingInPixels) / 3;
            int mHeight = (height - spacingInPixels) / 2;

            ViewGroup.LayoutParams lp = llMain.getLayoutParams();
            lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            lp.width = mWidth;
            llMain.setLayoutParams(lp);
        }
    }


    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.single_paymentdata, parent, false);
        final MyViewHolder mView = new MyViewHolder(itemView);
        // Set at creation rather than in onBindViewHolder, so each holder keeps one listener for
        // its lifetime however often it is rebound.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mView.getLayoutPosition());
            }
        });

        return mView;
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        PaymentData paymentData = paymentDataArrayList.get(position);
        Glide.with(context)
                .load(paymentData.getImg())
                .apply(RequestOptions.circleCropTransform().placeholder(R.drawable.ic_launcher))
                .into(holder.p_img);
        holder.p_nm.setText(paymentData.getName());
        holder.tvPhone.setText(paymentData.getPhone());
        // The amount is shown as returned by getAmount, between a fixed currency prefix and
        // suffix.
        holder.p_amount.setText("Rs " + paymentData.getAmount() + " paytm.");
    }

    @Override
    public int getItemCount() {
        return paymentDataArrayList.size();
    }

}
