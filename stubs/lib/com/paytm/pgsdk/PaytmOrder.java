/* Stand-in for the Paytm payment SDK (com.paytm.pgsdk), a billing service not served here: every payment answers unpaid (TXN_FAILURE) unless a test approves it. */
package com.paytm.pgsdk;

import java.util.HashMap;

public class PaytmOrder {

    final HashMap<String, String> params;

    public PaytmOrder(HashMap<String, String> params) {
        this.params = params;
    }
}
