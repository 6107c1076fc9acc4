package com.melraren.peace.meditations.view.view;

import com.melraren.peace.meditations.view.wheel.AbstractWheel;

/**
 * Listener for changes of the current item of a wheel.
 */
public interface OnWheelChangedListener {
    /**
     * @param wheel    the wheel view whose state has changed
     * @param oldValue the old value of current item
     * @param newValue the new value of current item
     */
    void onChanged(AbstractWheel wheel, int oldValue, int newValue);
}
