/*
 * Shows the end-of-session screen as a series of panels (streak, badge, challenge, feedback form,
 * rating, review, share, mail or plain end image) taken one at a time from a queue of EndSession
 * states. A host first calls setExtras, which seeds the queue and styles the shared controls, then
 * optionally updateExtras to push the reward and feedback states, then processViewState to show
 * each panel. Each call to processViewState pops the newest queued state, hides every panel and
 * reveals the one for that state. The skip button, the rating bar and the feedback skip button
 * call processViewState again to move to the next panel. Share, review and height changes go to
 * the host through ActionCallback.
 */
package com.melraren.peace.meditations.player.view;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackData;
import com.melraren.peace.meditations.api.config.model.FeedbackExtras;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.api.streak.type.StreakAppearance;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.databinding.LayoutFinishViewBinding;
import com.melraren.peace.meditations.home.badge.Badge;
import com.melraren.peace.meditations.home.dialog.streak.StreakState;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.sessions.type.GraphicType;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.LinkedList;
import java.util.Locale;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;

/**
 * A vertical LinearLayout whose child views come from the inflated binding; it is also the click
 * listener for the skip button and the listener for the rating bar.
 */
public class FinishView extends Hilt_FinishView implements RatingBar.OnRatingBarChangeListener, View.OnClickListener {
    /**
     * Host callbacks; the share and review handlers null-check it, but processViewState calls
     * onExpand without a check, so it must be set before the first panel is shown.
     */
    private ActionCallback actionCallback;

    LayoutFinishViewBinding binding;

    /**
     * imageLoaderApi and streakApi are field-injected, while the APIs below are fetched from
     * AppServices in attachView.
     */
    @Inject
    ImageLoaderApi imageLoaderApi;
    @Inject
    StreakApi streakApi;

    private AccountApi accountApi;
    private EventApi eventApi;
    private UnlockApi unlockApi;
    private ConfigApi configApi;
    private PreferenceApi preferenceApi;

    private Badge badge;
    private Challenge challenge;
    private StreakState streak;

    private String packTitle;
    private String endImage;
    private String masterTitle;
    private String statusColorCode;
    private String statusColor;
    private FeedbackExtras extras;

    /**
     * State currently on screen; onClick reads it to pick the skip action and treats null as
     * "close the player".
     */
    EndSession viewState;
    /**
     * Used as a stack: states are appended and processViewState always takes the last one, so the
     * newest state is shown first.
     */
    LinkedList<EndSession> viewStateQueue = new LinkedList<>();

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

