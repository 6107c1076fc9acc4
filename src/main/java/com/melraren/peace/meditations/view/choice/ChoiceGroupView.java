/*
 * Shows a list of ChoiceModel entries as chips in a single-select group where one chip must stay
 * checked. It passes each newly checked choice to a callback. Callers fill it with setData. They
 * may then call triggerFirstChecked, which checks the first chip if it is not already checked.
 * reset removes the chips and the callback.
 */
package com.melraren.peace.meditations.view.choice;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import com.google.android.material.chip.Chip;
import com.google.android.material.chip.ChipGroup;
import com.melraren.peace.meditations.databinding.LayoutChoiceViewBinding;

import java.util.List;

public class ChoiceGroupView extends ChipGroup {

    /**
     * Holds the callback from the last setData, and reset sets it to null. The chip listeners call
     * the setData parameter they captured, not this field.
     */
    public OnChoiceChanged<?> callback;

    public ChoiceGroupView(Context context) {
        super(context);
        attachView();
    }

    public ChoiceGroupView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public ChoiceGroupView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    public void attachView() {
        // Every constructor runs this, so tapping the checked chip cannot uncheck it, and checking
        // one chip unchecks the others.
        setSelectionRequired(true);
        setSingleSelection(true);
    }

    public <Data> void setData(List<ChoiceModel<Data>> choices, OnChoiceChanged<Data> callback) {
        this.callback = callback;
        removeAllViews();
        LayoutInflater inflater = LayoutInflater.from(getContext());
        for (ChoiceModel<Data> choice : choices) {
            Chip chip = LayoutChoiceViewBinding
                    .inflate(inflater, this, false)
                    .getRoot();
            // The group tracks chips by id, and the id comes from the data's hashCode, so data
            // with equal hash codes give chips the same id.
            chip.setId(choice.getData().hashCode());
            chip.setTag(choice);
            chip.setText(choice.getTitle());
            // This is set before the listener is attached, so a choice that starts selected does
            // not fire the callback.
            chip.setChecked(choice.isSelected());
            chip.setOnCheckedChangeListener((buttonView, isChecked) -> {
                // Only a chip becoming checked is reported; the previous chip being unchecked is
                // ignored.
                if (!isChecked) return;
                if (callback != null) {
                    callback.onChanged(choice);
                }
            });
            addView(chip);
        }
    }

    /**
     * Triggers first item in list if it is not selected already. It ensures(trigger callback) that
     * at least one item was selected.
     *
     * @return true if default action was activated.
     */
    public boolean triggerFirstChecked() {
        // This needs at least one chip added by setData.
        Chip firstChip = ((Chip) getChildAt(0));
        boolean triggered = false;
        if (!firstChip.isChecked()) {
            triggered = true;
            // Checking the chip runs its listener, which passes that chip's choice to the
            // callback.
            firstChip.setChecked(true);
        }
        return triggered;
    }

    public interface OnChoiceChanged<Data> {
        void onChanged(ChoiceModel<Data> choice);
    }

    public void reset() {
        removeAllViews();
        callback = null;
    }

}
