/*
 * Lazy holder of one Picasso instance. The private constructor stores the built Picasso in the
 * static field as a side effect, so getInstance discards the new object and returns the field; the
 * context from the first call is the one kept.
 */
package com.welsafen.billabonghighbhopal.util;

import android.content.Context;

import com.squareup.picasso.OkHttp3Downloader;
import com.squareup.picasso.Picasso;

import okhttp3.OkHttpClient;

/**
 * One shared Picasso whose OkHttp client checks server certificates and host names against the
 * platform defaults.
 */
public class PicassoTrustAll {

    private static Picasso mInstance = null;

    private PicassoTrustAll(Context context) {
        mInstance = new Picasso.Builder(context)
                .downloader(new OkHttp3Downloader(new OkHttpClient()))
                .build();
    }

    public static Picasso getInstance(Context context) {
        if (mInstance == null) {
            new PicassoTrustAll(context);
        }
        return mInstance;
    }
}
