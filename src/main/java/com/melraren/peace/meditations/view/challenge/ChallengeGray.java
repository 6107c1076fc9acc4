/*
 * A drawable that paints a filled circle in the background color and centers fixed text over it.
 * The paints and text bounds are prepared once in the constructor and reused on each draw.
 */
package com.melraren.peace.meditations.view.challenge;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

import androidx.annotation.Nullable;

public class ChallengeGray extends Drawable {

    private Paint backPaint;
    private Paint textPaint;
    private Rect textBounds;

    private final String text;

    public ChallengeGray(String text,
                         float textSize,
                         Typeface typeface,
                         int backgroundColor,
                         int textColor
    ) {
        this.text = text;

        backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backPaint.setStyle(Paint.Style.FILL);
        backPaint.setColor(backgroundColor);

        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setStyle(Paint.Style.FILL);
        textPaint.setColor(textColor);
        textPaint.setTextSize(textSize);
        textPaint.setTypeface(typeface);
        textPaint.setTextAlign(Paint.Align.CENTER);

        textBounds = new Rect();
        // The text is measured once here, so a null text throws; the measured height is reused to
        // center the baseline.
        textPaint.getTextBounds(text, 0, text.length(), textBounds);
    }

    @Override
    public void draw(final Canvas canvas) {
        final Rect bounds = getBounds();
        // The radius is half the bounds width in integer division, so bounds 101 pixels wide give
        // a radius of 50.
        canvas.drawCircle(bounds.centerX(), bounds.centerY(), bounds.width() / 2, backPaint);
        // Center alignment handles x, and adding half the text height lowers the baseline: with
        // centerY 50 and text height 20, the baseline sits at 60.
        canvas.drawText(text, bounds.centerX(), bounds.centerY() + textBounds.height() / 2, textPaint);
    }

    @Override
    public void setAlpha(final int alpha) {

    }

    @Override
    public void setColorFilter(@Nullable final ColorFilter colorFilter) {

    }

    @Override
    public int getOpacity() {
        return 0;
    }
}
