/*
 * Draws a fixed-color progress track, applying alpha and color filter through its one Paint.
 */
package com.melraren.peace.meditations.view.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import com.melraren.peace.meditations.R;

/**
 * The track of a progress bar: a rounded bar in one color across the whole width, as high as
 * {@code R.dimen.progress_thin} and centred in the bounds.
 */
public class SeekBarBackgroundDrawable extends Drawable {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float thickness;

    public SeekBarBackgroundDrawable(Context context, int color) {
        paint.setColor(color);
        thickness = context.getResources().getDimension(R.dimen.progress_thin);
    }

    @Override
    public void draw(Canvas canvas) {
        Rect bounds = getBounds();
        // Clamped so the bar fits bounds lower than the dimension, e.g. thickness 4 px in 3 px
        // bounds draws 3 px.
        float height = Math.min(thickness, bounds.height());
        float top = bounds.exactCenterY() - height / 2;
        // Corner radii of half the bar's height give fully round ends.
        canvas.drawRoundRect(bounds.left, top, bounds.right, top + height, height / 2, height / 2, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
        invalidateSelf();
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
        invalidateSelf();
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT because the rounded ends, the empty space around the bar and alpha leave
        // pixels uncovered or partly covered.
        return PixelFormat.TRANSLUCENT;
    }
}
