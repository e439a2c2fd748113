/*
 * Two overloads are chosen by argument type: a Bitmap becomes PNG bytes and then Base64 text, and
 * Base64 text becomes bytes and then a Bitmap.
 */
package com.welsafen.billabonghighbhopal.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;

/**
 * Turns a bitmap into Base64 text for the settings and back. PNG keeps QR codes lossless.
 */
public class ImageUtil {

    public String convert(Bitmap bitmap) {
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, outputStream);
        return Base64.encodeToString(outputStream.toByteArray(), Base64.DEFAULT);
    }

    public Bitmap convert(String base64Str) {
        // Base64.DEFAULT matches the encoder's flag, including the line breaks it inserts; bytes
        // that are not an image make decodeByteArray return null.
        byte[] decodedBytes = Base64.decode(base64Str, Base64.DEFAULT);
        return BitmapFactory.decodeByteArray(decodedBytes, 0, decodedBytes.length);
    }
}
