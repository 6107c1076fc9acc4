/*
 * Builds lowercase resource-name strings by joining fixed prefixes and suffixes around a code, and
 * mapGraphic also picks a variant number and rotation from a list position.
 */
package com.melraren.peace.meditations.utils;

import androidx.core.util.Pair;

import com.melraren.peace.meditations.sessions.type.GraphicType;

public final class UiResources {

  private static final String BEAR = "bear_";
  private static final String GRAPHIC = "graphic_";

  // Public API

  public static String prepareBear(final String code) {
    return BEAR.concat(code).toLowerCase();
  }

  /**
   * A null code falls back to "foundations", giving graphic_foundationscellheader.
   */
  public static String prepareCellHeader(String code) {
    if (code == null) {
      code = "foundations";
    }
    return GRAPHIC.concat(code).concat("cellheader")
        .toLowerCase();
  }

  public static String prepareSectionImage(final String code) {
    return GRAPHIC.concat(code).concat("sectionimage")
        .toLowerCase();
  }

  /**
   * Positions cycle in sixes. Position 5 gives index 2 rotated 180, 6 gives 3 rotated 180, and 7
   * gives 1 rotated 0. A negative position leaves a negative index.
   */
  public static Pair<String, Integer> mapGraphic(final int position,
                                                 final String code, final GraphicType type) {
    int index = position % 6;
    boolean reverse = false;
    if (index == 0) {
      index = 6;
    }
    if (index > 3) {
      index -= 3;
      reverse = true;
    }
    final int reverseCode = reverse ? 180 : 0;
    final String file = GRAPHIC.concat(code.toLowerCase())
        .concat("graphic")
        .concat(type.getType().toLowerCase())
        .concat(String.valueOf(index));
    return new Pair<>(file, reverseCode);
  }
}
