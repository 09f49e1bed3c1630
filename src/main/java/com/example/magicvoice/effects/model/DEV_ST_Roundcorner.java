/*
 * Image view that clips its picture to a rectangle with 16dp rounded corners on every draw. The
 * path and rectangle are reused between draws instead of being allocated each time.
 */
package com.example.magicvoice.effects.model;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * An ImageView that shows its image with rounded corners.
 */
public class DEV_ST_Roundcorner extends AppCompatImageView {
    private static final float RADIUS_DP = 16f;
    private final Path clip = new Path();
    private final RectF bounds = new RectF();

    public DEV_ST_Roundcorner(Context context) {
        super(context);
    }

    public DEV_ST_Roundcorner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DEV_ST_Roundcorner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Converts dp to pixels. For example, a density of 2.0 gives a 32px radius.
        float radius = RADIUS_DP * getResources().getDisplayMetrics().density;
        bounds.set(0, 0, getWidth(), getHeight());
        // Resetting the path stops rectangles from piling up across draws.
        clip.reset();
        clip.addRoundRect(bounds, radius, radius, Path.Direction.CW);
        // The clip is set before super.onDraw, so only the image is rounded. The background is
        // drawn earlier by View.draw and keeps square corners.
        canvas.clipPath(clip);
        super.onDraw(canvas);
    }
}
