/*
 * Enumerates three paywall display variants: introductory offer, half trial, upfront.
 */
package com.melraren.peace.meditations.purchase.bounce.state;

public enum BouncePaywallUIState {
    INTRODUCTORY_OFFER,
    HALF_TRIAL,
    UPFRONT
}
