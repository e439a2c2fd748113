// Stand-in for the BillDesk SDK's payment screen (the SDK can't be had here). It takes no payment:
// it reports the status code "0399" (not authorised) to the "callback" extra. Only after a test calls
// payNextTransaction() does the next start report "0300" (success).
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;

public class PaymentOptions extends Activity {
    private static boolean payNext;

    public static void payNextTransaction() {
        payNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LibraryPaymentStatusProtocol callback = (LibraryPaymentStatusProtocol) getIntent().getParcelableExtra("callback");
        String status = payNext ? "0300" : "0399";
        payNext = false;
        callback.paymentStatus(status, this);
    }
}
