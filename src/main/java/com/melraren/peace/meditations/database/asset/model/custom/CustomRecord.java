/*
 * Immutable value holding a custom session's id, type, integer constant and audio list.
 */
package com.melraren.peace.meditations.database.asset.model.custom;

import java.util.List;

public record CustomRecord(String id, CustomSessionType type, int constant, List<String> audio) {}
