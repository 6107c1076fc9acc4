/*
 * Pro screen states; only DEFAULT_TRIAL counts as trial, which opens the six-month toggle.
 */
package com.melraren.peace.meditations.menu.pro.state;

public enum ProUIState {
    DEFAULT,
    DEFAULT_TRIAL,
    DEFAULT_EXPIRED,
    CONCESSION_OFFER,

    ACTIVE,
    CANCELLED,
    UPFRONT,

    FREE;

    public boolean isTrial() {
        return (this == DEFAULT_TRIAL);
    }
}
