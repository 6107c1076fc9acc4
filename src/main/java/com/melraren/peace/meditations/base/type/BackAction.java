/*
 * Two choices for a back action: close the screen or go back.
 */
package com.melraren.peace.meditations.base.type;

public enum BackAction {
    CLOSE,
    BACK
}
