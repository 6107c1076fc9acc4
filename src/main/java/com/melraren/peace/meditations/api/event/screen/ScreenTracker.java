/*
 * Drops consecutive repeat reports of the same screen, guarded by a lock.
 */
package com.melraren.peace.meditations.api.event.screen;

public final class ScreenTracker {
  // to track only changes, not same screen views

  private ScreenView last;

  /**
   * True when the view differs from the last in any field, including right after reset; null
   * throws.
   */
  public boolean shouldReport(ScreenView screenView) {
    synchronized (this) {
      if (!screenView.equals(last)) {
        last = screenView;
        return true;
      }
    }
    return false;
  }

  public void reset() {
    synchronized (this) {
      last = null;
    }
  }
}
