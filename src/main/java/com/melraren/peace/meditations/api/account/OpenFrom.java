/*
 * Two-value Serializable marker: AFTER_SINGED or NONE.
 */
package com.melraren.peace.meditations.api.account;

import java.io.Serializable;

public enum OpenFrom implements Serializable {
    AFTER_SINGED, NONE
}
