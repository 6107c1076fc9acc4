/*
 * Holds one background audio choice: its type, an on/off state that setEnabled can change, and a
 * premium flag that is fixed when the object is built.
 */
package com.melraren.peace.meditations.profile.entities;

import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;

public class BackgroundAudio implements Comparable<BackgroundAudio> {

  BackgroundAudioType type;
  boolean enabled;
  boolean hasPremium;

  public BackgroundAudio(BackgroundAudioType type, boolean enabled, boolean hasPremium) {
    this.type = type;
    this.enabled = enabled;
    this.hasPremium = hasPremium;
  }

  public BackgroundAudioType getType() {
    return type;
  }

  public boolean isEnabled() {
    return enabled;
  }

  public void setEnabled(boolean e) {
    enabled = e;
  }

  public boolean hasPremium() {
    return hasPremium;
  }

  /**
   * Sorts by the type's getOrder value, not by creation order; two entries with equal order
   * compare as equal.
   */
  @Override public int compareTo(BackgroundAudio o) {
    return Integer.compare(this.type.getOrder(), o.type.getOrder());
  }
}
