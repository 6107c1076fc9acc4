/*
 * A text view styled as a button; every constructor applies the app font from its XML attributes
 * through attach, then calls init.
 */
package com.melraren.peace.meditations.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melraren.peace.meditations.utils.FontManager;

public class PeaceButton extends AppCompatTextView implements AbstractView {
    public PeaceButton(final Context context) {
        super(context);
        // Unlike in PeaceBottomView, attach also runs in the layout editor. init is AbstractView's
        // empty default because this class does not override it, and null attrs are passed when
        // there are none.
        attach(null, 0, 0);
        init(context, null, 0, 0);
    }

    public PeaceButton(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attach(attrs, 0, 0);
        init(context, attrs, 0, 0);
    }

    public PeaceButton(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attach(attrs, defStyleAttr, 0);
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
    }
}
