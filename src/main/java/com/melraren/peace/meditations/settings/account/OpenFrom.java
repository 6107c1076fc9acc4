/*
 * Enum of two origin markers, AFTER_SINGED and NONE, declared Serializable.
 */
package com.melraren.peace.meditations.settings.account;

import java.io.Serializable;

public enum OpenFrom implements Serializable {
    AFTER_SINGED, NONE
}
