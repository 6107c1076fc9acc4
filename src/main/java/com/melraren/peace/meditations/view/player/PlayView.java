/*
 * Player control showing a progress bar, a time label and a play/pause toggle image.
 * updateResources must run before updatePlayerState, because it builds the play and pause image
 * paths that the toggle loads. State records whether playback is running (ONLINE) or not (READY).
 * The toggle stays hidden until the first state update and is reloaded after that only when the
 * state changes.
 */
package com.melraren.peace.meditations.view.player;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

public class PlayView extends FrameLayout {

    private String pauseRes;
    private String playRes;

    private ProgressBar playerProgress;
    private TextView playerTime;
    private ImageView playerToggle;
    private State state = State.READY;

    public PlayView(Context context) {
        super(context);
        attachView();
    }

    public PlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public PlayView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_player_view, this, true);

        playerProgress = findViewById(R.id.player_progress);

        playerProgress.setClickable(false);
        playerProgress.setFocusable(false);
        playerProgress.setSoundEffectsEnabled(false);
        // The bar only displays progress; touches are consumed so the user can't move it.
        playerProgress.setOnTouchListener((view, motionEvent) -> true);

        playerTime = findViewById(R.id.player_time);

        playerToggle = findViewById(R.id.player_toggle);
        // Starts hidden, which makes the first updatePlayerState call always load an image.
        playerToggle.setVisibility(GONE);
    }

    public void updateResources(@Nullable OnClickListener toggleClickListener,
                                String color,
                                @NonNull String playRes,
                                @NonNull String pauseRes,
                                boolean resetState) {
        playerToggle.setOnClickListener(toggleClickListener);

        // Both paths are resolved under SessionPlayPause once here, so each state change just
        // picks one of them.
        this.pauseRes = AppUtils.resourcePath("SessionPlayPause", pauseRes);
        this.playRes  = AppUtils.resourcePath("SessionPlayPause", playRes);

        UIUtils.updateProgressBar(playerProgress, UIUtils.parseColor(color));
        // resetState forces the play image at once; without it the toggle keeps its current image
        // until the next state update.
        if (resetState) {
            updatePlayerState(State.READY);
        }
    }

    /**
     * The bar's max is max minus minimums, while progress is passed unchanged. Progress 30, max
     * 100 and minimums 10 show 30 of 90; the time text still uses the raw max.
     */
    public void updateProgress(int progress, int max, int minimums) {
        if (playerProgress != null) {
            playerProgress.setMax(max - minimums);
            playerProgress.setProgress(progress);
        }
        playerTime.setText(UIUtils.formatTime(progress, max));
    }

    public void updatePlayerState(Object newState) {
        // An argument that is neither State nor Boolean parses to null, which never matches the
        // stored state, so it always reloads and shows the play image.
        State state = State.parse(newState);
        // Skips the reload when the toggle is already visible and the state is unchanged.
        if (playerToggle.getVisibility() == VISIBLE && this.state == state) return;
        this.state = state;

        // ONLINE shows the pause image; READY or null shows the play image.
        AppServices.get(ImageLoaderApi.class).loadImage(playerToggle, this.state == State.ONLINE? pauseRes: playRes,
                new ImageLoaderApi.BaseEffect[0]);
        animatePlayerToggle();
    }

    private void animatePlayerToggle() {
        playerToggle.setVisibility(VISIBLE);
    }

    private enum State {
        READY,
        ONLINE;

        /**
         * Accepts a State, or a Boolean where true means ONLINE; anything else, including null,
         * gives null.
         */
        public static State parse(Object state) {
            if (state instanceof State) {
                return (State) state;
            }

            if (state instanceof Boolean) {
                return ((boolean) state)? ONLINE: READY;
            }

            return null;
        }
    }

}
