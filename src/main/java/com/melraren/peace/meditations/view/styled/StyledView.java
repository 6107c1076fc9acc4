/*
 * Declares the attribute lookups a styled widget exposes; each implementation shown forwards them
 * to StyledViewDefaults, passing itself.
 */
package com.melraren.peace.meditations.view.styled;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.ColorInt;
import androidx.annotation.ColorRes;

public interface StyledView {

    boolean parseAllCaps(Context context, AttributeSet attrs);

    int parseDefTextSize(Context context, AttributeSet attrs);

    /**
     * The fallback here is a color resource id. parseDefTextColorInt below takes an already
     * resolved color value instead.
     */
    int parseDefTextColor(Context context, AttributeSet attrs, @ColorRes int defColor);

    int parseDefTextColorInt(Context context, AttributeSet attrs, @ColorInt int defColor);

    int parseMinWidth(Context context, AttributeSet attrs);

    int parseCornerRadius(Context context, AttributeSet attrs);

    int parseVerticalPadding(Context context, AttributeSet attrs);

    int parseHorizontalPadding(Context context, AttributeSet attrs);

}
