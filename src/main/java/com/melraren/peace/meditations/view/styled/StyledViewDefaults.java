/*
 * Static helpers that each read one attribute from a view's attribute set and theme, and return a
 * resource default when it is absent. Each one obtains a one-entry TypedArray, reads index 0, and
 * recycles the array in a finally block, so it is returned even if the read throws. Sizes come
 * back as whole pixels and colors as ARGB ints, ready for the setters the styled views call. The
 * button-specific fallbacks use btn_ dimensions for whichever view calls them.
 */
package com.melraren.peace.meditations.view.styled;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;

public final class StyledViewDefaults {

    @SuppressWarnings("SameReturnValue")
    public static int parseDefTextSize(final StyledView view, final Context context,
                                       final AttributeSet attrs) {
        // The default is resolved before the lookup. For example, a 14sp dimension at density 2.0
        // and font scale 1.0 gives 28 pixels.
        int ts = context.getResources().getDimensionPixelSize(R.dimen.medium_ts);
        TypedArray a = null;
        try {
            // Even with null attrs the lookup still consults the theme, so a theme-level textSize
            // can win over medium_ts.
            a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textSize});
            // getDimensionPixelSize rounds to an int and makes any nonzero size at least one
            // pixel.
            return a.getDimensionPixelSize(0, ts);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static int parseDefTextColor(final StyledView view, final Context context,
                                        final AttributeSet attrs,
                                        final @ColorRes int defColorRes) {
        // The resource id is turned into a color for the current context before the attribute is
        // read.
        int color = ContextCompat.getColor(context, defColorRes);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.textColor});
            // If textColor is a color state list, getColor returns that list's default color, so
            // state-dependent colors become one value.
            return a.getColor(0, color);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static int parseDefTextColorInt(final StyledView view, final Context context,
                                           final AttributeSet attrs,
                                           final @ColorInt int defColorInt) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.textColor});
            // The same lookup as parseDefTextColor, but the caller supplies the fallback already
            // as a color int.
            return a.getColor(0, defColorInt);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static boolean parseAllCaps(StyledView styledView, Context context, AttributeSet attrs) {
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, new int[] {android.R.attr.textAllCaps});

            // A missing textAllCaps means false, so caps only come from the layout or the theme.
            return a.getBoolean(0, false);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static int parseMinWidth(StyledView styledView, Context context, AttributeSet attrs) {
        int defMinWidth = context.getResources()
                .getDimensionPixelSize(R.dimen.btn_min_width);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.minWidth});
            return a.getDimensionPixelSize(0, defMinWidth);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings({"SameReturnValue", "unused"})
    public static int parseCornerRadius(StyledView styledView, Context context,
                                        AttributeSet attrs) {
        int defCornerRadius = context
                .getResources().getDimensionPixelSize(R.dimen.btn_corners_radius);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs, new int[] {
                    com.google.android.material.R.attr.cornerRadius });
            return a.getDimensionPixelSize(0, defCornerRadius);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static int parseVerticalPadding(StyledView styledView, Context context,
                                           AttributeSet attrs) {
        int defVerticalPadding =
                context.getResources().getDimensionPixelSize(R.dimen.btn_vertical_padding);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.paddingVertical});
            // Only paddingVertical is read; paddingTop and paddingBottom do not affect the result.
            return a.getDimensionPixelSize(0, defVerticalPadding);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }

    @SuppressWarnings("SameReturnValue")
    public static int parseHorizontalPadding(StyledView styledView, Context context,
                                             AttributeSet attrs) {
        int defHorizontalPadding =
                context.getResources().getDimensionPixelSize(R.dimen.btn_horizontal_padding);
        TypedArray a = null;
        try {
            a = context.obtainStyledAttributes(attrs,
                    new int[] {android.R.attr.paddingHorizontal});
            // Only paddingHorizontal is read; paddingLeft, paddingRight, paddingStart and
            // paddingEnd do not affect the result.
            return a.getDimensionPixelSize(0, defHorizontalPadding);
        } finally {
            if (a != null) {
                a.recycle();
            }
        }
    }
}
