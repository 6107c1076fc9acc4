/*
 * A two-sided switch between purchase options. The caller calls config once to store a pair of
 * items, set both labels and highlight a starting side. Later taps on either side go through
 * update to restyle both sides, then pass the tapped item's option to the listener. setEnabled
 * decides whether taps are handled and fades the whole view.
 */
package com.melraren.peace.meditations.view.toggle;

import static java.util.Objects.isNull;
import static java.util.Objects.nonNull;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.LayoutPurchaseToggleBinding;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.Objects;

public class PurchaseToggleView extends LinearLayout {
    LayoutPurchaseToggleBinding binding;

    OnPurchaseToggleChanged listener;

    @Nullable
    private Pair<PurchaseToggleItem, PurchaseToggleItem> toggles;

    /**
     * The field starts false, so taps are ignored until setEnabled(true) has been called.
     */
    boolean enabled;

    public PurchaseToggleView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public PurchaseToggleView(Context context, @Nullable AttributeSet attrs,
                              int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    public PurchaseToggleView(Context context) {
        super(context);
        attachView();
    }

    /**
     * Every constructor runs this, so the two sides and their click handling exist before config
     * is called.
     */
    private void attachView() {
        setOrientation(HORIZONTAL);
        setGravity(Gravity.CENTER);

        binding = LayoutPurchaseToggleBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.getRoot().setBackground(ContextCompat.getDrawable(getContext(), R.drawable.shape_round_stroke_btn));

        // A tap restyles and notifies even when this side is already selected, so the listener can
        // get the same option twice in a row.
        binding.purchaseToggleLeft.setOnClickListener(view -> {
            if (Objects.isNull(toggles) || !enabled) {
                return;
            }
            update(toggles.first);
            if (nonNull(listener)) {
                listener.onChanged(toggles.first.toggle());
            }
        });
        binding.purchaseToggleRight.setOnClickListener(view -> {
            if (Objects.isNull(toggles) || !enabled) {
                return;
            }
            update(toggles.second);
            if (nonNull(listener)) {
                listener.onChanged(toggles.second.toggle());
            }
        });
    }

    /**
     * The selected side is found by comparing options with the first item's, so if both items hold
     * the same option, the left side is always highlighted.
     */
    private void update(@NonNull PurchaseToggleItem item) {
        if (isNull(toggles)) {
            return;
        }
        boolean toggleLeft = item.toggle() == toggles.first.toggle();
        boolean isNightMode = UiUtils.isNightMode(getContext());
        // In night mode both sides use textColor. In day mode the selected side gets
        // whiteTextColor over its filled background; for example, with the right side selected,
        // left is textColor and right is whiteTextColor.
        int leftTextColor = isNightMode || !toggleLeft ? R.color.textColor : R.color.whiteTextColor;
        int rightTextColor = isNightMode || toggleLeft ? R.color.textColor : R.color.whiteTextColor;
        binding.purchaseToggleLeft.setTextColor(ContextCompat.getColor(getContext(), leftTextColor));
        binding.purchaseToggleRight.setTextColor(ContextCompat.getColor(getContext(), rightTextColor));
        // Only the selected side keeps the rounded fill; the other side's background is cleared to
        // null.
        binding.purchaseToggleLeft.setBackground(toggleLeft ? ContextCompat.getDrawable(getContext(), R.drawable.shape_round_btn) : null);
        binding.purchaseToggleRight.setBackground(!toggleLeft ? ContextCompat.getDrawable(getContext(), R.drawable.shape_round_btn) : null);
    }

    public void config(@NonNull Pair<PurchaseToggleItem, PurchaseToggleItem> toggles, @Nullable PurchaseToggle defaultToggle, OnPurchaseToggleChanged listener) {
        // Later calls are ignored entirely, including their listener, so the pair and callback
        // cannot be replaced.
        if (nonNull(this.toggles)) {
            return;
        }
        this.toggles = toggles;
        this.listener = listener;

        binding.purchaseToggleLeft.setText(toggles.first.title());
        binding.purchaseToggleRight.setText(toggles.second.title());

        // The right side is chosen whenever the default differs from the first item's option. For
        // example, with the pair (UPFRONT, SUBSCRIPTIONS) and default MONTHLY, the right side is
        // highlighted. The listener is not called for this starting selection.
        if (nonNull(defaultToggle) && toggles.first.toggle() != defaultToggle) {
            update(toggles.second);
        } else {
            update(toggles.first);
        }
    }

    /**
     * With no default, the left side starts selected.
     */
    public void config(@NonNull Pair<PurchaseToggleItem, PurchaseToggleItem> toggles, OnPurchaseToggleChanged listener) {
        config(toggles, null, listener);
    }

    @Override
    public void setEnabled(boolean enabled) {
        // The View's own enabled state is not passed to super here; only this flag and the alpha
        // change.
        this.enabled = enabled;
        animate().alpha(enabled ? 1 : 0.4f).start();
    }

    public interface OnPurchaseToggleChanged {
        void onChanged(PurchaseToggle toggle);
    }
}
