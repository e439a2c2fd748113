/*
 * Receives the outcome of a BillDesk SDK payment and reports it to the user. It is Parcelable so
 * it can be handed to the SDK; only returnUrl goes through the Parcel, and the activity lives in a
 * static field. setCommonActivity must be called before the SDK calls back, or the success path
 * skips the return URL call. paymentStatus turns the status code into a message, asks
 * PostPaymentController to call the stored return URL on success, and shows a dialog after 1.2
 * seconds whose OK closes the payment screen. The other SDK callbacks only log and show a toast.
 */
package com.welsafen.billabonghighbhopal.billdesk;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Handler;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Log;
import android.widget.Toast;

import com.billdesk.sdk.LibraryPaymentStatusProtocol;
import com.welsafen.billabonghighbhopal.controller.PostPaymentController;
import com.welsafen.billabonghighbhopal.util.CustomDialog;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class PaymentCallback implements LibraryPaymentStatusProtocol,
        Parcelable {
    String TAG = "PaymentCallback@# ::: > ";
    // static: the SDK gets an unparcelled copy, and an activity can't go into a Parcel
    private static CommonActivity act;
    /**
     * Starts empty and is the only state written to and read from the Parcel.
     */
    private String returnUrl = "";

    /**
     * Required by Parcelable. createFromParcel rebuilds the object through the Parcel constructor,
     * which restores only returnUrl.
     */
    public static final Creator CREATOR = new Creator() {
        String TAG = "Callback --- Parcelable.Creator ::: > ";

        @SuppressLint("LongLogTag")
        @SuppressWarnings("deprecation")
        public PaymentCallback createFromParcel(Parcel in) {
            Log.v(TAG, "CallBackActivity createFromParcel(Parcel in)....");
            return new PaymentCallback(in);
        }

        @SuppressLint("LongLogTag")
        public Object[] newArray(int size) {
            Log.v(TAG, "Object[] newArray(int size)....");
            return new PaymentCallback[size];
        }
    };

    public PaymentCallback() {
        Log.v(TAG, "CallBack()....");
    }

    public PaymentCallback(Parcel in) {
        Log.v(TAG, "CallBack(Parcel in)....");
        // Must read in the same order writeToParcel writes: one string.
        returnUrl = in.readString();
    }

    public void setCommonActivity(CommonActivity act) {
        this.act = act;
    }
    public void setReturnUrl(String returnUrl) {
        this.returnUrl = returnUrl;
    }
    @SuppressLint("LongLogTag")
    @Override
    public void paymentStatus(String status, final Activity context) {
        Log.v(TAG, "paymentStatus(String status, Activity context)....::::status:::::" + status);
        final String finalMessage;
        // The status is trimmed and compared ignoring case, so " 0300 " also matches. The return
        // URL is called only when act is set and the network is up; otherwise the success message
        // still shows.
        if (status.trim().equalsIgnoreCase("0300")) {
            finalMessage = "Payment Success";
            if (act != null && act.isNetworkAvailable(act)) {
                PostPaymentController postPaymentController = new PostPaymentController(act);
                postPaymentController.hitReturnUrl(returnUrl);
            }
        }else if (status.trim().equalsIgnoreCase("0399")) {
            finalMessage = "Invalid Authentication at Bank";
        }  else if (status.trim().equalsIgnoreCase("NA")) {
            finalMessage = "Invalid Input in the Request Message";
        }  else if (status.trim().equalsIgnoreCase("0002")) {
            finalMessage = "BillDesk is waiting for Response from Bank";
        }  else if (status.trim().equalsIgnoreCase("0001")) {
            finalMessage = "Error at BillDesk";
        }else {
            finalMessage ="";
        }
        final String finalMessage1;
        // isEmpty is tested on the untrimmed status, so " " passes this check and the dialog shows
        // the empty message from above. A null status would already have thrown at trim().
        if(status.isEmpty()) {
            finalMessage1 = "Status is empty.";
        }else {
            finalMessage1 = finalMessage;
        }
        // new Handler() binds to the calling thread's Looper, so this method must run on a thread
        // that has one. The dialog appears 1200 ms later.
        new Handler().postDelayed(new Runnable () {
            public void run() {
                CustomDialog dialog = new CustomDialog(context)
                        .setTitleText("School App")
                        .setContentText(finalMessage1)
                        .setConfirmText("OK", 1)
                        .setConfirmClickListener(new CustomDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CustomDialog sweetAlertDialog1) {
                                if (sweetAlertDialog1 != null
                                        && sweetAlertDialog1.isShowing()) {
                                    sweetAlertDialog1.dismiss();
                                }
                                // Finishes the activity the SDK passed in, not the stored
                                // CommonActivity.
                                context.finish();

                            }
                        })
                        .setCancelClickListener(new CustomDialog.OnSweetClickListener() {
                            @Override
                            public void onClick(CustomDialog customDialog) {
                                // "No" only closes the dialog and leaves the payment activity
                                // open.
                                customDialog.dismiss();
                            }
                        })
                        .setCancelText("No");
                // Any exception from show is caught and the dialog is dismissed instead.
                try {
                    dialog.show();
                }catch (Exception e){
                    dialog.dismiss();
                }
            }
        }, (long) 1200);

    }

    @SuppressLint("LongLogTag")
    @Override
    public void tryAgain() {

        Log.d(TAG, "tryAgain() called");
        // The toast uses the static activity as its context.
        Toast.makeText(act, "tryAgain() called", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void onError(Exception e) {

        Log.d(TAG, "onError() called with: e = [" + e + "]");
        Toast.makeText(act, "onError() called with: e = [" + e + "]", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("LongLogTag")
    @Override
    public void cancelTransaction() {
        Log.d(TAG, "cancelTransaction() called");
        Toast.makeText(act, "cancelTransaction() called", Toast.LENGTH_LONG).show();
    }

    @SuppressLint("LongLogTag")
    @Override
    public int describeContents() {
        Log.v(TAG, "describeContents()....");
        // 0 means the Parcel holds no file descriptors.
        return 0;
    }

    @SuppressLint("LongLogTag")
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        Log.v(TAG, "writeToParcel(Parcel dest, int flags)....");
        // Only returnUrl is written; the activity reference never enters the Parcel.
        dest.writeString(returnUrl);
    }

}
