/*
 * Tests the redeem screen and the Paytm receipt. Each test starts with redeem(), which stores a
 * mobile and 600 points both locally and through creditPointsToServie, checks that with
 * App.credited, opens the screen and waits for its four wallet options. From there a test either
 * taps an option or types an amount. The assertions then check the dialog shown, the receipt
 * intent's extras, the stored points and App.balance for the mobile. Each test uses its own mobile
 * number, so amounts recorded per number stay apart between tests. The numbers work out at ten
 * points per rupee: 10 rupees cost 100 points.
 */
package beldevik.luck.spin;

import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;
import android.widget.TextView;

import com.paytm.pgsdk.PaytmPGService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import beldevik.luck.spin.Activity.CommonClass.Methods;
import beldevik.luck.spin.Activity.PaytmActivity;
import beldevik.luck.spin.Activity.RedeemActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** Redeeming through Paytm and the receipt with the user's transactions. */
@RunWith(RobolectricTestRunner.class)
public class RedeemTest {

    @Before
    public void start() throws Exception {
        App.start();
    }

    /** A user whose 600 points the backend knows too, on the redeem screen with its options. */
    private static RedeemActivity redeem(String mobile) throws Exception {
        Methods.editor("mobile", mobile);
        Methods.editor("point", "600");
        // Points are both stored and sent, so the local value and the amount held for the mobile
        // start equal at 600.
        Methods.creditPointsToServie("600");
        App.credited(mobile, 600);
        RedeemActivity activity = App.open(RedeemActivity.class);
        RecyclerView options = activity.findViewById(R.id.rvWallet);
        App.until(() -> options.getAdapter() != null);
        // A short idle lets the option rows lay out, so the view holders the tests fetch by
        // position exist.
        App.idleFor(100);
        assertEquals(4, options.getAdapter().getItemCount());
        return activity;
    }

    /**
     * Fills the amount field and clicks the button found by id on the activity.
     */
    private static void typeAmount(RedeemActivity activity, String amount) {
        ((EditText) activity.findViewById(R.id.etAmount)).setText(amount);
        activity.findViewById(R.id.btnRedeem).performClick();
    }

    @Test
    public void aPaidOptionStoresThePointsLeftAndOpensTheReceipt() throws Exception {
        RedeemActivity activity = redeem("9000000201");
        RecyclerView options = activity.findViewById(R.id.rvWallet);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRedeem).performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertEquals("Make Payment", ((TextView) confirm.findViewById(R.id.tvTitle)).getText().toString());

        // Approving the next payment before the confirm click makes it succeed; without this, as
        // aTypedAmountIsLeftUnpaidByDefault shows, nothing opens and no points move.
        PaytmPGService.approveNextPaymentForTest();
        confirm.findViewById(R.id.btnLetter).performClick();
        Intent receipt = App.next(activity);
        assertEquals(PaytmActivity.class.getName(), receipt.getComponent().getClassName());
        // Option 0 pays 10 rupees for 100 points: 600 − 100 leaves 500, in the extra, in storage
        // and in the balance for the mobile.
        assertEquals("10", receipt.getStringExtra("amount"));
        assertEquals("500", receipt.getStringExtra("pointsLeft"));
        assertEquals("9000000201", receipt.getStringExtra("mobile"));
        assertEquals("500", Methods.getPoints());
        assertEquals(500, App.balance("9000000201"));
    }

    @Test
    public void aTypedAmountIsLeftUnpaidByDefault() throws Exception {
        RedeemActivity activity = redeem("9000000202");
        typeAmount(activity, "20");
        Dialog progress = ShadowDialog.getLatestDialog();
        // Waits for the progress dialog to close and two more seconds, so a receipt started late
        // would still be caught by the null check.
        App.until(() -> !progress.isShowing());
        App.idleFor(2000);
        assertNull(App.started(activity));
        assertEquals("600", Methods.getPoints());
        assertEquals(600, App.balance("9000000202"));
    }

    @Test
    public void anEmptyAWrongOrATooLargeAmountIsRefused() throws Exception {
        RedeemActivity activity = redeem("9000000203");
        EditText etAmount = activity.findViewById(R.id.etAmount);
        // Three refusals in order: empty, non-numeric, and 61 rupees, which at ten points per
        // rupee needs 610 of the 600 points.
        typeAmount(activity, "");
        assertEquals("Please enter amount", etAmount.getError().toString());
        typeAmount(activity, "ten");
        assertEquals("Please enter valid amount", etAmount.getError().toString());
        typeAmount(activity, "61");
        assertEquals("Insufficient Points", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());

        // Lowering the stored points after the screen opened still refuses option 0, which costs
        // 100 of 50, so the check reads the stored value at click time.
        Methods.editor("point", "50");
        RecyclerView options = activity.findViewById(R.id.rvWallet);
        options.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.btnRedeem).performClick();
        assertEquals("Insufficient Points", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTitle)).getText().toString());
        App.idleFor(2000);
        assertNull(App.started(activity));
    }

    @Test
    public void theReceiptShowsThePaymentAndTheUsersTransactions() throws Exception {
        RedeemActivity activity = redeem("9000000204");
        PaytmPGService.approveNextPaymentForTest();
        // 25 rupees cost 250 points, leaving the 350 the receipt must show.
        typeAmount(activity, "25");
        Intent receipt = App.next(activity);

        PaytmActivity paytm = App.open(receipt);
        assertEquals("Points Left: 350", ((TextView) paytm.findViewById(R.id.tvPointsLeft)).getText().toString());
        assertEquals("Amount: Rs. 25", ((TextView) paytm.findViewById(R.id.tvAmount)).getText().toString());
        assertEquals("Transaction Id: " + receipt.getStringExtra("transactionId"), ((TextView) paytm.findViewById(R.id.tvTransactionId)).getText().toString());
        RecyclerView history = paytm.findViewById(R.id.rvTransactionHistory);
        App.until(() -> history.getAdapter() != null);
        App.idleFor(100);
        // Exactly one transaction is listed, the one this test's own mobile number made.
        assertEquals(1, history.getAdapter().getItemCount());
        TextView orderId = history.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.tvOrderId);
        assertTrue(orderId.getText().toString().matches("Order Id : [0-9]+"));
    }
}
