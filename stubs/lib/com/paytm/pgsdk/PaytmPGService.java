/* Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service not served here: every payment answers unpaid (TXN_FAILURE) unless a test approves it. */
package com.paytm.pgsdk;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

public class PaytmPGService {

    private static boolean approveNext;

    private PaytmOrder order;

    public static PaytmPGService getProductionService() {
        return new PaytmPGService();
    }

    /** For a test's own call only: the next payment answers TXN_SUCCESS. */
    public static void approveNextPaymentForTest() {
        approveNext = true;
    }

    public void initialize(PaytmOrder order, Object certificate) {
        this.order = order;
    }

    public void startPaymentTransaction(Context context, boolean hideHeader, boolean sendAllChecksumResponseParamsToPG,
                                        final PaytmPaymentTransactionCallback callback) {
        final Bundle response = new Bundle();
        // No payment page is shown; the answer echoes the order's ORDER_ID and TXN_AMOUNT.
        response.putString("STATUS", approveNext ? "TXN_SUCCESS" : "TXN_FAILURE");
        response.putString("ORDERID", order.params.get("ORDER_ID"));
        response.putString("TXNAMOUNT", order.params.get("TXN_AMOUNT"));
        response.putString("TXNID", UUID.randomUUID().toString().replace("-", ""));
        response.putString("TXNDATE", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        response.putString("CURRENCY", "INR");
        approveNext = false;
        new Handler(Looper.getMainLooper()).post(() -> callback.onTransactionResponse(response));
    }
}
