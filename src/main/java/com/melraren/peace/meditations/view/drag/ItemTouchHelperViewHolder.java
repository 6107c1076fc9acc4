/*
 * Hooks a row implements for when it is selected and cleared.
 */
package com.melraren.peace.meditations.view.drag;

public interface ItemTouchHelperViewHolder {

    void onItemSelected();

    void onItemClear();
}
