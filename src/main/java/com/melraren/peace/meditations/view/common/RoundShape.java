/*
 * Draws a rounded rectangle that fills its bounds with the background color. It then draws the
 * given color on top, either as an outline of the stroke width or, when the stroke is zero or
 * less, as a second fill that covers the background. Both paints share one alpha, and corners sets
 * both corner radii.
 */
package com.melraren.peace.meditations.view.common;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

public class RoundShape extends Drawable {

    private final Paint strokePaint;
    private final Paint groundPaint;
    private final int corners;

    public RoundShape(final int color, final int groundColor, final int stroke, final int corners) {
        this.corners = corners;
        strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        strokePaint.setColor(color);
        strokePaint.setStyle(stroke > 0 ? Paint.Style.STROKE : Paint.Style.FILL);
        if (stroke > 0) {
            strokePaint.setStrokeWidth(stroke);
        }
        groundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        groundPaint.setColor(groundColor);
        groundPaint.setStyle(Paint.Style.FILL);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        RectF rectF = new RectF(bounds);
        // The background is drawn first so the stroke stays on top; a stroke is centered on the
        // edge, so half its width falls outside the rectangle.
        canvas.drawRoundRect(rectF, corners, corners, groundPaint);
        canvas.drawRoundRect(rectF, corners, corners, strokePaint);
    }

    @Override
    public void setAlpha(final int alpha) {
        groundPaint.setAlpha(alpha);
        strokePaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(final ColorFilter colorFilter) {
        // Ignore
    }

    @Override
    public int getOpacity() {
        // The shape is reported as translucent because the colors and alpha can be partly
        // transparent and the rounded corners leave pixels uncovered.
        return PixelFormat.TRANSLUCENT;
    }
}
