/*
 * Drawable that paints a filled circle with one line of centered text over it. The text is
 * measured once in the constructor, and draw reuses that height to place the baseline.
 */
package com.melraren.peace.meditations.challenges.view;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;

public class ChallengeGray extends Drawable {
  private final Rect textBounds;
  private final Paint backPaint;
  private final Paint textPaint;
  private final String text;

  public ChallengeGray(String text, float textSize, Typeface typeface, int backColor, int textColor) {
    this.text = text;

    backPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    backPaint.setStyle(Paint.Style.FILL);
    backPaint.setColor(backColor);

    textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    textPaint.setStyle(Paint.Style.FILL);
    textPaint.setColor(textColor);
    textPaint.setTextSize(textSize);
    textPaint.setTypeface(typeface);
    textPaint.setTextAlign(Paint.Align.CENTER);
    textBounds = new Rect();
    textPaint.getTextBounds(text, 0, text.length(), textBounds);
  }

  @Override
  public void draw(Canvas canvas) {
    Rect bounds = getBounds();
    // The radius comes from the width alone, so the circle fits inside the bounds only when they
    // are at least as tall as they are wide.
    int radius = bounds.width() / 2;
    canvas.drawCircle(bounds.centerX(), bounds.centerY(), radius, backPaint);
    // The CENTER alignment centers the text horizontally; shifting the baseline down by half the
    // measured text height puts the glyphs roughly in the vertical middle.
    canvas.drawText(text, bounds.centerX(), bounds.centerY() + textBounds.height() / 2f, textPaint);
  }

  @Override
  public void setAlpha(int i) {}

  @Override
  public void setColorFilter(ColorFilter colorFilter) {}

  @Override
  public int getOpacity() {
    return PixelFormat.UNKNOWN;
  }
}
