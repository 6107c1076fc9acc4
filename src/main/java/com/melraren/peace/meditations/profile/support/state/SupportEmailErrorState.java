/*
 * Email validation flags from submit; provideAnswer resets all three to false.
 */
package com.melraren.peace.meditations.profile.support.state;

public record SupportEmailErrorState(boolean invalidEmail, boolean invalidConfirmEmail, boolean noMatch) { }
