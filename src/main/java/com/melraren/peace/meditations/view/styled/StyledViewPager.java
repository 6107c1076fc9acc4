/*
 * Gates the ViewPager's swiping behind one flag: when it is off, the pager neither intercepts nor
 * consumes touches.
 */
package com.melraren.peace.meditations.view.styled;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * A ViewPager whose pages can be kept from being swiped; setCurrentItem still changes them.
 */
public class StyledViewPager extends ViewPager {

    /**
     * Starts true, so swiping works until it is disabled.
     */
    private boolean pagingEnabled = true;

    public StyledViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setPagingEnabled(boolean pagingEnabled) {
        this.pagingEnabled = pagingEnabled;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // While disabled, the superclass never sees the event, and children keep their touches.
        return pagingEnabled && super.onInterceptTouchEvent(ev);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning false leaves the event unconsumed.
        return pagingEnabled && super.onTouchEvent(ev);
    }
}
