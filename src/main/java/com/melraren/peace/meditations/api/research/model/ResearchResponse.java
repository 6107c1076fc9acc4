/*
 * Result of looking up or creating a research participant: an error code, the assigned group,
 * stored sessions and the start time in epoch milliseconds as passed in by UserEventListener.
 */
package com.melraren.peace.meditations.api.research.model;

import com.melraren.peace.meditations.api.backup.model.Complete;
import com.melraren.peace.meditations.api.research.type.ResearchType;

import java.util.List;

public class ResearchResponse {

    private final ResearchError researchError;
    private final ResearchType researchType;
    private final List<Complete> sessions;
    private final long startDate;

    /**
     * Failure form: type and sessions are null and the start date is 0.
     */
    public ResearchResponse(ResearchError researchError) {
        this(researchError, null, null, 0L);
    }

    /**
     * Form used for a newly created user: error NONE and null sessions.
     */
    public ResearchResponse(ResearchType researchType, long startDate) {
        this(ResearchError.NONE, researchType, null, startDate);
    }

    public ResearchResponse(ResearchError researchError, ResearchType researchType,
                            List<Complete> sessions, long startDate) {
        this.researchError = researchError;
        this.researchType = researchType;
        this.sessions = sessions;
        this.startDate = startDate;
    }

    public ResearchError getResearchError() {
        return researchError;
    }

    public ResearchType getResearchType() {
        return researchType;
    }

    public List<Complete> getSessions() {
        return sessions;
    }

    public long getStartDate() {
        return startDate;
    }
}
