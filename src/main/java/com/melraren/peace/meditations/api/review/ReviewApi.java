/*
 * Shows a feedback dialog from FeedbackData with an Integer header text, or a review dialog with a
 * forced flag.
 */
package com.melraren.peace.meditations.api.review;

import android.content.Context;

import com.melraren.peace.meditations.api.config.model.FeedbackData;

public interface ReviewApi {

    void showFeedbackDialog(Context context, FeedbackData feedbackData,
                            Integer headerText);

    void showReviewDialog(Context context, boolean forced);

}
