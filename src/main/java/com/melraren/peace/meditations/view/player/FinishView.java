/*
 * Builds the end-of-session panel: a completion title and image, an optional completed-challenge
 * block, and one follow-up chosen from the session's EndSession value. The follow-up is a share or
 * account prompt, a review, a star rating, a coming-soon mail teaser, or just Continue. passData
 * must run before setChallenge, because updateViewState reads endSession, color and the image
 * loader that passData sets. updateViewState lets a set challenge take over, downgrades REVIEW,
 * RATE and SHARE to NONE when they are already done, then sets which bars and buttons are visible.
 * Rating changes, skip clicks and delayed callbacks move endSession on and call updateViewState
 * again.
 */
package com.melraren.peace.meditations.view.player;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.AccountActivity;
import com.melraren.peace.meditations.activity.PromoteActivity;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.settings.ShareManager;
import com.melraren.peace.meditations.settings.account.AccountApi;
import com.melraren.peace.meditations.settings.unlock.UnlockApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class FinishView extends LinearLayout implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {

    private ImageView icon;
    private TextView title;

    private ImageView challengeIcon;
    private TextView challengeTitle;
    private TextView challengeDescription;

    private TextView shareTitle;
    private TextView linkShare;
    private View rateBar;
    private RatingBar ratingBar;
    private View reviewBar;
    private TextView reviewLink;
    private RatingBar reviewRateBar;
    private TextView skip;
    private TextView comingSoonLabel;

    private EndSession endSession;
    private String color;
    private Runnable loadIcon;
    private Challenge challenge;
    private Session session;

    public FinishView(Context context) {
        super(context);
        attachView();
    }

    public FinishView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public FinishView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {

        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.layout_finish_view, this, true);
        // Touches that no child handles are consumed by the panel, so they don't pass through to
        // views behind it.
        setOnClickListener(null);
        setOnTouchListener((view, motionEvent) -> true);

        title = findViewById(R.id.finish_title);
        icon = findViewById(R.id.finish_icon);

        challengeIcon = findViewById(R.id.challenge_icon);
        // The challenge views start hidden; only showChallenge makes them visible, and only when a
        // challenge is set.
        challengeIcon.setVisibility(GONE);
        challengeTitle = findViewById(R.id.finish_challenge_title);
        challengeTitle.setVisibility(GONE);
        challengeDescription = findViewById(R.id.finish_challenge_description);
        challengeDescription.setVisibility(GONE);

        //Share
        shareTitle = findViewById(R.id.finish_share_title);
        linkShare = findViewById(R.id.finish_share_link);

        //Rate
        rateBar = findViewById(R.id.finish_rate_bar);
        ratingBar = findViewById(R.id.finish_rating_bar);

        //Review
        reviewBar = findViewById(R.id.finish_review_bar);
        reviewLink = findViewById(R.id.finish_review_link);
        reviewRateBar = findViewById(R.id.finish_review_rate);

        skip = findViewById(R.id.finish_skip);
        skip.setOnClickListener(this);

        comingSoonLabel = findViewById(R.id.finish_coming_soon_label);
        comingSoonLabel.setVisibility(GONE);
    }

    /**
     * A non-null challenge makes the next updateViewState switch to CHALLENGE; null returns to the
     * session's normal end state.
     */
    public void setChallenge(Challenge challenge) {
        this.challenge = challenge;
        updateViewState();
    }

    /**
     * Both share links start wired to the caller's listener. The color string is parsed by UIUtils
     * for backgrounds and the rating bars.
     */
    public void passData(OnClickListener shareOnClickListener, String color, Pack pack, Session session) {
        this.session = session;
        this.endSession = session.getEndSession();
        this.color = color;

        linkShare.setBackground(UIUtils.fillRect(this.color, 30));
        linkShare.setOnClickListener(shareOnClickListener);

        ratingBar.setOnRatingBarChangeListener(this);

        reviewLink.setBackground(UIUtils.fillRect(this.color, 30));
        reviewLink.setOnClickListener(shareOnClickListener);

        // Gives skip its "skip" look first; the chosen state may turn it into Continue later.
        updateToContinue(false);


        // NONE, MAIL, and REVIEW when reviewing on finish isn't allowed, all start as SHARE. This
        // remap is not reapplied when dismissing a challenge restores session.getEndSession(), so
        // MAIL can still appear after a challenge.
        if (endSession == EndSession.NONE || (endSession == EndSession.REVIEW && !AppUtils.canReviewOnFinish()) || endSession == EndSession.MAIL) {
            endSession = EndSession.SHARE;
        }

        // Kept as a field so updateViewState can reload the end image after a challenge is
        // dismissed. It reads endSession when it runs: the image is stretched to fill its parent
        // unless the state is CHALLENGE.
        loadIcon = () -> {
            icon.setVisibility(VISIBLE);
            Logger.i("Load icon. End state:" + endSession.name());
            if (endSession != EndSession.CHALLENGE) {
                icon.getLayoutParams().height = LayoutParams.MATCH_PARENT;
                icon.getLayoutParams().width = LayoutParams.MATCH_PARENT;
            }

            AppServices.get(ImageLoaderApi.class).loadImage(icon, AppUtils.resourcePath("SessionEnd", pack.getEndImage()),
                    new ImageLoaderApi.BaseEffect[]{ImageLoaderApi.Effect.FADE});
        };

        // Runs now, and the non-challenge path of updateViewState below runs it again, so without
        // a challenge the image loads twice on first show.
        loadIcon.run();

        int parseColor = UIUtils.parseColor(color);
        UIUtils.configureBar(ratingBar, parseColor);
        UIUtils.configureBar(reviewRateBar, parseColor);

        updateViewState();
    }

    /**
     * First the title and challenge block, then checks that may downgrade the state to NONE, then
     * the visibility of the share, review, rate and skip controls.
     */
    private void updateViewState() {
        Logger.i("State: " + endSession.name());

        // A set challenge overrides the current state, and showChallenge hides the end image.
        if (showChallenge()) {
            endSession = EndSession.CHALLENGE;
        } else {
            title.setText(UIUtils.randomText(getResources().getStringArray(R.array.complete)));
            challengeIcon.setVisibility(GONE);
            challengeTitle.setVisibility(GONE);
            challengeDescription.setVisibility(GONE);
            if (loadIcon != null) {
                loadIcon.run();
            }

            updateToContinue(false);
        }

        // Example: a RATE session where a review was already given becomes NONE, so only the
        // filled Continue button shows.
        switch (endSession) {
            //NOTE : Review state check review on finish allowed and review not given
            case REVIEW: endSession = AppUtils.canReviewOnFinish() && !AppUtils.hasReviewGiven()? EndSession.REVIEW: EndSession.NONE; break;
            //NOTE : Rate state check review not given
            case RATE: endSession = !AppUtils.hasReviewGiven()? EndSession.RATE: EndSession.NONE; break;
            // SHARE drops to NONE once ShareManager reports the share challenge completed.
            case SHARE: endSession = ShareManager.hasShareChallengeCompleted()? EndSession.NONE: EndSession.SHARE; break;
        }

        // Only MAIL shows the coming-soon label, so it is cleared first for every other state.
        comingSoonLabel.setVisibility(GONE);

        switch (endSession) {
            case SHARE:
                shareTitle.setVisibility(VISIBLE);
                skip.setVisibility(VISIBLE);
                linkShare.setVisibility(VISIBLE);
                reviewBar.setVisibility(GONE);
                rateBar.setVisibility(GONE);

                // Signed-out users see an account prompt instead. The link is restyled and now
                // opens AccountActivity, replacing the caller's share listener.
                if (!AppServices.get(AccountApi.class).isSingedIn()) {
                    shareTitle.setText(R.string.account_create_title);
                    linkShare.setBackground(UIUtils.fillRect(color, 30));
                    linkShare.setText(R.string.find_out_more);
                    linkShare.setTextColor(Color.WHITE);
                    linkShare.setOnClickListener(v -> {
                        getContext().startActivity(new Intent(getContext(), AccountActivity.class));
                    });
                }
                break;
            case REVIEW:
                reviewBar.setVisibility(VISIBLE);
                skip.setVisibility(GONE);
                rateBar.setVisibility(GONE);
                break;
            case MAIL:
                rateBar.setVisibility(GONE);
                reviewBar.setVisibility(GONE);
                skip.setVisibility(VISIBLE);
                comingSoonLabel.setVisibility(VISIBLE);
                // MAIL makes skip a filled button, then overrides its "continue" text with "find
                // out more"; this order is what keeps that text.
                updateToContinue(true);
                skip.setText(R.string.find_out_more);
                break;
            case RATE:
                rateBar.setVisibility(VISIBLE);
                skip.setVisibility(GONE);
                reviewBar.setVisibility(GONE);
                break;
            case CHALLENGE:
            case REMINDER:
            case NONE: //Hide review and rate bars
                skip.setVisibility(VISIBLE);
                updateToContinue(true);
                reviewBar.setVisibility(GONE);
                rateBar.setVisibility(GONE);
                break;
        }
    }

    /**
     * Returns false and changes nothing when no challenge is set. Otherwise it fills in and shows
     * the challenge block and hides the end image.
     */
    private boolean showChallenge() {
        boolean hasChallenge = challenge != null;
        Logger.i("Has challenge: " + hasChallenge);
        if (!hasChallenge) {
            return false;
        }

        title.setText(R.string.challenge_completed);

        // The stored type string must match a ChallengeType constant name, or valueOf throws
        // IllegalArgumentException.
        ChallengeType type = ChallengeType.valueOf(challenge.getType());
        challengeTitle.setText(type.getResource());

        // The unlock text is set only for users who haven't purchased and only when the
        // description is non-empty. In all other cases the description view keeps its previous
        // text but is still made visible.
        if (!AppServices.get(UnlockApi.class).isUserPurchased()) {
            String description = challenge.getDescription();
            if (!TextUtils.isEmpty(description)) {
                challengeDescription.setText(String.format(Locale.getDefault(), getContext().getString(R.string.challenge_unlocked), description));
            }
        }
        icon.setVisibility(GONE);
        AppServices.get(ImageLoaderApi.class).loadImage(challengeIcon, type.getIcon(), new ImageLoaderApi.BaseEffect[0]);

        challengeIcon.setVisibility(VISIBLE);
        challengeTitle.setVisibility(VISIBLE);
        challengeDescription.setVisibility(VISIBLE);
        return true;
    }

    /**
     * true gives a filled background with white "continue" text; false gives a UIUtils.roundRect
     * background with "skip" text in the session color.
     */
    private void updateToContinue(boolean continueState) {
        skip.setBackground(continueState? UIUtils.fillRect(color, 30): UIUtils.roundRect(color, 5, 30));
        skip.setText(continueState?R.string._continue: R.string.skip);
        skip.setTextColor(continueState? Color.WHITE: UIUtils.parseColor(color));
    }

    /**
     * fromUser is ignored, so any rating change locks the bar and fades it out over 500 ms. After
     * a further 500 ms it thanks the user, saves the rating and moves to NONE. Example: a rating
     * of 3.5 is saved as 3 under rate.value.key, while applyRateForAvg receives 3.5.
     */
    @Override
    public void onRatingChanged(RatingBar bar, float rate, boolean fromUser) {
        Logger.i("RATE: " + rate);
        if (bar != null) {
            bar.setIsIndicator(true);
        }

        AlphaAnimation fadeOut = new AlphaAnimation(1.0f , 0.0f ) ;
        fadeOut.setDuration(500);
        // Fill-after keeps the bar transparent once the fade ends instead of snapping it back.
        fadeOut.setFillAfter(true);
        fadeOut.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) { }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(() -> {
                    Toast.makeText(getContext(), R.string.thanks, Toast.LENGTH_SHORT).show();
                    AppServices.get(PreferenceApi.class).put("rate.value.key", (int) rate);
                    AppUtils.applyRateForAvg(rate);
                    endSession = EndSession.NONE;
                    updateViewState();
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) { }
        });
        if(bar != null) {
            bar.startAnimation(fadeOut);
        }
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.finish_skip) {
            switch (endSession) {
                // Dismissing a challenge clears it and restores the session's own end state, which
                // then goes through the same downgrade checks.
                case CHALLENGE:
                    challenge = null;
                    endSession = session.getEndSession();
                    updateViewState();
                    break;
                case MAIL:
                    // A second after the promote screen opens, the panel switches to NONE, so
                    // Continue is showing when the user comes back.
                    PromoteActivity.start(getContext(), PromoteActivity.PromoteType.COMING_SOON);
                    new Handler().postDelayed(() -> {
                        endSession = EndSession.NONE;
                        updateViewState();
                    }, 1000);
                    break;
                // These states close the player UI by posting CLOSE_UI on the default EventBus.
                // RATE has no case here, but the rate state hides skip anyway.
                case SHARE:
                case NONE:
                case REVIEW:
                case REMINDER: {
                    SessionPlayerEvent.Builder builder = new SessionPlayerEvent.Builder();
                    builder.setType(SessionPlayerEvent.Type.CLOSE_UI);
                    EventBus.getDefault().post(builder.build());
                    break;
                }
            }
        }
    }
}
