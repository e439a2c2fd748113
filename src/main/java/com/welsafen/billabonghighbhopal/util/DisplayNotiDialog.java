/*
 * Read-only notification popup: text values set before show are stored, then pushed into the views
 * once onCreate inflates the layout. Each setter both remembers its value and updates the view
 * when it exists, so the setters work before and after show. The single close image routes through
 * onClick to an optional listener.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welsafen.billabonghighbhopal.R;

/**
 * Shows a notification's full text with the teacher who sent it and its date; the close button
 * runs the cancel listener.
 */
public class DisplayNotiDialog extends Dialog implements View.OnClickListener {

    private TextView mTitleTextView;
    private TextView mTeacherTextView;
    private TextView mDateTextView;
    private ImageView mCloseImageView;

    /**
     * Pending texts, kept so onCreate can apply values that were set before the views existed.
     */
    private String mTitleText;
    private String mTeacherText;
    private String mDateText;
    private OnDisplayClickListener mCancelClickListener;

    public DisplayNotiDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    public void onClick(View v) {
        // Only the close image has this listener, so any click here means close; a registered
        // listener replaces the default dismiss and must dismiss the dialog itself if wanted.
        if (mCancelClickListener != null) {
            mCancelClickListener.onClick(this);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must come before setContentView, or the platform rejects it.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialog4);

        mTitleTextView = findViewById(R.id.title_text);
        mTeacherTextView = findViewById(R.id.noti_entry_by);
        mDateTextView = findViewById(R.id.noti_entry_at);
        mCloseImageView = findViewById(R.id.close);

        mCloseImageView.setOnClickListener(this);

        // The same bold font from assets is applied to all three texts, and it is loaded again on
        // each onCreate.
        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlightyNesiaBold.ttf");
        mTitleTextView.setTypeface(typeface);
        mTeacherTextView.setTypeface(typeface);
        mDateTextView.setTypeface(typeface);

        // Stored values are re-applied because the views were null when the setters first ran.
        setTitleText(mTitleText);
        setTeacherText(mTeacherText);
        setDateText(mDateText);
    }

    public DisplayNotiDialog setTitleText(String s) {
        this.mTitleText = s;
        // A null argument is stored but leaves the view untouched, so text from an earlier call
        // stays on screen.
        if (this.mTitleTextView != null && this.mTitleText != null) {
            this.mTitleTextView.setText(this.mTitleText);
        }
        return this;
    }

    public DisplayNotiDialog setTeacherText(String s) {
        this.mTeacherText = s;
        if (this.mTeacherTextView != null && this.mTeacherText != null) {
            this.mTeacherTextView.setText(this.mTeacherText);
        }
        return this;
    }

    public DisplayNotiDialog setDateText(String s) {
        this.mDateText = s;
        if (this.mDateTextView != null && this.mDateText != null) {
            this.mDateTextView.setText(this.mDateText);
        }
        return this;
    }

    public DisplayNotiDialog setCancelClickListener(OnDisplayClickListener listener) {
        this.mCancelClickListener = listener;
        return this;
    }

    public interface OnDisplayClickListener {
        void onClick(DisplayNotiDialog dialog);
    }
}