    /**
     * Shared setup for all three constructors: looks up the service APIs, inflates the layout into
     * this view, and hides the reward panels until a state asks for them.
     */
    private void attachView() {
        accountApi = AppServices.get(AccountApi.class);
        eventApi = AppServices.get(EventApi.class);
        configApi = AppServices.get(ConfigApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        unlockApi = AppServices.get(UnlockApi.class);

        setOrientation(LinearLayout.VERTICAL);
        binding = LayoutFinishViewBinding.inflate(
                LayoutInflater.from(getContext()), this, true);

        setOnClickListener(null);
        // The touch listener consumes every touch that reaches this container, so taps on empty
        // space are not passed to views behind it.
        setOnTouchListener((v, e) -> true);

        binding.challengeView.setVisibility(GONE);
        binding.badgeView.setVisibility(GONE);
        binding.comingSoonLabel.setVisibility(GONE);
        binding.streakView.setVisibility(GONE);

        binding.finishSkip.setOnClickListener(this);
    }

    public void addActionCallback(ActionCallback actionCallback) {
        this.actionCallback = actionCallback;
    }

    /**
     * Must run before updateExtras and processViewState. preS is the state shown after any reward
     * or feedback states, and NONE at the head of the queue is the last state shown.
     */
    public void setExtras(String status, String statusCode, String masterTitle,
                          Pack pack, FeedbackExtras extras, EndSession preS) {
        this.masterTitle = masterTitle;
        this.packTitle = pack.getTitle();
        this.endImage = pack.getEndImage();
        this.statusColorCode = statusCode;
        this.statusColor = status;
        this.extras = extras;

        // Example: after setExtras(…, SHARE) the queue is [NONE, SHARE]. If updateExtras then adds
        // BADGE and STREAK, the order shown is STREAK, BADGE, SHARE, NONE.
        viewStateQueue.add(EndSession.NONE);
        viewStateQueue.add(preS);

        populateUI();
    }

    /**
     * A null streak counts as 0 for the feedback check. States are appended in the order FEEDBACK,
     * CHALLENGE, BADGE, STREAK, so because the queue is read from the end they appear in reverse:
     * STREAK first and FEEDBACK last among them.
     */
    public void updateExtras(Challenge challenge, Badge badge, StreakState streak) {
        int count = streak == null ? 0 : streak.getOverall();
        if (shouldShowFeedback(count)) {
            viewStateQueue.add(EndSession.FEEDBACK);
        }
        if (challenge != null) {
            this.challenge = challenge;
            viewStateQueue.add(EndSession.CHALLENGE);
        }
        if (badge != null) {
            this.badge = badge;
            viewStateQueue.add(EndSession.BADGE);
        }
        if (streak != null) {
            // The streak panel is queued only when a streak is given and the streak API enables
            // the end-of-session appearance.
            if (streakApi.isAppearanceEnabled(StreakAppearance.END_OF_SESSION)) {
                this.streak = streak;
                viewStateQueue.add(EndSession.STREAK);
            }
        }
    }

    /**
     * Styles the share and review buttons and the rating bars in the status colour, and starts the
     * skip button in its outlined "skip" style. It also loads the end image, which showEndImage
     * later only makes visible.
     */
    private void populateUI() {
        int white = ContextCompat.getColor(getContext(), R.color.white_background);

        binding.shareLink.setBackground(UiUtils.fillRect(statusColor, white, 30));
        binding.shareLink.setOnClickListener(v -> {
            if (actionCallback != null) actionCallback.onShare();
        });
        binding.rateBar.setOnRatingBarChangeListener(this);
        binding.reviewLink.setBackground(UiUtils.fillRect(statusColor, white, 30));
        binding.reviewLink.setOnClickListener(v -> {
            if (actionCallback != null) actionCallback.onReview();
        });

        imageLoaderApi.loadImage(binding.finishIcon,
                UiResources.prepareBear(endImage), ImageLoaderApi.Effect.FADE);

        updateSkip(false);

        int color = UiUtils.parseColor(statusColor);
        UiUtils.configureBar(binding.rateBar, color);
        UiUtils.configureBar(binding.reviewBar, color);
    }

    /**
     * Each call removes one state, so the number of panels a user can step through equals the
     * number of states queued.
     */
    public void processViewState() {
        Logger.i("EndSession states list: [%s]",
                AppUtils.dumpCollection(viewStateQueue));

        // remove() drops the first entry equal to this state; when each state is queued at most
        // once, that is the tail that was just read.
        viewState = viewStateQueue.getLast();
        if (viewState == null) viewState = EndSession.NONE;
        viewStateQueue.remove(viewState);

        Logger.i("EndSession state acquired: %s", viewState);
        binding.finishTitle.setText(
                UiUtils.randomText(getResources().getStringArray(R.array.complete)));

        // All panels are reset on each step so that nothing from the previous state stays visible.
        binding.comingSoonLabel.setVisibility(GONE);
        binding.finishIcon.setVisibility(GONE);
        binding.badgeView.setVisibility(GONE);
        binding.challengeView.setVisibility(GONE);
        binding.streakView.setVisibility(GONE);

        binding.feedbackView.setVisibility(GONE);
        binding.reviewView.setVisibility(GONE);
        binding.rateView.setVisibility(GONE);

        // Collapses any extra height the feedback panel requested and hides the share block; the
        // badge and share states turn it back on.
        actionCallback.onExpand(0);
        showShare(false);

        switch (viewState) {
            case STREAK:
                binding.streakView.setVisibility(VISIBLE);
                // Values above 99 switch to the smaller text size, so a 100-day streak uses
                // streak_small_ts. The number fades in over 600 ms after a 1350 ms delay.
                int s = streak.getCurrent();
                String format = getResources().getQuantityString(R.plurals.streak_day, s);
                binding.streakCurrent.setText(String.format(Locale.getDefault(), "%d %s", s, format));
                binding.streakCurrent.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                        getResources().getDimensionPixelSize(s > 99 ? R.dimen.streak_small_ts : R.dimen.streak_ts));
                binding.streakCurrent.setAlpha(0);
                binding.streakCurrent.animate().alpha(1).setDuration(600).setStartDelay(1350).start();
                binding.streakAnimation.setVisibility(VISIBLE);
                break;
            case CHALLENGE:
                binding.finishTitle.setText(R.string.challenge_completed);
                binding.challengeView.setVisibility(VISIBLE);

                // The challenge's stored type string must match a ChallengeType constant name, or
                // valueOf throws.
                ChallengeType type = ChallengeType.valueOf(challenge.getType());
                binding.challengeTitle.setText(type.getResource());
                binding.challengeIcon.setImageResource(type.getIcon());

                // The "unlocked" line is shown only when unlocking is not blocked and the
                // challenge has a non-empty description.
                if (!unlockApi.hasUnlockBlocked()) {
                    String title = challenge.getDescription();
                    if (!TextUtils.isEmpty(title)) {
                        binding.challengeDescription.setText(getContext().getString(R.string.challenge_unlocked, title));
                    }
                }
                break;
            case BADGE:
                binding.finishTitle.setText(R.string.badge_earned);
                binding.badgeView.setVisibility(VISIBLE);

                String completed = badge.completed();
                // Without a completed label the title is "master - pack", for example "Sleep -
                // Calm Nights"; with one it is "completed pack".
                String name = completed == null ? String.format("%s - %s", masterTitle, packTitle) :
                        String.format("%s %s", completed, packTitle);
                binding.badgeTitle.setText(name);

                // mapGraphic returns an image reference in first and a Y rotation in second, which
                // is applied to the badge icon before loading.
                Pair<String, Integer> box = UiResources.mapGraphic(1, statusColorCode, GraphicType.BOX);
                binding.badgeIcon.setRotationY(box.second);
                imageLoaderApi.loadImage(binding.badgeIcon, box.first, ImageLoaderApi.Effect.CENTER_CROP);
                binding.finishSkip.setVisibility(VISIBLE);
                updateSkip(false);

                showShare(true);
                binding.shareTitle.setText(
                        badge.isPurchased() ? getContext().getString(R.string.badge_share_info) :
                                getContext().getString(R.string.badge_share_info_free));

                binding.shareLink.setText(R.string.share);
                // Replaces the share handler set in populateUI, so in this state the button shares
                // the badge name and link directly instead of calling the host.
                binding.shareLink.setOnClickListener(v -> {
                    AppUtils.share(
                            getContext(),
                            getContext().getString(R.string.badge_share_title),
                            getContext().getString(R.string.badge_share_content, name + " " + badge.link())
                    );
                    eventApi.logBadgeShared();
                });
                break;
            case FEEDBACK:
                binding.finishSkip.setVisibility(GONE);
                // Asks the host for extra room for the text input before the form appears 250 ms
                // later.
                actionCallback.onExpand(getResources().getDimensionPixelSize(R.dimen.feedback_input_height));

                binding.feedbackView.postDelayed(() -> {
                    binding.feedbackView.setVisibility(VISIBLE);

                    fillButton(binding.feedbackSubmit);
                    binding.feedbackSubmit.setOnClickListener(v -> {
                        // Submission stops early with a toast when offline, and with a shake when
                        // the box is empty, before the button is disabled, so retries stay
                        // possible.
                        if (!AppUtils.isNetworkConnected(getContext())) {
                            Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                            return;
                        }

                        String input = binding.feedbackEditBox.getEditableText().toString();
                        if (TextUtils.isEmpty(input)) {
                            Logger.w("No feedback info provided!");
                            YoYo.with(Techniques.Shake)
                                    .duration(300)
                                    .playOn(v);
                            return;
                        }
                        binding.feedbackSubmit.setEnabled(false);
                        binding.feedbackSubmit.animate()
                                .alpha(0.4f)
                                .start();
                        FeedbackData data = new FeedbackData(input, null, extras);
                        // The result callback may arrive off the main thread, so the UI changes
                        // are posted to the button. On success the text box is locked and dimmed;
                        // on failure the submit button is re-enabled and restored to full opacity.
                        configApi.submitSessionFeedback(data, value -> {
                            if (getContext() == null) return;

                            binding.feedbackSubmit.post(() -> {
                                int res = value ? R.string.thanks : R.string.error_occurred;
                                Toast.makeText(getContext(), res, Toast.LENGTH_SHORT).show();
                                if (value) {
                                    binding.feedbackEditBox.setEnabled(false);
                                    binding.feedbackEditBox.setFocusable(false);
                                    binding.feedbackEditBox.animate()
                                            .alpha(0.4f)
                                            .start();
                                } else {
                                    binding.feedbackSubmit.setEnabled(true);
                                    binding.feedbackSubmit.animate()
                                            .alpha(1f)
                                            .start();
                                }
                            });
                        });
                    });

                    fillButton(binding.feedbackSkip);
                    // Skipping feedback advances straight to the next queued state.
                    binding.feedbackSkip.setOnClickListener(v -> processViewState());
                }, 250);
                break;
            case MAIL:
                showEndImage();
                binding.comingSoonLabel.setVisibility(VISIBLE);
                binding.finishSkip.setVisibility(VISIBLE);
                // updateSkip sets the "continue" label, so the "find out more" text has to be set
                // after it to take effect.
                updateSkip(true);
                binding.finishSkip.setText(R.string.find_out_more);
                break;
            case SHARE:
                showEndImage();
                showShare(true);
                binding.finishSkip.setVisibility(VISIBLE);

                // Signed-out users get an account-creation prompt that opens AccountActivity;
                // signed-in users get the host's share action.
                if (!accountApi.isSingedIn()) {
                    binding.shareTitle.setText(R.string.account_create_title);
                    binding.shareLink.setText(R.string.find_out_more);
                    fillButton(binding.shareLink);
                    binding.shareLink.setOnClickListener(v -> getContext().startActivity(new Intent(getContext(), AccountActivity.class)));
                } else {
                    binding.shareLink.setOnClickListener(v -> {
                        if (actionCallback != null) actionCallback.onShare();
                    });
                    binding.shareLink.setText(R.string.copy_link_and_share);
                }
                break;
            case RATE:
                showEndImage();
                binding.rateView.setVisibility(VISIBLE);
                // Rating and review hide the skip button, so for rating the only way forward is
                // the rating bar.
                binding.finishSkip.setVisibility(GONE);
                break;
            case REVIEW:
                showEndImage();
                binding.reviewView.setVisibility(VISIBLE);
                binding.finishSkip.setVisibility(GONE);
                break;
            default:
                showEndImage();
                binding.finishSkip.setVisibility(VISIBLE);
                updateSkip(true);
        }
    }

