/*
 * A vertical, centered LinearLayout that inflates its title and description views from a layout
 * and has setters for their text.
 */
package com.melraren.peace.meditations.view.challenge;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;

/**
 * View for each stat item
 */
public class StatView extends LinearLayout {

    private TextView title;

    private TextView description;

    public StatView(final Context context) {
        super(context);
        // Every constructor calls attachView, so title and description are set before either
        // setter can run.
        attachView();
    }

    public StatView(final Context context, @Nullable final AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public StatView(final Context context, @Nullable final AttributeSet attrs, final int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        // Orientation and gravity are set on this view before inflating, and attachToRoot true
        // adds the inflated children directly to it.
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_stat_view, this, true);
        title = findViewById(R.id.stat_title);
        description = findViewById(R.id.stat_description);
    }

    public void setTitle(final String newTitle) {
        title.setText(newTitle);
    }

    public void setDescription(final String newDescription) {
        description.setText(newDescription);
    }
}
