/*
 * Names each page a paywall flow can be on, from the main paywall through to CLOSE.
 */
package com.melraren.peace.meditations.purchase.paywall.state;

import java.io.Serializable;

public enum PaywallPageState implements Serializable {
    PAYWALL,
    BOUNCE,
    UPFRONT,
    OFFER,
    FEEDBACK_REQUEST,
    FEEDBACK_LOOKING,
    LOW_INCOME,
    CANCEL_INFO,
    CLOSE;
}