    private void showEndImage() {
        binding.finishIcon.setVisibility(VISIBLE);
    }

    private void showShare(boolean visible) {
        binding.shareTitle.setVisibility(visible ? VISIBLE : GONE);
        binding.shareLink.setVisibility(visible ? VISIBLE : GONE);
    }

    /**
     * true gives a filled button labelled "continue" with white text; false gives an outlined
     * button labelled "skip" with text in the status colour.
     */
    private void updateSkip(boolean isContinue) {
        int white = ContextCompat.getColor(getContext(), R.color.white_background);
        binding.finishSkip.setBackground(isContinue ?
                UiUtils.fillRect(statusColor, white, 30) :
                UiUtils.roundRect(getContext(), statusColor, 5, 30));
        binding.finishSkip.setText(isContinue ? R.string._continue : R.string.skip);
        binding.finishSkip.setTextColor(isContinue ?
                ContextCompat.getColor(getContext(), R.color.whiteTextColor) :
                UiUtils.parseColor(statusColor));
    }

    /**
     * Gives a button the same filled status-colour background and white text as the "continue"
     * style.
     */
    private void fillButton(TextView view) {
        int white = ContextCompat.getColor(getContext(), R.color.white_background);
        view.setBackground(UiUtils.fillRect(statusColor, white, 30));
        view.setTextColor(ContextCompat.getColor(getContext(), R.color.whiteTextColor));
    }

