package com.melraren.peace.meditations.api.research;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.research.model.ResearchLinkResponse;
import com.melraren.peace.meditations.api.research.model.ResearchResponse;
import com.melraren.peace.meditations.api.research.model.ResearchStatusResponse;
import com.melraren.peace.meditations.api.research.type.ResearchType;

/**
 * Research enrolment state: the stored user and access codes, the research type and the start
 * time, plus remote status checks.
 */
public interface ResearchApi {

    /**
     * Apply research data using user & access code
     * per event callback returns research response
     */
    void applyResearch(@NonNull String userCode,
                       @NonNull String accessCode,
                       @NonNull Observer<ResearchResponse> callback);

    /**
     * Connect to research link obtained from the install referrer.
     * Only applied on first open.
     */
    void connectResearchLink(@Nullable Observer<ResearchLinkResponse> callback);

    /**
     * Support call for research related issues
     */
    void emailSupport(@Nullable Context context);

    /**
     * Null until applyResearch has stored a verified pair, and null again after the stored
     * research data is dropped.
     */
    String getAccessCode();

    ResearchType getResearchType();

    String getUserCode();

    /**
     * Check project age and compare to required duration
     * per control group - always return true
     */
    boolean isResearchCompleted();

    /**
     * True when research is ongoing or completed; applyResearch refuses a new enrolment while this
     * holds.
     */
    boolean isResearchInvolved();

    boolean isResearchOngoing();

    /**
     * Only the English locale qualifies.
     */
    boolean isResearchSupported();

    /**
     * Sync sessions results to remote storage
     * If research is completed, results aren't synced
     */
    void syncResults();

    /**
     * Verify multiple condition if user still available for participation
     * 1. Check duration end
     * 2. Check remote status
     */
    void verifyActiveResearch(@NonNull Context context,
                              @NonNull Observer<ResearchStatusResponse> callback);
}
