package com.melraren.peace.meditations.view.badge;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.GradientDrawable;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;

/**
 * A small rounded label on the top end corner of a target view. It is drawn in the overlay of the
 * target's parent, so the layout around the target stays as it is, and it follows the target when
 * that is laid out again. It stays hidden until {@link #show()}.
 */
public class BadgeView extends AppCompatTextView {

    private final View target;

    public BadgeView(Context context, View target) {
        super(context);
        this.target = target;
        Resources res = context.getResources();
        GradientDrawable background = new GradientDrawable();
        background.setColor(ContextCompat.getColor(context, R.color.badge));
        background.setCornerRadius(res.getDimension(R.dimen.badge_corner));
        setBackground(background);
        int horizontal = res.getDimensionPixelSize(R.dimen.badge_h_padding);
        int vertical = res.getDimensionPixelSize(R.dimen.badge_v_padding);
        setPadding(horizontal, vertical, horizontal, vertical);
        setTextColor(ContextCompat.getColor(context, R.color.whiteTextColor));
        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        setVisibility(GONE);
        ((ViewGroup) target.getParent()).getOverlay().add(this);
        target.addOnLayoutChangeListener((v, left, top, right, bottom, oldLeft, oldTop, oldRight, oldBottom) -> place());
    }

    public void show() {
        setVisibility(VISIBLE);
        place();
    }

    public void hide() {
        setVisibility(GONE);
    }

    /** Sizes the badge to its text and sets it inside the target's top end corner. */
    private void place() {
        measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        int offset = getResources().getDimensionPixelSize(R.dimen.badge_margin_offset);
        boolean rtl = target.getLayoutDirection() == LAYOUT_DIRECTION_RTL;
        int left = rtl ? target.getLeft() + offset : target.getRight() - offset - getMeasuredWidth();
        int top = target.getTop() + offset;
        layout(left, top, left + getMeasuredWidth(), top + getMeasuredHeight());
    }
}
