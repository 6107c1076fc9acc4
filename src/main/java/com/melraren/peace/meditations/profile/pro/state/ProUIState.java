/*
 * Enumerates the pro screen's display states; isTrial is true only for DEFAULT_TRIAL.
 */
package com.melraren.peace.meditations.profile.pro.state;

public enum ProUIState {
    DEFAULT,
    DEFAULT_TRIAL,
    DEFAULT_EXPIRED,
    CONCESSION_OFFER,
    ACTIVE,
    CANCELLED,
    UPFRONT,
    FREE,
    WEB;

    public boolean isTrial() {
        return this == DEFAULT_TRIAL;
    }
}
