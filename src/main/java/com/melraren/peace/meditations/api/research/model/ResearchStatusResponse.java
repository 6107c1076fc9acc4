/*
 * Pairs an optional ResearchError with an optional ResearchStatus; each single-argument
 * constructor leaves the other field null.
 */
package com.melraren.peace.meditations.api.research.model;

import com.melraren.peace.meditations.api.research.type.ResearchStatus;

public class ResearchStatusResponse {

    private final ResearchError researchError;
    private final ResearchStatus researchStatus;

    public ResearchStatusResponse(ResearchError researchError) {
        this(researchError, null);
    }

    /**
     * The status-only form leaves the error null rather than NONE, unlike ResearchResponse.
     */
    public ResearchStatusResponse(ResearchStatus researchStatus) {
        this(null, researchStatus);
    }

    public ResearchStatusResponse(ResearchError researchError, ResearchStatus researchStatus) {
        this.researchError = researchError;
        this.researchStatus = researchStatus;
    }

    public ResearchError getResearchError() {
        return researchError;
    }

    public ResearchStatus getResearchStatus() {
        return researchStatus;
    }
}
