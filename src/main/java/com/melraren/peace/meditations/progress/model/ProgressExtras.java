/*
 * Groups common master entries, daily entries and a custom color string into one value.
 */
package com.melraren.peace.meditations.progress.model;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;

import java.util.List;

public record ProgressExtras(List<Master> common, List<Daily> dailies, String customColor) {
}
