/*
 * Lifecycle states of a study, carried by ResearchStatusResponse.
 */
package com.melraren.peace.meditations.api.research.type;

public enum ResearchStatus {
    ACTIVE,
    COMPLETED,
    CLOSED
}
