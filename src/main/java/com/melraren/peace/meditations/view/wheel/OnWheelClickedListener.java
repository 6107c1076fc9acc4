package com.melraren.peace.meditations.view.wheel;

/**
 * Listener for taps on the items of a wheel.
 */
public interface OnWheelClickedListener {
    /**
     * @param wheel     the wheel that was tapped
     * @param itemIndex the index of the tapped item, which need not be the current one
     */
    void onItemClicked(AbstractWheel wheel, int itemIndex);
}
