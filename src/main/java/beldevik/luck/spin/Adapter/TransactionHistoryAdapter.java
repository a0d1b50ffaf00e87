/*
 * Lists TransactionHistory records, showing order id, date, amount and mobile number, and forwards
 * row taps to a listener supplied by the caller. The tap handler is bound once per holder at
 * creation and reports the holder's layout position at tap time.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import beldevik.luck.spin.Model.TransactionHistory;
import beldevik.luck.spin.R;

import java.util.ArrayList;

public class TransactionHistoryAdapter extends RecyclerView.Adapter<TransactionHistoryAdapter.MyViewHolder> {
    ArrayList<TransactionHistory> list;
    Activity activity;
    CustomItemClickListener listener;

    public TransactionHistoryAdapter(Activity activity, ArrayList<TransactionHistory> list, CustomItemClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Callback for row taps. Its position is the layout position of the tapped row, an index into
     * list.
     */
    public interface CustomItemClickListener {
        public void onItemClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvOrderId, tvDate, tvAmount, tvNumber;

        public MyViewHolder(View view) {
            super(view);
            tvOrderId = view.findViewById(R.id.tvOrderId);
            tvDate = view.findViewById(R.id.tvDate);
            tvAmount = view.findViewById(R.id.tvAmount);
            tvNumber = view.findViewById(R.id.tvNumber);

        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_transaction_history_list, parent, false);
        final MyViewHolder mView = new MyViewHolder(itemView);
        // One listener per holder, attached at creation, so rebinding the holder to another record
        // does not add more listeners.
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(v, mView.getLayoutPosition());
            }
        });

        return mView;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        TransactionHistory transactionHistory = list.get(position);
        // Keeps only the text after the first "orderID" marker, so "abcorderID123" shows "123".
        // The id must contain the marker, or sp has one element and sp[1] throws
        // ArrayIndexOutOfBoundsException. With two markers only the part between them is shown.
        String[] sp = transactionHistory.getOrderId().split("orderID");

        holder.tvOrderId.setText("Order Id : " + sp[1]);
        holder.tvDate.setText(transactionHistory.getDate());
        holder.tvAmount.setText("Rs. " + transactionHistory.getAmount());
        holder.tvNumber.setText(transactionHistory.getMobile());

    }

    @Override
    public int getItemCount() {
        return list.size();
    }


}
