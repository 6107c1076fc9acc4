/*
 * Screens of the support flow; start opens QUESTIONARY and submit ends on FINAL.
 */
package com.melraren.peace.meditations.profile.support.state;

public enum SupportView {
    QUESTIONARY,
    HELP_CANCELLING,
    BUG,
    IMPROVEMENT,
    REFUND,
    EMAIL,
    FINAL;
}