    @Override
    public void onClick(View v) {
        // Closing the player is done by posting a CLOSE_UI event on the default EventBus rather
        // than through the callback.
        if (v.getId() == R.id.finish_skip) {
            Runnable action = () -> {
                SessionPlayerEvent.Builder builder = new SessionPlayerEvent.Builder();
                builder.setType(SessionPlayerEvent.Type.CLOSE_UI);
                EventBus.getDefault().post(builder.build());
            };
            if (viewState == null) {
                action.run();
                return;
            }
            // Dispatch on the EndSession ordinal of the current state
            switch (viewState.ordinal()) {
                // These ordinals move on to the next queued panel instead of closing.
                case 1:
                case 4:
                case 5:
                case 6:
                    processViewState();
                    break;
                // Opens the coming-soon promote screen, keeps the button disabled for one second
                // so it cannot be tapped twice, then moves on.
                case 8:
                    binding.finishSkip.setEnabled(false);
                    PromoteActivity.start(getContext(), PromoteActivity.PromoteType.COMING_SOON);
                    new Handler().postDelayed(() -> {
                        binding.finishSkip.setEnabled(true);
                        processViewState();
                    }, 1000);
                    break;
                // Any other state, including NONE once the queue is exhausted, closes the player.
                default:
                    action.run();
                    break;
            }
        }
    }

