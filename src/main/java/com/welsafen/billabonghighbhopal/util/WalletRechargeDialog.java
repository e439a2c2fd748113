/*
 * Dialog for a wallet recharge: a title, an HTML note, an input field, and Send and Cancel actions
 * whose labels the caller can set. Setters called before show store their text, and onCreate
 * applies them again after inflating. This means every text can be configured in any order before
 * display. The close icon and Cancel share one listener, while Send has its own.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

public class WalletRechargeDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTextView;
    private ImageView mCloseImageView;
    private TextView mCancelTextView;
    private TextView mSendTextView;
    private TextView mNoteTextView;
    /**
     * Public so the send listener can read the entered value from the dialog it is handed.
     */
    public EditText mEditText;

    private String mTitleText;
    private String mCancelText;
    private String mSendText;
    private String mNoteText;

    private OnForgotPassClickListener mCancelClickListener;
    private OnForgotPassClickListener mSendClickListener;

    private CommonActivity act;

    public WalletRechargeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        // The close icon and the Cancel text both go to the cancel listener, or dismiss when no
        // listener is set.
        if (v == mCloseImageView) {
            // Close Button Click Listener
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == mCancelTextView) {

            // Handle Cancel button click
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }

        } else if (v == mSendTextView) {

            // Handle Send button click
            if (mSendClickListener != null) {
                // The send listener is responsible for dismissing the dialog if it should close.
                mSendClickListener.onClick(this);
            } else {
                // printLogE in this class has an empty body, so this branch only dismisses.
                printLogE("Send Text ", " OnClick listener is not set");
                dismiss();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialog6);

        mTitleTextView = findViewById(R.id.title_text);
        mNoteTextView = findViewById(R.id.title_note);
        mEditText = findViewById(R.id.editText);
        mCloseImageView = findViewById(R.id.close);
        mCancelTextView = findViewById(R.id.cancelTxt);
        mSendTextView = findViewById(R.id.sendTxt);

        mCloseImageView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        mSendTextView.setOnClickListener(this);

        // This bold face is the starting typeface. The setters below replace it with the
        // activity's typeface whenever an activity is set.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlightyNesiaBold.ttf");
        Typeface.createFromAsset(getContext().getAssets(), "AlightyNesia.ttf");
        mTitleTextView.setTypeface(typeface);
        mEditText.setTypeface(typeface);
        mCancelTextView.setTypeface(typeface);
        mSendTextView.setTypeface(typeface);

        // The activity must be stored before the text setters run, because each setter applies the
        // activity typeface only when act is non-null.
        setCommonActivity(act);
        setTitleText(mTitleText);
        setNoteText(mNoteText);
        setSendText(mSendText);
        setCancelText(mCancelText);
    }

    public WalletRechargeDialog setCommonActivity(CommonActivity m) {
        this.act = m;
        return this;
    }

    public WalletRechargeDialog setTitleText(String s) {
        this.mTitleText = s;

        // A null title keeps the layout's default text. With an activity set, its typeface
        // replaces the bold face applied in onCreate.
        if (this.mTitleTextView != null && this.mTitleText != null) {
            this.mTitleTextView.setText(this.mTitleText);
            if (act != null) {
                mTitleTextView.setTypeface(act.getTypeFace());
            }
        }

        return this;
    }

    public WalletRechargeDialog setNoteText(String s) {
        this.mNoteText = s;

        if (this.mNoteTextView != null && this.mNoteText != null) {
            // The note is parsed as HTML, so tags such as <b> are rendered rather than shown as
            // text.
            this.mNoteTextView.setText(Html.fromHtml(this.mNoteText));
            if (act != null) {
                mNoteTextView.setTypeface(act.getTypeFace());
            }
        }

        return this;
    }

    public WalletRechargeDialog setSendText(String mSendText) {
        this.mSendText = mSendText;

        // Same pattern as the title: store first, then apply only once the view exists.
        if (this.mSendTextView != null && this.mSendText != null) {
            this.mSendTextView.setText(mSendText);
            if (act != null) {
                mSendTextView.setTypeface(act.getTypeFace());
            }
        }

        return this;
    }

    public WalletRechargeDialog setCancelText(String mCancelText) {
        this.mCancelText = mCancelText;

        // A null label leaves the layout's own Cancel text in place.
        if (this.mCancelTextView != null && this.mCancelText != null) {
            this.mCancelTextView.setText(mCancelText);
            if (act != null) {
                mCancelTextView.setTypeface(act.getTypeFace());
            }
        }

        return this;
    }

    // Set Listeners
    public WalletRechargeDialog setCancelClickListener(OnForgotPassClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public WalletRechargeDialog setSendClickListener(OnForgotPassClickListener listener) {
        this.mSendClickListener = listener;
        return this;
    }

    // Logging is disabled here
    public final void printLogE(String tag, String msg) {}

    // OnClick Interface
    public interface OnForgotPassClickListener {
        void onClick(WalletRechargeDialog dialog);
    }

}
