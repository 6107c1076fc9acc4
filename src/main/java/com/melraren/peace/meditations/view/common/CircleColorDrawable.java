/*
 * Draws a filled, anti-aliased circle in one color fixed at construction, centred in whatever
 * bounds the drawable is given.
 */
package com.melraren.peace.meditations.view.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class CircleColorDrawable extends Drawable {

    private Paint paint;

    public CircleColorDrawable(@ColorInt int color) {
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        Rect bounds = getBounds();
        // The radius comes from the width alone, so 100x60 bounds give a radius of 50 and the
        // circle is taller than the bounds.
        int radius = bounds.width() / 2;
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, paint);
    }

    @Override
    public void setAlpha(int alpha) { }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) { }

    @Override
    public int getOpacity() {
        // UNKNOWN is reported because the opacity is not worked out from the paint color.
        return PixelFormat.UNKNOWN;
    }

}
