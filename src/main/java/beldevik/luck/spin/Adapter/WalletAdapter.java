/*
 * Lists redeemable WalletDetails offers, each showing a point cost and a value, and guards
 * redemption with dialogs. A Redeem tap compares the balance from Methods.getPoints() with the
 * offer's points. Enough points opens a Yes/No confirmation, while too few opens a one-button
 * notice. Only a Yes tap reaches the caller, through onButtonYesClick with the holder's layout
 * position, leaving the redemption itself to the caller.
 */
package beldevik.luck.spin.Adapter;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Model.WalletDetails;
import beldevik.luck.spin.R;

import java.util.ArrayList;

public class WalletAdapter extends RecyclerView.Adapter<WalletAdapter.MyViewHolder> {
    ArrayList<WalletDetails> list;
    Activity activity;
    CustomItemClickListener listener;

    public WalletAdapter(Activity activity, ArrayList<WalletDetails> list, CustomItemClickListener listener) {
        this.activity = activity;
        this.list = list;
        this.listener = listener;
    }

    /**
     * Called only after the user confirms in dialogRedeem. Its position is the confirmed row's
     * layout position at that moment.
     */
    public interface CustomItemClickListener {
        public void onButtonYesClick(View v, int position);
    }

    public class MyViewHolder extends RecyclerView.ViewHolder {
        public TextView tvPoints, tvValue;
        public Button btnRedeem;

        public MyViewHolder(View view) {
            super(view);
            tvPoints = view.findViewById(R.id.tvPoints);
            tvValue = view.findViewById(R.id.tvValue);
            btnRedeem = view.findViewById(R.id.btnRedeem);
        }
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_wallet_list, parent, false);
        MyViewHolder mView = new MyViewHolder(itemView);

        return mView;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        final WalletDetails walletDetails = list.get(position);
        // Point and value are strings shown as they are; the point string must also parse as an
        // int when Redeem is tapped.
        holder.tvPoints.setText(walletDetails.getPoint());
        holder.tvValue.setText(walletDetails.getValue());

        holder.btnRedeem.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(holder.btnRedeem);
                // Both the offer's points and the balance are parsed as ints, so a non-numeric
                // string throws NumberFormatException. Equal amounts pass: 500 held against a
                // 500-point offer opens the confirmation.
                int points = Integer.parseInt(walletDetails.getPoint());
                if (Integer.parseInt(Methods.getPoints()) >= points) {
                    dialogRedeem("Make Payment", "Are you sure want to make payment.", walletDetails.getPoint(), walletDetails.getValue(), holder);
                } else {
                    dialogCommon("Insufficient Points", "You don't have sufficient points to redeem.");
                }
            }
        });

    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * One-button notice. setCancelable(false) means back presses and outside taps leave it open,
     * so only OK closes it.
     */
    public void dialogCommon(String title, String description) {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_common);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//for transparent background
        dialog.setCancelable(false);
        dialog.show();

        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        final Button btnOk = dialog.findViewById(R.id.btnOk);

        tvTitle.setText(title);
        tvDescription.setText(description);
        btnOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnOk);
                dialog.dismiss();
            }
        });
    }

    /**
     * Confirmation dialog built on the out-of-spin layout, with its two buttons relabeled No and
     * Yes. It keeps Dialog's default cancelable setting, so backing out closes it like No and the
     * listener is not called.
     */
    public void dialogRedeem(String title, String description, String points, String value, final MyViewHolder holder) {
        final Dialog dialog = new Dialog(activity, R.style.PopupDialog);
        dialog.setContentView(R.layout.layout_dialog_out_of_spin);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));//for transparent background
        dialog.show();

        final TextView tvTitle = dialog.findViewById(R.id.tvTitle);
        final TextView tvDescription = dialog.findViewById(R.id.tvDescription);
        final Button btnWatch = dialog.findViewById(R.id.btnWatch);
        final Button btnLetter = dialog.findViewById(R.id.btnLetter);

        tvTitle.setText(title);
        tvDescription.setText(description);
        btnWatch.setText("No");
        // No only closes the dialog; nothing is reported to the listener.
        btnWatch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnWatch);
                dialog.dismiss();
            }
        });

        btnLetter.setText("Yes");
        btnLetter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Methods.bounceClick(btnLetter);
                dialog.dismiss();
                // Passes the holder's layout position at the moment of the Yes tap, which can
                // differ from the position bound when the Redeem listener was set up.
                listener.onButtonYesClick(v, holder.getLayoutPosition());
            }
        });
    }

}
