/*
 * Shows an ImageView clipped to a rounded rectangle. On every draw it rebuilds a clip path from
 * the view's current size and then lets ImageView render inside that clip.
 */
package com.welsafen.billabonghighbhopal.util;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

public class RoundImageView extends ImageView {

    /**
     * The corner radius is in pixels, not dp, and is used for both x and y.
     */
    private float radius = 50.0f;
    private Path path;
    private RectF rect;

    public RoundImageView(Context context) {
        super(context);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public RoundImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    private void init() {
        path = new Path();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The rectangle is computed during drawing, so a change in size is picked up.
        rect = new RectF(0, 0, this.getWidth(), this.getHeight());
        path.reset();
        path.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // Clipping before super.onDraw is what rounds the drawn image.
        canvas.clipPath(path);
        super.onDraw(canvas);
    }

}
