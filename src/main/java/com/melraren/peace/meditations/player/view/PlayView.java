/*
 * A player control panel that inflates its own layout and is configured per session through
 * updateResources. That method sizes the square artwork box from the screen width, loads the
 * session graphic, tints the control backgrounds and bar with the master's status color, and wires
 * one click listener to play/pause, rewind and forward. During playback, updateProgress moves the
 * bar and time text, and updatePlayerState swaps the play and pause icons. playViewState remembers
 * the last state so that repeated identical updates are skipped.
 */
package com.melraren.peace.meditations.player.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;
import androidx.fragment.app.FragmentActivity;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.sessions.type.GraphicType;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PlayView extends Hilt_PlayView {

    @Inject
    ImageLoaderApi imageLoaderApi;

    private ProgressBar playerProgress;
    private TextView playerTime;
    private ImageView playerToggle;
    private ImageView playerRewind;
    private ImageView playerForward;
    private ImageView playerGraphic;
    /**
     * Checked together with the toggle's visibility to skip redundant updates. Its initial READY
     * does not by itself make the controls visible.
     */
    private PlayViewState playViewState = PlayViewState.READY;

    public PlayView(Context context) {
        super(context);
        attachView();
    }

    public PlayView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public PlayView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        // attachToRoot is true, so the layout's views become children of this view and the
        // findViewById calls below can reach them.
        LayoutInflater.from(getContext())
                .inflate(R.layout.layout_player_view, this, true);

        playerProgress = findViewById(R.id.player_progress);
        playerProgress.setClickable(false);
        playerProgress.setFocusable(false);
        playerProgress.setSoundEffectsEnabled(false);
        // Swallow touches so the progress bar can't be dragged by the user
        playerProgress.setOnTouchListener((v, event) -> true);

        playerTime = findViewById(R.id.player_time);

        playerToggle = findViewById(R.id.player_toggle);
        // The toggle starts hidden and is first shown by updatePlayerState, which also reveals
        // rewind and forward.
        playerToggle.setVisibility(GONE);

        playerRewind = findViewById(R.id.player_rewind);
        playerForward = findViewById(R.id.player_forward);

        playerGraphic = findViewById(R.id.player_graphic);
    }

    /**
     * When enable is false, the control visibility is left untouched, so a toggle that was never
     * shown stays hidden until updatePlayerState is called.
     */
    public void updateResources(FragmentActivity activity, OnClickListener listener, Master master, Session session, boolean enable) {
        int statusColor = UiUtils.parseColor(master.getStatusColor());

        CardView playerBox = findViewById(R.id.player_box);

        ViewGroup.LayoutParams params = playerBox.getLayoutParams();
        // The box is a square of 35% of the screen width on tablets and 70% elsewhere. For
        // example, a 1080 px wide phone gives round(756.0) = 756 px.
        int size = Math.round(UiUtils.screenWidth(activity) * (UiUtils.isTablet(activity) ? 0.35f : 0.7f));

        // The parameters are edited in place. The FrameLayout cast requires player_box's parent to
        // be a FrameLayout; otherwise it throws ClassCastException.
        params.height = params.width = size;
        ((FrameLayout.LayoutParams) params)
                .bottomMargin = ((FrameLayout.LayoutParams) params).topMargin =
                getResources().getDimensionPixelSize(R.dimen.mini_margin);

        // All three buttons share one listener, which must tell them apart by the clicked view.
        playerToggle.setOnClickListener(listener);
        playerForward.setOnClickListener(listener);
        playerRewind.setOnClickListener(listener);

        // Custom sessions always use the fixed mapping for 1 and "Advanced". Other sessions map by
        // their own id and the master's color code. The pair gives the image to load and a Y
        // rotation in degrees.
        Pair<String, Integer> graphic = session.isCustom()
                ? UiResources.mapGraphic(1, "Advanced", GraphicType.BOX)
                : UiResources.mapGraphic(session.getId(), master.getStatusColorCode(), GraphicType.BOX);

        playerGraphic.setRotationY(graphic.second);
        imageLoaderApi.loadImage(playerGraphic,
                graphic.first);

        // mutate() gives this drawable its own state, so tinting it leaves other drawables from
        // the same resource unchanged.
        Drawable shape = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
        UiUtils.correctColor(shape.mutate(), statusColor);
        playerToggle.setBackground(shape);

        // A second tinted drawable is fetched here, and rewind and forward share that one
        // instance.
        shape = ContextCompat.getDrawable(getContext(), R.drawable.shape_circle);
        UiUtils.correctColor(shape.mutate(), statusColor);
        playerRewind.setBackground(shape);
        playerForward.setBackground(shape);

        UiUtils.updateProgressBar(playerProgress, statusColor);

        if (enable) {
            updatePlayerState(PlayViewState.READY);
        }
    }

    /**
     * The bar's range excludes the starting offset. For example, duration 600 with offset 60 gives
     * max 540, so time 120 fills 120/540. The time text still uses the full duration.
     */
    public void updateProgress(int time, int duration, int startingOffset) {
        if (playerProgress != null) {
            playerProgress.setMax(duration - startingOffset);
            playerProgress.setProgress(time);
        }
        playerTime.setText(UiUtils.formatTime(time, duration));
    }

    public void updatePlayerState(Object data) {
        // true maps to ONLINE, which shows the pause icon, and false maps to READY. Any other
        // value parses to null, which shows the play icon.
        PlayViewState state = PlayViewState.parse(data);
        // The update is skipped only when the controls are already visible and the state is
        // unchanged. The first call always applies, because the toggle starts GONE.
        if (playerToggle.getVisibility() == VISIBLE && playViewState == state)
            return;

        playViewState = state;
        boolean isOnline = state == PlayViewState.ONLINE;

        playerToggle.setImageResource(isOnline
                ? R.drawable.ic_main_pause
                : R.drawable.ic_main_play);

        playerToggle.setVisibility(VISIBLE);
        playerRewind.setVisibility(VISIBLE);
        playerForward.setVisibility(VISIBLE);
    }

    /**
     * Only progress and time text are cleared. The bar's max and the toggle's icon and visibility
     * keep their values.
     */
    public void dropToInitial() {
        playerProgress.setProgress(0);
        playerTime.setText(null);
    }

    private enum PlayViewState {

        READY,
        ONLINE;

        /**
         * Accepts the enum itself or a Boolean, so callers can pass either. Anything else,
         * including null, yields null.
         */
        public static PlayViewState parse(Object data) {
            if (data instanceof PlayViewState)
                return (PlayViewState) data;

            if (data instanceof Boolean)
                return (boolean) data ? ONLINE : READY;

            return null;
        }
    }
}
