// Stand-in for the BillDesk SDK's callback interface (the SDK can't be had here).
package com.billdesk.sdk;

import android.app.Activity;

public interface LibraryPaymentStatusProtocol {
    void paymentStatus(String status, Activity context);

    void tryAgain();

    void onError(Exception e);

    void cancelTransaction();
}
