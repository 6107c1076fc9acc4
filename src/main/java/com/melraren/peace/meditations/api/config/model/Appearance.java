/*
 * Enumerates three appearance values a config can hold: DEVICE_OS, LIGHT and DARK.
 */
package com.melraren.peace.meditations.api.config.model;

public enum Appearance {
    
    DEVICE_OS,
    LIGHT,
    DARK
}
