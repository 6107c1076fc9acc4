/*
 * Immutable record of one fired analytics event that prints as a log line: the date from
 * AppUtils.toDate, the quoted name, then one key = value line per parameter.
 */
package com.melraren.peace.meditations.api.event.data;

import android.os.Bundle;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.utils.AppUtils;

import java.util.TreeSet;

public record EventRecord(long time, String name, Bundle params) {

  @Override
  @NonNull
  public String toString() {
    var sb = new StringBuilder(AppUtils.toDate(time))
        .append(": Fire Event '").append(name).append("' with params: ");
    // Null and empty bundles both print "none".
    if (null == params || params.isEmpty()) {
      sb.append("none");
    } else {
      // keys are sorted for a stable output
      var keys = new TreeSet<>(params.keySet());
      for (var key : keys) {
        sb.append("\n").append(key).append(" = ").append(params.get(key));
      }
    }
    return sb.toString();
  }
}
