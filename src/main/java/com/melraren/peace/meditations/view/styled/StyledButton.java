/*
 * Builds a MaterialButton whose caps, minimum width, padding, text size, text color, corner radius
 * and font come from layout attributes or the app's defaults. Each constructor passes its
 * attribute set to attach, which is null when the button is built in code. attach resolves every
 * value through the StyledView parse methods, and those only forward to StyledViewDefaults with
 * this view. attach runs after the superclass constructor, so its values replace what the
 * inherited style applied.
 */
package com.melraren.peace.meditations.view.styled;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.core.content.ContextCompat;

import com.google.android.material.button.MaterialButton;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;

@SuppressWarnings("unused")
public class StyledButton extends MaterialButton implements StyledView {

    public StyledButton(Context context) {
        super(context);
        attach(null);
    }

    public StyledButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        attach(attrs);
    }

    public StyledButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attach(attrs);
    }

    /**
     * The padding uses one vertical value for both top and bottom and one horizontal value for
     * both left and right.
     */
    public void attach(AttributeSet attrs) {
        setAllCaps(parseAllCaps(getContext(), attrs));

        setMinimumWidth(parseMinWidth(getContext(), attrs));
        int vertical = parseVerticalPadding(getContext(), attrs);
        int horizontal = parseHorizontalPadding(getContext(), attrs);
        setPadding(horizontal, vertical, horizontal, vertical);

        // The fallback color is already resolved to an int here, so this class uses the Int
        // variant of the color parser. The text views call the resource-id variant instead.
        int defTextColor = ContextCompat.getColor(getContext(), R.color.btnTextColor);
        // The size arrives in whole pixels, so the unit must be PX; the default SP unit would
        // scale the number a second time.
        setTextSize(TypedValue.COMPLEX_UNIT_PX, parseDefTextSize(getContext(), attrs));
        setTextColor(parseDefTextColorInt(getContext(), attrs, defTextColor));
        setCornerRadius(parseCornerRadius(getContext(), attrs));
        FontManager.applyFont(attrs, this, FontManager.Manrope.SEMI_BOLD);
        // Letter spacing is zeroed last, after the font step, and this replaces any spacing the
        // inherited button style gave.
        setLetterSpacing(0f);
    }

    @Override
    public boolean parseAllCaps(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseAllCaps(this, context, attrs);
    }

    @Override
    public int parseCornerRadius(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseCornerRadius(this, context, attrs);
    }

    @Override
    public int parseDefTextColor(Context context, AttributeSet attrs, int defColor) {
        return StyledViewDefaults.parseDefTextColor(this, context, attrs, defColor);
    }

    @Override
    public int parseDefTextColorInt(Context context, AttributeSet attrs, int defColor) {
        return StyledViewDefaults.parseDefTextColorInt(this, context, attrs, defColor);
    }

    @Override
    public int parseDefTextSize(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseDefTextSize(this, context, attrs);
    }

    @Override
    public int parseHorizontalPadding(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseHorizontalPadding(this, context, attrs);
    }

    @Override
    public int parseMinWidth(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseMinWidth(this, context, attrs);
    }

    @Override
    public int parseVerticalPadding(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseVerticalPadding(this, context, attrs);
    }
}
