/*
 * A text view that applies the app font from its XML attributes in each constructor by calling
 * attach and then init.
 */
package com.melraren.peace.meditations.view;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.melraren.peace.meditations.utils.FontManager;

public class PeaceTextView extends AppCompatTextView implements AbstractView {

    public PeaceTextView(final Context context) {
        super(context);
        // The one-argument constructor has no attributes, so FontManager receives null attrs, and
        // every constructor passes 0 for defStyleRes. init does nothing here because
        // AbstractView's default is not overridden.
        attach(null, 0, 0);
        init(context, null, 0, 0);
    }

    public PeaceTextView(final Context context, final AttributeSet attrs) {
        super(context, attrs);
        attach(attrs, 0, 0);
        init(context, attrs, 0, 0);
    }

    public PeaceTextView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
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
