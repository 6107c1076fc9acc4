/*
 * Splits background tracks into music and sound effects for icons and LIMIT-mode filtering.
 */
package com.melraren.peace.meditations.api.audio.type;

public enum AudioType {
    MUSIC,
    SFX,
    ;
}
