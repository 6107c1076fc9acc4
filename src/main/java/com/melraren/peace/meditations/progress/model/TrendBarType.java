/*
 * Enumerates two trend bar styles: segmented or solid.
 */
package com.melraren.peace.meditations.progress.model;

public enum TrendBarType {
    SEGMENTED, SOLID
}
