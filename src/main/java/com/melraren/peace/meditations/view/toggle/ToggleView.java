/*
 * Renders a horizontal segmented control of up to four text items inside a rounded stroked frame
 * and reports which item the user taps. attachView prepares four hidden text views. config shows
 * one view per ToggleItem, wires its click and picks the initial selection. update restyles every
 * shown view so only the chosen one looks filled. Taps are handled only while enabled is true, and
 * config takes effect only on its first call.
 */
package com.melraren.peace.meditations.view.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.LayoutToggleBinding;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.styled.StyledTextView;

import java.util.LinkedList;
import java.util.List;

public class ToggleView extends LinearLayout {

    /**
     * Set by the first config call; once it is non-null, later config calls return without effect.
     */
    private ToggleItem[] toggles = null;
    /**
     * Fixed pool of four views; toggles[i] is shown in views.get(i), so the two are indexed in
     * parallel.
     */
    private final List<StyledTextView> views = new LinkedList<>();
    OnToggleChanged listener;
    LayoutToggleBinding binding;
    /**
     * Taps are ignored while this is false; setEnabled is the only shown code that sets it.
     */
    boolean enabled;

    public ToggleView(Context context) {
        super(context);
        attachView(null);
    }

    public ToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView(attrs);
    }

    public ToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView(attrs);
    }


    private void attachView(AttributeSet attrs) {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);
        binding = LayoutToggleBinding.inflate(LayoutInflater.from(getContext()), this);
        views.add(binding.toggleOne);
        views.add(binding.toggleTwo);
        views.add(binding.toggleThree);
        views.add(binding.toggleFour);

        for (View v : views) {
            v.setVisibility(GONE);
        }
        binding.getRoot().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_stroke_btn));
    }


    public void config(ToggleItem[] toggles, OnToggleChanged listener) {
        config(toggles, null, listener);
    }

    public void config(ToggleItem[] toggles, ToggleType selected, OnToggleChanged listener) {
        if (this.toggles != null) {
            return;
        }
        this.toggles = toggles;
        this.listener = listener;

        // An array longer than four makes views.get throw; views beyond the array's length stay
        // hidden.
        for (int i = 0; i < toggles.length; i++) {
            ToggleItem wrapper = toggles[i];
            StyledTextView v = views.get(i);
            v.setText(wrapper.title());
            v.setVisibility(VISIBLE);
            v.setOnClickListener(v1 -> {
                // Checked at tap time, so while disabled a tap neither changes the selection nor
                // notifies the listener.
                if (this.toggles == null || !enabled) {
                    return;
                }
                update(wrapper);
                if (listener != null) {
                    listener.onChanged(wrapper.toggle());
                }
            });
        }

        // Null or the first item's type selects the first item. Any other value selects the item
        // of that type, or the second if none matches, which then requires at least two items. An
        // empty array throws here. The initial selection is not reported to the listener.
        if (selected != null && toggles[0].toggle() != selected) {
            ToggleItem match = toggles[1];
            for (ToggleItem item : toggles) {
                if (item.toggle() == selected) {
                    match = item;
                    break;
                }
            }
            update(match);
        } else {
            update(toggles[0]);
        }

    }


    /**
     * Stores the flag for the click handlers instead of relying on View's own enabled state, and
     * fades the view to 40% opacity while disabled.
     */
    @Override
    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        animate().alpha(enabled ? 1.0f : 0.4F).start();
    }

    /**
     * Matches by reference, so selected must be an element of toggles; any other object leaves
     * every item unselected.
     */
    private void update(ToggleItem selected) {
        if (toggles == null || toggles.length == 0) {
            return;
        }
        for (int i = 0; i < toggles.length; i++) {
            ToggleItem item = toggles[i];
            StyledTextView v = views.get(i);
            if (item == selected) {
                select(v);
            } else {
                unselect(v);
            }
        }
    }

    private void select(StyledTextView v) {
        v.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_btn));
        boolean isNightMode = UiUtils.isNightMode(getContext());
        v.setTextColor(ContextCompat.getColor(getContext(), isNightMode ? R.color.btnTextColor : R.color.whiteTextColor));

    }

    private void unselect(StyledTextView v) {
        // Clearing the background lets the container's stroked frame show behind unselected items.
        v.setBackground(null);
        v.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));
    }

    /**
     * Called after the tapped item has been restyled, with that item's type.
     */
    public interface OnToggleChanged {
        void onChanged(ToggleType type);
    }
}
