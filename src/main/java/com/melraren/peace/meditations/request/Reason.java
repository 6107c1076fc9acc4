/*
 * Failure causes that subscription requests report to their callback.
 */
package com.melraren.peace.meditations.request;

public enum Reason {
    EMAIL,
    NETWORK,
    REQUEST,
    DUPLICATE_ERROR
}
