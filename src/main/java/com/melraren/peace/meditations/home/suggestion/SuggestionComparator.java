/*
 * Orders results by how close their date lies to a fixed origin, nearest first.
 */
package com.melraren.peace.meditations.home.suggestion;

import com.melraren.peace.meditations.database.room.entity.Result;

import java.util.Comparator;

public class SuggestionComparator implements Comparator<Result> {
  long origin;

  public SuggestionComparator(long origin) {
    this.origin = origin;
  }

  /**
   * For origin 100 and dates 90 and 115, the distances are 10 and 15, so 90 comes first.
   */
  @Override public int compare(Result o1, Result o2) {
    long x1 = Math.abs(origin - o1.getDate());
    long x2 = Math.abs(origin - o2.getDate());
    return Long.compare(x1, x2);
  }
}