    @Override
    public void onRatingChanged(RatingBar ratingBar, final float rating, boolean fromUser) {
        // Turning the bar into an indicator ignores any further rating changes while the fade-out
        // runs.
        if (ratingBar != null) ratingBar.setIsIndicator(true);
        AlphaAnimation animation = new AlphaAnimation(1f, 0f);
        animation.setDuration(500);
        // fillAfter keeps the bar hidden after the 500 ms fade. Another 500 ms later the rating is
        // sent to applyRate and the next state is shown, so the whole step takes about one second.
        animation.setFillAfter(true);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                new Handler().postDelayed(() -> {
                    Toast.makeText(getContext(), R.string.thanks, Toast.LENGTH_SHORT).show();
                    configApi.applyRate(rating);
                    processViewState();
                }, 500);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        if (ratingBar != null) ratingBar.startAnimation(animation);
    }

    /**
     * Feedback is asked for when the overall count is exactly 10 or any multiple of 20 (0, 20,
     * 40…, so not 30), or always when the debug preference is on. A null streak gives a count of 0
     * and so qualifies.
     */
    private boolean shouldShowFeedback(int count) {
        boolean debug = preferenceApi.get("uk.co.serenity.guided.meditation.debug.show.feedback.form", false);
        boolean streak = count == 10 || count % 20 == 0;
        return debug || streak;
    }

    /**
     * onExpand passes a height in pixels to add for the feedback input, or 0 to collapse it again.
     */
    public interface ActionCallback {
        void onShare();

        void onReview();

        void onExpand(int hSize);
    }
}
