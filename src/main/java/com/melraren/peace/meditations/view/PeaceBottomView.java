/*
 * A bottom navigation bar that, once built, applies the app font from its XML attributes and
 * removes the padding from each item's largeLabel text view.
 */
package com.melraren.peace.meditations.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.bottomnavigation.BottomNavigationItemView;
import com.google.android.material.bottomnavigation.BottomNavigationMenuView;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;

public class PeaceBottomView extends BottomNavigationView implements AbstractView {

    public PeaceBottomView(Context context) {
        super(context);
        // attach is skipped in the layout editor preview, while init, an empty default from
        // AbstractView, always runs.
        if (!isInEditMode()) {
            attach(null, 0, 0);
        }
        init(context, null, 0, 0);
    }

    public PeaceBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            attach(attrs, 0, 0);
        }
        init(context, attrs, 0, 0);
    }

    public PeaceBottomView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        if (!isInEditMode()) {
            attach(attrs, defStyleAttr, 0);
        }
        init(context, attrs, defStyleAttr, 0);
    }

    @Override
    public void enable() {

    }

    @Override
    public void disable() {

    }

    @Override
    public void attach(final AttributeSet attrs, final int defStyleAttr, final int defStyleRes) {
        FontManager.applyFont(attrs, this);
        try {
            // The first child is assumed to be the menu view, and only items present during
            // construction are adjusted. A child of another type throws, which is caught below, so
            // construction still completes.
            BottomNavigationMenuView menuView = (BottomNavigationMenuView) getChildAt(0);
            for (int i = 0; i < menuView.getChildCount(); i++) {
                final View iconView = ((BottomNavigationItemView) menuView.getChildAt(i)).findViewById(R.id.largeLabel);
                // Padding is cleared only when the found view is a TextView; a missing id yields
                // null, which fails this check.
                if (iconView instanceof TextView) {
                    iconView.setPadding(0,0,0,0);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
