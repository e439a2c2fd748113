/*
 * Shows a student's name and a QR code built from the "Response" extra. initData passes that extra
 * through generateJSONKid and uses the resulting string both as the QR content and as the settings
 * key for a cached image string. On a cache miss encodeAsBitmap renders a 500x500 QR code with
 * ZXing, shows it and stores its string form under that key. On a hit the stored string is
 * converted back to a Bitmap. encodeAsBitmap maps each set matrix cell to black and each clear
 * cell to white.
 */
package com.welsafen.billabonghighbhopal.view;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.graphics.Insets;
import androidx.core.view.ViewCompat;
import androidx.core.view.WindowInsetsCompat;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.welsafen.billabonghighbhopal.R;
import com.welsafen.billabonghighbhopal.util.ImageUtil;
import com.welsafen.billabonghighbhopal.util.UIControls;

public class GenerateQrCodeActivity extends CommonActivity implements UIControls {

    private TextView studentName;

    /**
     * Used for both the requested width and height of the QR matrix.
     */
    private int WIDTH = 500;
    private ImageView qrCodeImg;
    /**
     * Its convert method is used in both directions here: Bitmap to a string for storage and
     * stored string back to a Bitmap.
     */
    private ImageUtil imageUtil=new ImageUtil();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Configuration configuration = getResources().getConfiguration();
        adjustFontScale(configuration, 1.0f);
        setContentView(R.layout.activity_generate_qr_code);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        initUI();
        initControl();
        initData();
        // Pads the root by the system-bar sizes so the content sits clear of the status and
        // navigation bars.
        ViewCompat.setOnApplyWindowInsetsListener(findViewById(R.id.root), (v, windowInsets) -> {
            Insets insets = windowInsets.getInsets(WindowInsetsCompat.Type.systemBars());
            // Apply the insets paddings to the view.
            v.setPadding(insets.left, insets.top, insets.right, insets.bottom);
            // Return the windowInsets.
            return windowInsets;
        });
        printLogE("ResultMO: ","Result");
    }

    @Override
    public boolean onSupportNavigateUp() {
        onBackPressed();
        return true;
    }

    @Override
    public void initUI() {
        qrCodeImg = (ImageView) findViewById(R.id.qrCode);
        studentName = (TextView) findViewById(R.id.studentName);
    }

    @Override
    public void initControl() {

    }

    @Override
    public void initData() {
        Intent intent = getIntent();
        String result = intent.getStringExtra("Response");
        String namex = intent.getStringExtra("name");

        printLogE("Before gen res >> ",result);
        // The transformed string replaces the raw extra, so both the QR content and the cache key
        // come from generateJSONKid's output.
        result=generateJSONKid(result);
        printLogE("After gen res >> ",result);
        studentName.setText(namex);
        changeBoldTypeFace(studentName);
        // Cached QR image for this content, if any
        String qrImageStr = getSetting(result, "");
        // The empty default from getSetting marks a cache miss. Because the content is the key,
        // the same content shown again reuses the stored image instead of encoding it again.
        if (qrImageStr.isEmpty()) {
            try {
                Bitmap bitmap = encodeAsBitmap(result);
                qrCodeImg.setImageBitmap(bitmap);
                setSetting(result,imageUtil.convert(bitmap));
            } catch (WriterException e) {
                e.printStackTrace();
            }
        } else {
            Bitmap bitmap = imageUtil.convert(qrImageStr);
            qrCodeImg.setImageBitmap(bitmap);
        }
    }
        /**
         * Returns null when ZXing rejects the arguments with IllegalArgumentException.
         * WriterException is passed to the caller.
         */
        Bitmap encodeAsBitmap (String value) throws WriterException {
            BitMatrix result;
            try {
                result = new MultiFormatWriter().encode(value, BarcodeFormat.QR_CODE, WIDTH, WIDTH, null);
            } catch (IllegalArgumentException iae) {
                // Unsupported format
                return null;
            }
            int w = result.getWidth();
            int h = result.getHeight();
            // Row-major pixel buffer: cell (x, y) lands at y*w + x, so with w = 500 the cell (3,
            // 2) is index 1003.
            int[] pixels = new int[w * h];
            for (int y = 0; y < h; y++) {
                int offset = y * w;
                for (int x = 0; x < w; x++) {
                    // Set cells become black and clear cells white, with both colours taken from
                    // app resources.
                    pixels[offset + x] = result.get(x, y) ? getResources().getColor(R.color.black) : getResources().getColor(R.color.white);
                }
            }
            // ARGB_4444 stores 16 bits per pixel, which is enough for a two-colour image.
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_4444);
            bitmap.setPixels(pixels, 0, 500, 0, 0, w, h);
            return bitmap;
        }

}
