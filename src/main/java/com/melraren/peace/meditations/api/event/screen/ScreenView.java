/*
 * Describes one viewed screen: a ScreenName value or onboarding step as name, plus optional
 * master, pack and session ids; record equality over all four lets ScreenTracker spot repeats.
 */
package com.melraren.peace.meditations.api.event.screen;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public record ScreenView(
    @NonNull String name,
    @Nullable Integer masterId,
    @Nullable Integer packId,
    @Nullable Integer sessionId
) {
  @NonNull
  public static ScreenView of(@NonNull ScreenName path) {
    return new ScreenView(path.value(), null, null, null);
  }

  @NonNull
  public static ScreenView onboarding(int stepPage) {
    // Step 2 yields the name onboarding2.
    return new ScreenView("onboarding" + stepPage, null, null, null);
  }

  @NonNull
  public static ScreenView of(@NonNull ScreenName path, Integer masterId, Integer packId, Integer sessionId) {
    return new ScreenView(path.value(), masterId, packId, sessionId);
  }
}
