/*
 * Lets an adapter move an item between positions or dismiss one.
 */
package com.melraren.peace.meditations.view.drag;

public interface ItemTouchHelperAdapter {
    boolean onItemMove(int fromPosition, int toPosition);
    void onItemDismiss(int position);
}
