/*
 * Pairs a research master, pack and session id triple with a second triple. match tests a Result
 * against the research triple, while the getters return only the second triple and the research
 * ids are never exposed.
 */
package com.melraren.peace.meditations.api.research.data;

import com.melraren.peace.meditations.database.room.entity.Result;

public class ResearchMap {

    private final int researchMasterId;
    private final int researchPackId;
    private final int researchSessionId;

    private final int masterId;
    private final int packId;
    private final int sessionId;

    public ResearchMap(int researchMasterId, int researchPackId, int researchSessionId,
                         int masterId, int packId, int sessionId) {
        this.researchMasterId = researchMasterId;
        this.researchPackId = researchPackId;
        this.researchSessionId = researchSessionId;
        this.masterId = masterId;
        this.packId = packId;
        this.sessionId = sessionId;
    }

    /**
     * True only when all three ids are equal; a Result that differs in any one of master, pack or
     * session id does not match.
     */
    public boolean match(Result result) {
        return result.getMasterId() == researchMasterId
                && result.getPackId() == researchPackId
                && result.getSessionId() == researchSessionId;
    }

    public int getMasterId() {
        return masterId;
    }

    public int getPackId() {
        return packId;
    }

    public int getSessionId() {
        return sessionId;
    }
}
