package com.melraren.peace.meditations.view.wheel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.view.OnWheelChangedListener;
import com.melraren.peace.meditations.view.wheel.adapters.AbstractWheelTextAdapter;

import java.util.ArrayList;
import java.util.List;

/**
 * A wheel of items with one current item. While they are dragged or glide, the items are moved by
 * an offset in pixels, and whichever item comes nearest to the middle becomes current. Subclasses
 * lay the items out along their axis and turn touches into {@link #scrollBy(float)}.
 */
public abstract class AbstractWheel extends View {

    protected final int visibleItems;
    protected final boolean cyclic;
    /** Alpha, 0 to 255, of the items other than the current one. */
    protected final int itemsDimmedAlpha;
    protected final Drawable selectionDivider;

    protected AbstractWheelTextAdapter adapter;
    protected int currentItem;
    /** How far the items stand from their resting places, in pixels. */
    protected float scrollingOffset;

    private final List<OnWheelChangedListener> changingListeners = new ArrayList<>();
    private final List<OnWheelClickedListener> clickingListeners = new ArrayList<>();
    private ValueAnimator animator;

    protected AbstractWheel(Context context, AttributeSet attrs) {
        super(context, attrs, R.attr.abstractWheelViewStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AbstractWheelView,
                R.attr.abstractWheelViewStyle, 0);
        visibleItems = Math.max(1, a.getInt(R.styleable.AbstractWheelView_visibleItems, 5));
        cyclic = a.getBoolean(R.styleable.AbstractWheelView_isCyclic, false);
        itemsDimmedAlpha = a.getInt(R.styleable.AbstractWheelView_itemsDimmedAlpha, 100);
        selectionDivider = a.getDrawable(R.styleable.AbstractWheelView_selectionDivider);
        a.recycle();
    }

    /** The size of one item along the wheel's axis, in pixels. */
    protected abstract int getItemSize();

    public void setViewAdapter(AbstractWheelTextAdapter adapter) {
        this.adapter = adapter;
        requestLayout();
        invalidate();
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addClickingListener(OnWheelClickedListener listener) {
        clickingListeners.add(listener);
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCurrentItem(int index) {
        setCurrentItem(index, false);
    }

    /**
     * An index outside the items wraps round on a cyclic wheel and is ignored on any other.
     *
     * @param animated whether the items glide to their new places instead of jumping there
     */
    public void setCurrentItem(int index, boolean animated) {
        int item = toItemIndex(index);
        if (item < 0) {
            return;
        }
        int count = getItemsCount();
        int shift = item - currentItem;
        // A cyclic wheel turns the shorter way round.
        if (cyclic && Math.abs(shift) > count / 2) {
            shift -= Integer.signum(shift) * count;
        }
        changeCurrentItem(item);
        // The items keep their places on screen, then glide from there to rest.
        scrollingOffset += shift * getItemSize();
        if (animated) {
            scrollToRest();
        } else {
            stopScrolling();
            scrollingOffset = 0;
            invalidate();
        }
    }

    protected int getItemsCount() {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    /**
     * The item at index counted along the wheel, wrapped round on a cyclic wheel, or -1 where a
     * wheel that is not cyclic has none.
     */
    protected int toItemIndex(int index) {
        int count = getItemsCount();
        if (cyclic && count > 0) {
            return (index % count + count) % count;
        }
        return index >= 0 && index < count ? index : -1;
    }

    /**
     * Moves the items by delta pixels, a positive delta towards the later end of the axis, which
     * brings the earlier items to the middle.
     */
    protected void scrollBy(float delta) {
        int size = getItemSize();
        int count = getItemsCount();
        if (size <= 0 || count == 0) {
            return;
        }
        scrollingOffset += delta;
        int target = currentItem - Math.round(scrollingOffset / size);
        if (!cyclic) {
            target = Math.max(0, Math.min(count - 1, target));
        }
        scrollingOffset -= (currentItem - target) * size;
        changeCurrentItem(toItemIndex(target));
        // The first and last items of a wheel that is not cyclic go no further than the middle.
        if (!cyclic && (currentItem == 0 && scrollingOffset > 0
                || currentItem == count - 1 && scrollingOffset < 0)) {
            scrollingOffset = 0;
        }
        invalidate();
    }

    /** Lets the items glide back to their resting places around the current item. */
    protected void scrollToRest() {
        stopScrolling();
        animator = ValueAnimator.ofFloat(scrollingOffset, 0);
        animator.addUpdateListener(animation -> {
            scrollingOffset = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    protected void stopScrolling() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    protected void notifyClickingListeners(int item) {
        for (OnWheelClickedListener listener : new ArrayList<>(clickingListeners)) {
            listener.onItemClicked(this, item);
        }
    }

    private void changeCurrentItem(int item) {
        if (item == currentItem) {
            return;
        }
        int old = currentItem;
        currentItem = item;
        for (OnWheelChangedListener listener : new ArrayList<>(changingListeners)) {
            listener.onChanged(this, old, item);
        }
    }
}
