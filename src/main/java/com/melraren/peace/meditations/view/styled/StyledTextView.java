package com.melraren.peace.meditations.view.styled;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;

@SuppressWarnings("unused")
public class StyledTextView extends AppCompatTextView implements StyledView {

    public StyledTextView(Context context) {
        super(context);
        attach(null, 0, 0);
    }

    public StyledTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attach(attrs,0, 0);
    }

    public StyledTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attach(attrs, defStyleAttr, 0);
    }

    public void attach(AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, parseDefTextSize(getContext(), attrs));
        setTextColor(parseDefTextColor(getContext(), attrs, R.color.textColor));
        FontManager.applyFont(attrs, this, FontManager.Manrope.REGULAR);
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
