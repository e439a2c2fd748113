/*
 * Single-field prompt for a user id. setTitleText stores the title until onCreate inflates the
 * layout, and onCreate then wires close, cancel and send to one onClick. onClick tells the buttons
 * apart by view identity and calls the cancel or send listener, falling back to dismiss when none
 * is set. The send listener reads mEditText itself; the entered text is never passed as an
 * argument.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsafen.billabonghighbhopal.R;

/**
 * Dialog asking for the user id whose password is to be sent, with Send/Cancel actions.
 */
public class ForgotPassDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTextView;
    private ImageView mCloseImageView;
    /**
     * Public so the send listener can read the entered user id.
     */
    public EditText mEditText;
    private TextView mCancelTextView;
    private TextView mSendTextView;

    /**
     * Held so a title set before show is not lost; onCreate applies it.
     */
    private String mTitleText;
    private OnForgotPassClickListener mCancelClickListener;
    private OnForgotPassClickListener mSendClickListener;

    public ForgotPassDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {

        // Close and Cancel share one listener and behave the same.
        if (v == mCloseImageView || v == mCancelTextView) {
            // With a cancel listener set, the dialog stays open unless that listener dismisses it.
            if (mCancelClickListener != null) {
                mCancelClickListener.onClick(this);
            } else {
                dismiss();
            }
        } else if (v == mSendTextView) {
            // The same rule holds for send: a listener that checks the id can keep the dialog open
            // on bad input by not dismissing.
            if (mSendClickListener != null) {
                mSendClickListener.onClick(this);
            } else {
                dismiss();
            }
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, or the platform throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialogforgot);

        mTitleTextView = findViewById(R.id.title_text);
        // mEditText is null until this line runs, so listeners that read it work only after the
        // dialog has been shown.
        mEditText = findViewById(R.id.editText);
        mCloseImageView = findViewById(R.id.close);
        mCancelTextView = findViewById(R.id.cancelTxt);
        mSendTextView = findViewById(R.id.sendTxt);

        mCloseImageView.setOnClickListener(this);
        mCancelTextView.setOnClickListener(this);
        mSendTextView.setOnClickListener(this);

        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlightyNesiaBold.ttf");
        mTitleTextView.setTypeface(typeface);
        mEditText.setTypeface(typeface);
        mCancelTextView.setTypeface(typeface);
        mSendTextView.setTypeface(typeface);

        // Re-applied because the title view was null if the setter ran before show.
        setTitleText(mTitleText);
    }

    public ForgotPassDialog setTitleText(String s) {
        this.mTitleText = s;

        // A null title leaves the view as it is.
        if (this.mTitleTextView != null && this.mTitleText != null) {
            this.mTitleTextView.setText(this.mTitleText);
        }

        return this;
    }

    // Set Listeners
    public ForgotPassDialog setCancelClickListener(OnForgotPassClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    /**
     * Without a send listener, Send only dismisses and the typed id is discarded.
     */
    public ForgotPassDialog setSendClickListener(OnForgotPassClickListener listener) {
        this.mSendClickListener = listener;
        return this;
    }

    // OnClick Interface
    public interface OnForgotPassClickListener {
        void onClick(ForgotPassDialog dialog);
    }
}
