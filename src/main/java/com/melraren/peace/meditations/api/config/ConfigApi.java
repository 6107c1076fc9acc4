package com.melraren.peace.meditations.api.config;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.api.config.model.Appearance;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.api.config.model.SupportData;
import com.melraren.peace.meditations.database.asset.model.cancel.CancelAnswer;
import com.melraren.peace.meditations.onboard.state.OnboardQuestionType;

import io.reactivex.rxjava3.core.Observable;

import java.util.Date;
import java.util.List;

/**
 * Configuration API.
 * Provides functionality for configs
 */
public interface ConfigApi {

    /**
     * Configure the time of first open
     */
    long configureFirstOpenTime();

    /**
     * get first time open time long
     *
     * @return time of first install
     */
    long getFirstTimeOpen();

    /**
     * Returns actual DB version
     *
     * @return DB version
     */
    int getDBVersion();

    /**
     * Defines actual DB version
     *
     * @param version version
     */
    void setDBVersion(int version);

    /**
     * Get the stored onboarding answer for the given question type
     */
    int getAnswer(OnboardQuestionType type);

    /**
     * Store an user onboarding answer in config storage
     *
     * @param type   onboarding question type
     * @param answer answer
     */
    void storeAnswer(OnboardQuestionType type, int answer);

    /**
     * Return the state of onboarding
     *
     * @return is ongoing
     */
    boolean isOnboardOngoing();

    /**
     * Set the state of onboarding
     *
     * @param ongoing is ongoing
     */
    void setOnboardOngoing(boolean ongoing);

    /**
     * Get the font scale string
     *
     * @return string representation of float
     */
    String getFontScale();

    /**
     * Apply the rate.
     *
     * @param rate rate
     */
    void applyRate(float rate);

    /**
     * Determine first session
     *
     * @return is first session
     */
    boolean isFirstSession();

    /**
     * Log first session.
     * After the method call, {@link #isFirstSession()} will return false.
     */
    void logFirstSession();

    /**
     * If this a first time open
     *
     * @return is first time open
     */
    boolean isFirstTimeOpen();

    /**
     * Whether this install is a fresh one rather than an update of an older version.
     */
    boolean isFirstInstallTrack();

    /**
     * Sets up the clock the app reads. Runs off the main thread at start.
     */
    void initTimeSource();

    /**
     * Returns the appearance value
     *
     * @return appearance value
     */
    Appearance getAppearance();

    /**
     * Set the appearance value
     *
     * @param appearance appearance value
     */
    void setAppearance(Appearance appearance);

    /**
     * Toggle the theme mode (dark/light)
     */
    void toggleMode();

    /**
     * If the theme is dark mode
     *
     * @return theme mode
     */
    boolean isDarkMode();

    /**
     * Provide of cancel quiz answers
     *
     * @param answers list of answers
     */
    void provide(List<CancelAnswer> answers);

    /**
     * Share the application.
     *
     * @param activity context to start sharing from
     */
    void shareApp(Context activity, String error, Observer<Boolean> observer);

    /**
     * Sets value to configs for showing of playlist suggestions
     */
    void setShowSuggestions(boolean show);

    /**
     * Sets value to configs for showing of whatsfree/loopings dialog
     */
    void setShowWhatsFree(boolean show);

    /**
     * @return Boolean value to see if we should suggest users playlists or not
     */
    boolean isShowSuggestions();

    /**
     * @return Boolean value to see if we should show the whatsfree/loopings dialog or not
     */
    boolean isShowWhatsFree();

    /**
     * @return Boolean value to see if we should allow multi taps on some ui elements
     */
    boolean isMultiTapDisallowed();

    /**
     * Refreshes multi-tap disallowance function to be false, such that user can tap
     * certain buttons again
     */
    void refreshTap();

    /**
     * Update the status bar color on a provided instance
     */
    void updateStatusBar(FragmentActivity activity);

    /**
     * @return Cancel quiz answers
     */
    List<CancelAnswer> getCancelAnswers();

    /**
     * Sets the suggestion hide time
     *
     * @param time of the suggestion hide
     */
    void setSuggestionHideTime(long time);

    /**
     * @return timestamp of the last suggestion time
     */
    long getSuggestionHideTime();

    /**
     * @return is suggestion notice should be shown or not
     */
    boolean shouldShowSuggestionsNotice();

    /**
     * @return Boolean value to see if we should show prompt to rating or not
     */
    boolean canReviewAverage();

    /**
     * Marks that the review has been given
     */
    void setReviewGiven();

    /**
     * @return Boolean value to see if the review has been given
     */
    boolean hasReviewGiven();

    /**
     * @return Simple User identity that is from firebase
     */
    String getUserId();

    /**
     * @return True if share challenge has been completed
     */
    boolean hasShareChallengeCompleted();

    /**
     * @return - timestamp of last share challenge dismissible date
     */
    long getShareChallengeDate();

    /**
     * Set timestamp for share challenge dismissible
     */
    void setShareChallengeDate(Date date);


    /**
     * Sets the time point for triggering the result dialog after options
     */
    void updateResetResultsDate(long time);

    /**
     * Counterpart of updateResetResultsDate. Returns the time point for triggering the result
     * dialog.
     */
    long getResetResultsDate();

    /**
     * Submits support request to API.
     *
     * @param supportData with data to submit
     */
    Observable<Boolean> submitSupport(SupportData supportData);

    /**
     * Submits cancel feedback to API.
     *
     * @param status full current status
     */
    Observable<Boolean> submitCancelFeedback(String status);

    /**
     * Submits cancel feedback to API.
     * <p>
     * This method provides related to subscription feedback
     *
     * @param status       current status
     * @param subId        sub ID
     * @param reason       sub reason
     * @param finalSubTime final sub time
     */
    Observable<Boolean> submitCancelFeedback(String status, String subId, String reason, String finalSubTime);

    /**
     * Unlike the other submit methods, the result arrives through the given observer instead of a
     * returned Observable.
     */
    void submitSessionFeedback(FeedbackData feedbackData, Observer<Boolean> observer);
}
