/*
 * Holds a title paired with an integer progress value as an immutable record.
 */
package com.melraren.peace.meditations.download.offline.model;

public record ProgressPack(String title, int progress) {}
