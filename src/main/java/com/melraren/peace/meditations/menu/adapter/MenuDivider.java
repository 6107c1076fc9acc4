/*
 * Draws a horizontal divider line under each visible row of a RecyclerView, spanning the width
 * inside the list's padding. The drawable is loaded once in the constructor and reused for every
 * row. It is drawn over the children, starting below each child's bottom margin, at the drawable's
 * intrinsic height.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;

public class MenuDivider extends RecyclerView.ItemDecoration {

    private final Drawable mDivider;

    public MenuDivider(Context context) {
        mDivider = ContextCompat.getDrawable(context, R.drawable.shape_line_divider);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        int left = parent.getPaddingLeft();
        int right = parent.getWidth() - parent.getPaddingRight();
        // The count covers attached children only. With 3 children, i runs from 0 to 1 and draws 2
        // lines; with 0 or 1 child nothing is drawn.
        final int childCount = parent.getChildCount();
        // No divider after the last child
        for (int i = 0; i <= childCount - 2; i++) {

            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams)
                    child.getLayoutParams();
            // Adding the bottom margin puts the line below the child's margin area instead of over
            // its content.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + mDivider.getIntrinsicHeight();

            // The one shared drawable gets new bounds before each draw.
            mDivider.setBounds(left, top, right, bottom);
            mDivider.draw(c);
        }
    }
}
