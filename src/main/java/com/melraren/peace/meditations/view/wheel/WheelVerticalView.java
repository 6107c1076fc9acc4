package com.melraren.peace.meditations.view.wheel;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.melraren.peace.meditations.R;

/**
 * A wheel whose items run from top to bottom, the current one in the middle between the two
 * selection dividers. A drag moves the items, and the wheel comes to rest on the item nearest the
 * middle; a tap reports the tapped item to the clicking listeners.
 */
public class WheelVerticalView extends AbstractWheel {

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int selectionDividerHeight;
    private final int touchSlop;
    private float startY;
    private float lastY;
    private boolean dragging;

    public WheelVerticalView(Context context, AttributeSet attrs) {
        super(context, attrs);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.WheelVerticalView,
                R.attr.abstractWheelViewStyle, 0);
        // 1dp unless the layout says otherwise.
        selectionDividerHeight = a.getDimensionPixelSize(R.styleable.WheelVerticalView_selectionDividerHeight,
                Math.round(getResources().getDisplayMetrics().density));
        a.recycle();
        paint.setTextAlign(Paint.Align.CENTER);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected int getItemSize() {
        return (getHeight() - getPaddingTop() - getPaddingBottom()) / visibleItems;
    }

    private float getCentreY() {
        return (getPaddingTop() + getHeight() - getPaddingBottom()) / 2f;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Where the layout leaves the size open, an item is twice the text high and the wheel
        // three times the text wide.
        int textSize = adapter == null ? 0 : adapter.getTextSize();
        int width = 3 * textSize + getPaddingLeft() + getPaddingRight();
        int height = 2 * textSize * visibleItems + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int size = getItemSize();
        if (adapter == null || size <= 0) {
            return;
        }
        float centreX = (getPaddingLeft() + getWidth() - getPaddingRight()) / 2f;
        float centreY = getCentreY();
        paint.setTextSize(adapter.getTextSize());
        // Moves the baseline so the text's middle sits on the item's middle.
        float baseline = -(paint.ascent() + paint.descent()) / 2;
        // One more item each side fills the edges while the items are moved.
        int half = visibleItems / 2 + 1;
        for (int i = -half; i <= half; i++) {
            int item = toItemIndex(currentItem + i);
            if (item < 0) {
                continue;
            }
            paint.setColor(adapter.getTextColor());
            if (i != 0) {
                paint.setAlpha(itemsDimmedAlpha);
            }
            CharSequence text = adapter.getItemText(item);
            canvas.drawText(text, 0, text.length(), centreX,
                    centreY + i * size + scrollingOffset + baseline, paint);
        }
        if (selectionDivider != null) {
            int top = Math.round(centreY - size / 2f);
            int bottom = Math.round(centreY + size / 2f);
            selectionDivider.setBounds(0, top - selectionDividerHeight, getWidth(), top);
            selectionDivider.draw(canvas);
            selectionDivider.setBounds(0, bottom, getWidth(), bottom + selectionDividerHeight);
            selectionDivider.draw(canvas);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || adapter == null || getItemSize() <= 0) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A scrolling parent or a bottom sheet must not take the drag over.
                getParent().requestDisallowInterceptTouchEvent(true);
                stopScrolling();
                startY = event.getY();
                lastY = startY;
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                dragging |= Math.abs(event.getY() - startY) > touchSlop;
                if (dragging) {
                    scrollBy(event.getY() - lastY);
                    lastY = event.getY();
                }
                break;
            case MotionEvent.ACTION_UP:
                if (dragging) {
                    scrollToRest();
                } else {
                    performClick();
                    int steps = Math.round((event.getY() - getCentreY() - scrollingOffset) / getItemSize());
                    int item = toItemIndex(currentItem + steps);
                    if (item >= 0) {
                        notifyClickingListeners(item);
                    }
                }
                break;
            case MotionEvent.ACTION_CANCEL:
                scrollToRest();
                break;
        }
        return true;
    }
}
