/*
 * Non-cancelable dialog that shows a QR code image for a string, with a title and a red-tinted
 * close icon. The bitmap is rendered on a single background thread through the activity while a
 * progress bar is visible. The result is then posted to the main thread before any view is
 * touched. Setters called before show only store their values, and onCreate runs them again after
 * finding the views, starting with the activity because QR generation needs it.
 */
package com.welsafen.billabonghighbhopal.util;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.view.CommonActivity;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class TicketQrCodeDialog extends Dialog implements View.OnClickListener {

    // UI Elements
    private ProgressBar mProgressBar;
    private ImageView mImageView;
    private TextView mTitleTextView;
    private ImageView mCloseView;
    private String mTitleText;
    private String mQrCode;
    private CommonActivity mAct;

    private TicketQrCodeDialog.OnClickListener mCloseClickListener;

    // Background executor
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    /**
     * Bound to the main looper so that posted work may update views.
     */
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public TicketQrCodeDialog(@NonNull Context context) {
        super(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.alertdialog7);
        // Back and outside touches are ignored, so only the close icon ends the dialog.
        setCancelable(false);

        // Initialize UI
        mProgressBar = findViewById(R.id.qrcode_progress);
        mImageView = findViewById(R.id.qrcode_imageView);
        mTitleTextView = findViewById(R.id.title_text);
        mCloseView = findViewById(R.id.close);


        Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "AlightyNesiaBold.ttf");

        mTitleTextView.setTypeface(typeface);

        mCloseView.setOnClickListener(this);

        // Apply data
        setCommonActivity(mAct);
        setTitleText(mTitleText);
        setQrCode(mQrCode);
    }

    public TicketQrCodeDialog setCommonActivity(CommonActivity activity) {
        this.mAct = activity;

        // Apply ui changes
        if (mAct != null) {
            if (mCloseView != null) {
                mCloseView.setColorFilter(ContextCompat.getColor(mAct, R.color.red));
            }
        }
        return this;
    }

    // Set Title text
    public TicketQrCodeDialog setTitleText(String titleText) {
        this.mTitleText = titleText;

        // Apply title
        if (this.mTitleTextView != null && this.mTitleText != null) {
            this.mTitleTextView.setText(this.mTitleText);
        }

        return this;
    }

    // Set Qr code
    public TicketQrCodeDialog setQrCode(String qrCode) {
        this.mQrCode = qrCode;

        // All four must be present. Before onCreate the code is only stored, and rendering starts
        // from the second call made in onCreate.
        if (mAct != null && mQrCode != null && mImageView != null && mProgressBar != null) {
            // Show progress
            mProgressBar.setVisibility(View.VISIBLE);
            // Clears any earlier image so an old code is not shown while the new one renders.
            mImageView.setImageBitmap(null);

            // Generate Qr in Background
            executor.execute(() -> {
                // Renders a 600 by 600 pixel bitmap. A null result means generation failed and
                // leads to the toast below.
                Bitmap bmp = mAct.generateQRCode(qrCode, 600, 600);

                // Update UI on main thread
                mainHandler.post(() -> {
                   mProgressBar.setVisibility(View.GONE);
                   if (bmp != null) {
                       mImageView.setImageBitmap(bmp);
                   } else {
                       Toast.makeText(mAct, "Failed to generate QR", Toast.LENGTH_SHORT).show();
                   }
                });
            });
        }


        return this;
    }

    // Setters
    public TicketQrCodeDialog setCloseClickListener(TicketQrCodeDialog.OnClickListener listener) {
        this.mCloseClickListener = listener;
        return this;
    }


    // Click Interface
    public interface OnClickListener {
        void onClick(TicketQrCodeDialog dialog);
    }

    @Override
    public void onClick(View v) {
        if (v == mCloseView) {
            // A close listener replaces the default dismissal entirely.
            if (mCloseClickListener != null) {
                mCloseClickListener.onClick(this);
            } else {
                dismiss();
            }
        }
    }




}
