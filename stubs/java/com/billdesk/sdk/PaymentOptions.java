// Stand-in for the BillDesk SDK's payment screen (the SDK can't be had here). It takes no payment:
// it reports the status code "0399" (not authorised) to the "callback" extra. Only after a test calls
// payNextTransaction() does the next start report "0300" (success).
package com.billdesk.sdk;

import android.app.Activity;
import android.os.Bundle;
import android.os.Parcel;

public class PaymentOptions extends Activity {
    private static boolean payNext;

    public static void payNextTransaction() {
        payNext = true;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On a device the extras reach the SDK's screen unparcelled in another process; Robolectric
        // hands over the same object, so the callback goes through a Parcel here.
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(getIntent().getParcelableExtra("callback"), 0);
        parcel.setDataPosition(0);
        LibraryPaymentStatusProtocol callback = parcel.readParcelable(getClassLoader());
        parcel.recycle();
        String status = payNext ? "0300" : "0399";
        payNext = false;
        callback.paymentStatus(status, this);
    }
}
