/*
 * Declares one method through which implementers supply their ScreenView.
 */
package com.melraren.peace.meditations.api.event.screen;

public interface TrackedScreen {
    ScreenView screenView();
}
