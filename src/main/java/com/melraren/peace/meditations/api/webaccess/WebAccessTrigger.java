package com.melraren.peace.meditations.api.webaccess;

/** What made us ask — decides the force flag and the token mode. */
public enum WebAccessTrigger {
    /**
     * LAUNCH is the only unforced trigger.
     */
    LAUNCH(false, false),
    SIGN_IN(true, false),
    /**
     * VERIFIED is the only trigger that asks for a fresh token.
     */
    VERIFIED(true, true),
    RESTORE(true, false),
    GIFT_RETURN(true, false);

    final boolean forced;
    final boolean freshToken;

    WebAccessTrigger(boolean forced, boolean freshToken) {
        this.forced = forced;
        this.freshToken = freshToken;
    }
}
