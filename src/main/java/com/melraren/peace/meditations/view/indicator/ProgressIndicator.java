package com.melraren.peace.meditations.view.indicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;

/**
 * A centred row of rounded segments, one a slide, in which the segments up to the current slide
 * are filled.
 */
public class ProgressIndicator extends View {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int segmentWidth;
    private final int segmentHeight;
    private final int selectedColor;
    private final int unselectedColor;
    private int progress;
    private int max;

    public ProgressIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        segmentWidth = getResources().getDimensionPixelSize(R.dimen.onboard_slides_indicator_w);
        segmentHeight = getResources().getDimensionPixelSize(R.dimen.onboard_slides_indicator_h);
        selectedColor = ContextCompat.getColor(context, R.color.ind_selected);
        unselectedColor = ContextCompat.getColor(context, R.color.ind_unselected);
    }

    /**
     * @param progress the index of the current slide
     * @param max      the number of slides
     */
    public void init(int progress, int max) {
        this.max = max;
        setProgress(progress);
        requestLayout();
    }

    /** @param progress the index of the current slide; max or more fills every segment. */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
    }

    /** The gap between two segments, as wide as a segment is high. */
    private int getRowWidth() {
        return max <= 0 ? 0 : max * segmentWidth + (max - 1) * segmentHeight;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = getRowWidth() + getPaddingLeft() + getPaddingRight();
        int height = segmentHeight + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = (getPaddingLeft() + getWidth() - getPaddingRight() - getRowWidth()) / 2f;
        float top = (getPaddingTop() + getHeight() - getPaddingBottom() - segmentHeight) / 2f;
        float radius = segmentHeight / 2f;
        for (int i = 0; i < max; i++) {
            paint.setColor(i <= progress ? selectedColor : unselectedColor);
            canvas.drawRoundRect(left, top, left + segmentWidth, top + segmentHeight, radius, radius, paint);
            left += segmentWidth + segmentHeight;
        }
    }
}
