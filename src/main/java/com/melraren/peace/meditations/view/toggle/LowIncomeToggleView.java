/*
 * Shows the low-income price tiers as a centered, wrapping row of buttons and tracks which tier is
 * chosen. attachView inflates the buttons and records them in togglesMap. config then writes each
 * tier's price label, wires clicks and applies the initial selection, so it must run before the
 * buttons show real prices. A click recolors every button through updateToggleSelected before the
 * listener is told, and getTierColor picks the selected tier's color.
 */
package com.melraren.peace.meditations.view.toggle;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import androidx.annotation.ColorRes;
import androidx.core.content.ContextCompat;
import androidx.core.graphics.drawable.DrawableCompat;

import com.google.android.flexbox.AlignContent;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayout;
import com.google.android.flexbox.JustifyContent;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.LayoutLowIncomeBtnsBinding;
import com.melraren.peace.meditations.purchase.entity.PurchaseInfo;

import java.util.HashMap;
import java.util.Map;

public class LowIncomeToggleView extends FlexboxLayout {

    /**
     * Filled once in attachView with tiers 2 to 6 only; LOW_INCOME_TIER_1 has no button, so
     * selecting it highlights nothing.
     */
    Map<ToggleType, TextView> togglesMap = new HashMap<>();
    LayoutLowIncomeBtnsBinding binding;
    /**
     * Read when a click happens rather than captured, so a later config call redirects clicks that
     * were already wired.
     */
    OnLowIncomeToggleChanged listener;

    public LowIncomeToggleView(Context context) {
        super(context);
        attachView();
    }

    public LowIncomeToggleView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public LowIncomeToggleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }


    private void attachView() {
        setFlexDirection(FlexDirection.ROW);
        setJustifyContent(JustifyContent.CENTER);
        setFlexWrap(FlexWrap.WRAP);
        setAlignContent(AlignContent.CENTER);
        setAlignItems(AlignItems.CENTER);

        // Attaches the inflated buttons directly to this layout so the flexbox settings above
        // arrange them.
        binding = LayoutLowIncomeBtnsBinding.inflate(LayoutInflater.from(getContext()), this);
        togglesMap.put(ToggleType.LOW_INCOME_TIER_2, binding.lowIncomeBtnTier2);
        togglesMap.put(ToggleType.LOW_INCOME_TIER_3, binding.lowIncomeBtnTier3);
        togglesMap.put(ToggleType.LOW_INCOME_TIER_4, binding.lowIncomeBtnTier4);
        togglesMap.put(ToggleType.LOW_INCOME_TIER_5, binding.lowIncomeBtnTier5);
        togglesMap.put(ToggleType.LOW_INCOME_TIER_6, binding.lowIncomeBtnTier6);

    }

    /**
     * toggles must not be null and supplies the price per tier; a tier missing from it is labelled
     * $0.00. This may be called again, which replaces the labels, click handlers and listener. The
     * initial selection is not reported to the listener.
     */
    public void config(ToggleType toggleType, Map<ToggleType, PurchaseInfo> toggles, OnLowIncomeToggleChanged listener) {
        this.listener = listener;
        for (ToggleType type : togglesMap.keySet()) {
            TextView toggleView = togglesMap.get(type);
            if (toggleView == null) {
                continue;
            }

            PurchaseInfo info = toggles.get(type);
            toggleView.setText(info != null ? info.buildPriceString() : "$0.00");
            toggleView.setOnClickListener(v -> {
                        updateToggleSelected(type);
                        if (this.listener != null) {
                            this.listener.onChanged(type);
                        }
                    }
            );
        }
        // A null toggleType, or one without a button, leaves every button in the unselected
        // colors.
        updateToggleSelected(toggleType);
    }

    private void updateToggleSelected(ToggleType toggleType) {
        int selectedColor = ContextCompat.getColor(getContext(), getTierColor(toggleType));
        int unselectedColor = ContextCompat.getColor(getContext(), R.color.low_income_tier_unselected);

        // Every button is recolored on each call, so HashMap iteration order has no effect; only
        // the button whose tier matches gets the tier color and white text.
        for (ToggleType type : togglesMap.keySet()) {
            TextView toggleView = togglesMap.get(type);
            if (toggleView == null) {
                continue;
            }

            // mutate() gives this button its own drawable state, so the tint does not spread to
            // other views whose background comes from the same resource.
            DrawableCompat.setTint(toggleView.getBackground().mutate(), toggleType == type ? selectedColor : unselectedColor);
            toggleView.setTextColor(ContextCompat.getColor(getContext(), toggleType == type ? R.color.whiteTextColor : R.color.textColor));
        }
    }

    @ColorRes
    private int getTierColor(ToggleType toggleType) {
        if (toggleType == null) {
            return R.color.low_income_tier_unselected;
        }
        switch (toggleType) {
            case LOW_INCOME_TIER_1:
                return R.color.low_income_tier_1;
            case LOW_INCOME_TIER_2:
                return R.color.low_income_tier_2;
            case LOW_INCOME_TIER_3:
                return R.color.low_income_tier_3;
            case LOW_INCOME_TIER_4:
                return R.color.low_income_tier_4;
            case LOW_INCOME_TIER_5:
                return R.color.low_income_tier_5;
            case LOW_INCOME_TIER_6:
                return R.color.low_income_tier_6;
            default:
                return R.color.low_income_tier_unselected;
        }
    }

    /**
     * Receives the tier of a tapped button after all buttons have been recolored.
     */
    public interface OnLowIncomeToggleChanged {
        void onChanged(ToggleType toggleType);
    }
}
