/*
 * Draws a filled circle with a single centered text label, usable wherever a view accepts a
 * drawable. The paints and the text's measured bounds are prepared once in the constructor, so the
 * text and its size stay fixed for the drawable's lifetime, and draw only positions them inside
 * the current bounds.
 */
package com.melraren.peace.meditations.view.challenge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class ChallengeDrawable extends Drawable {
    private final Paint backPaint;
    private final Paint textPaint;
    private final Rect textBounds;
    private final String text;

    public ChallengeDrawable(String text, float ts, Typeface typeface, int background, int color) {
        this.text = text;

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(background);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(color);
        textPaint.setTextSize(ts);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();
        // Measured once here; draw reuses these bounds to center the text vertically.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        final Rect bound = getBounds();
        // The radius comes from the width alone using integer division, so a width of 45 px gives
        // a radius of 22.
        final int radius = bound.width() / 2;
        canvas.drawCircle(bound.centerX(), bound.centerY(), radius, backPaint);
        // Center alignment handles the horizontal position; the baseline is pushed down by half
        // the text height so the glyphs sit around the circle's center.
        canvas.drawText(text, bound.centerX(), bound.centerY() + (textBounds.height()) / 2f, textPaint);
    }

    @Override
    public void setAlpha(int alpha) {
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
    }

    @Override
    public int getOpacity() {
        return PixelFormat.UNKNOWN;
    }
}
