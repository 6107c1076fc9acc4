/*
 * Binds one daily program's sessions into RecyclerView rows. For each row it asks
 * DailySessionState for a SessionViewState, then draws the progress lines, the current-session
 * highlight, the indicator square and the completion mark in the master's status colour or a gray
 * resource. Tapping a row or calling selectSession builds another DailySessionState with a tablet
 * flag and calls open, which posts the event that acts on the session. A footer view type is wired
 * through getItemCount, getItemViewType and onBindViewHolder, but it appears only when showBanner
 * allows it.
 */
package com.melraren.peace.meditations.sessions.adapter;

import static android.util.TypedValue.COMPLEX_UNIT_PX;
import static android.view.Gravity.CENTER;
import static android.view.ViewGroup.LayoutParams.MATCH_PARENT;
import static android.view.ViewGroup.LayoutParams.WRAP_CONTENT;
import static com.melraren.peace.meditations.sessions.state.SessionViewState.COMPLETE;
import static com.melraren.peace.meditations.utils.UiUtils.correctColor;
import static com.melraren.peace.meditations.utils.UiUtils.fillRect;
import static com.melraren.peace.meditations.utils.UiUtils.isTablet;
import static com.melraren.peace.meditations.utils.UiUtils.parseColor;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.sessions.state.DailySessionState;
import com.melraren.peace.meditations.sessions.state.SessionViewState;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class DailySessionsAdapter
    extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private final ConfigApi configApi;
    private final Daily daily;
    /**
     * Read once from the daily's master when the adapter is built; the string is parsed into a
     * colour int again on every bind.
     */
    private final String statusColor;
    /**
     * Kept as given, without copying, and indexed directly by adapter position, so changes to this
     * list must be followed by a RecyclerView notify call.
     */
    private final List<Session> sessions;

    public DailySessionsAdapter(final ConfigApi configApi,
                                final Daily daily,
                                final List<Session> filteredSessions) {
        this.configApi = configApi;
        this.daily = daily;
        this.statusColor = daily.getMaster().getStatusColor();
        this.sessions = filteredSessions;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
                                                      int viewType) {
        // Footer rows are a bare TextView made in code. Session rows inflate the layout
        // unattached, because RecyclerView attaches rows itself.
        if (viewType == TYPE_FOOTER) {
            return new FooterViewHolder(new TextView(parent.getContext()));
        } else {
            final View view = LayoutInflater.from(parent.getContext())
                                            .inflate(R.layout.item_daily_session, parent, false);
            return new DailySessionHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolderAtPosition,
                                 int position) {
        // Chooses the path by holder class. Session positions map one-to-one onto the list because
        // the footer, when present, comes after the last session.
        if (viewHolderAtPosition instanceof DailySessionHolder) {
            final DailySessionHolder holder = (DailySessionHolder) viewHolderAtPosition;
            final Context context = holder.itemView.getContext();
            final Session session = this.sessions.get(position);

            holder.description.setText(session.getDescription());
            holder.time.setText(session.getTime());

            final int grayColor = ContextCompat.getColor(context, R.color.gray_drawing_color);
            // The view state picks the drawing branch below. Completion outranks the time lock,
            // and the time lock outranks the purchase lock.
            SessionViewState lockScreen = new DailySessionState(daily, session).defineViewState();
            Logger.i("Daily Session: %s. Lock: %s", session.getSessionNumber(), lockScreen);

            final boolean fullLocked = session.isFullLocked();
            final boolean isComplete = lockScreen == COMPLETE;

            // Hidden first because holders are recycled; only the COMPLETE path turns the mark
            // back on.
            holder.completeView.setVisibility(View.GONE);
            holder.description.setSelected(isComplete);
            holder.time.setSelected(isComplete);

            final int completeCount = session.getCompleteCount();
            // The badge appears only from two completions up: a count of 1 hides it and a count of
            // 3 shows it.
            holder.sessionCount.setVisibility(completeCount > 1 ? View.VISIBLE : View.GONE);
            holder.sessionCount.setText(context.getString(R.string.complete_count, completeCount));
            holder.sessionCount.setSelected(isComplete);

            // Connecting lines show only for daily-type programs and not after the last session.
            // INVISIBLE keeps their space so row content stays aligned.
            holder.progressLineLeft
                .setVisibility(daily.isDailyType() && !session.isLast() ? View.VISIBLE : View.INVISIBLE);
            holder.progressLineRight
                .setVisibility(daily.isDailyType() && !session.isLast() ? View.VISIBLE : View.INVISIBLE);

            holder.currentLineLeft.setVisibility(session.isCurrent() ? View.VISIBLE : View.GONE);
            holder.currentLineRight.setVisibility(session.isCurrent() ? View.VISIBLE : View.GONE);

            final int statusColorValue = parseColor(statusColor);

            // Highlight backgrounds are set only for the current row. Other rows hide these lines
            // above, so an old background from a recycled holder stays out of sight.
            if (session.isCurrent()) {
                final int whiteColor = ContextCompat.getColor(context, R.color.white_background);
                holder.currentLineLeft
                    .setBackground(fillRect(statusColorValue, whiteColor, 30));
                holder.currentLineRight
                    .setBackground(fillRect(statusColorValue, whiteColor, 30));
            }

            switch (lockScreen) {
                case COMPLETE:
                case FREE:
                    // FREE rows get gray lines, while COMPLETE rows get status-coloured lines. In
                    // both cases the indicator is a status-coloured square.
                    holder.progressLineLeft.setBackgroundColor(isComplete ? statusColorValue : grayColor);
                    holder.progressLineRight.setBackgroundColor(isComplete ? statusColorValue : grayColor);

                    holder.indicator.setVisibility(View.VISIBLE);
                    Drawable unlockedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
                    correctColor(unlockedDrawable, statusColorValue);
                    holder.indicator.setBackground(unlockedDrawable);

                    if (isComplete) {
                        holder.completeView.setVisibility(View.VISIBLE);
                        Drawable completeDrawable = ContextCompat.getDrawable(context, R.drawable.ic_triangle);
                        correctColor(completeDrawable, statusColorValue);
                        holder.completeView.setBackground(completeDrawable);
                    }
                    break;
                case TIME_LOCKED:
                case LOCKED:
                    holder.progressLineLeft.setBackgroundColor(grayColor);
                    holder.progressLineRight.setBackgroundColor(grayColor);

                    Drawable lockedDrawable = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
                    correctColor(lockedDrawable, grayColor);
                    holder.indicator.setBackground(lockedDrawable);
                    // In both lock states the indicator is drawn gray, and it shows only when the
                    // session is fully locked.
                    holder.indicator.setVisibility(fullLocked ? View.VISIBLE : View.GONE);
                    break;
            }

            // The listener captures this bind's session. When the config disallows multi-tap the
            // tap does nothing; otherwise a fresh state built with the tablet flag decides which
            // event open posts.
            holder.itemView.setOnClickListener(v -> {
                if (configApi.isMultiTapDisallowed()) return;
                new DailySessionState(daily, session, isTablet(context)).open();
            });
        } else if (viewHolderAtPosition instanceof FooterViewHolder) {
            final FooterViewHolder holder = (FooterViewHolder) viewHolderAtPosition;
            final Context context = holder.itemView.getContext();

            // Styling is applied on every bind because onCreateViewHolder creates the TextView
            // with no styling.
            final TextView banner = holder.banner;
            banner.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            banner.setTextSize(COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.small_ts));
            final LayoutParams layoutParams = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
            banner.setLayoutParams(layoutParams);
            final int padding = context.getResources().getDimensionPixelSize(R.dimen.medium_margin);
            banner.setPadding(padding, padding, padding, padding);
            banner.setGravity(CENTER);
            banner.setText(R.string.daily_last_item);
        }
    }

    @Override
    public int getItemCount() {
        // Adds one row for the footer when the banner is enabled.
        return showBanner() ? this.sessions.size() + 1 : this.sessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        // The footer sits at the index just past the last session: with 5 sessions it is position
        // 5.
        if (showBanner() && position == this.sessions.size()) {
            return TYPE_FOOTER;
        }

        return TYPE_ITEM;
    }

    /**
     * Opens a session without a tap. A position at or past the end falls back to the first
     * session, so position 7 with 5 sessions opens index 0.
     */
    public void selectSession(boolean tablet, int position) {
        if (position >= sessions.size()) position = 0;
        final Session session = this.sessions.get(position);
        new DailySessionState(daily, session, tablet).open();
    }

    // The footer banner is currently switched off.
    private boolean showBanner() {
        return false;
    }

    /**
     * These values only need to differ from each other, because getItemViewType returns them and
     * onCreateViewHolder compares against them.
     */
    private static final int TYPE_ITEM = 134;
    private static final int TYPE_FOOTER = 236;

    /**
     * Looks up the row's subviews once when the holder is created, so binding does no repeated
     * findViewById calls.
     */
    static class DailySessionHolder extends RecyclerView.ViewHolder {
        private final View progressLineLeft;
        private final View progressLineRight;
        private final View currentLineLeft;
        private final View currentLineRight;
        private final TextView description;
        private final ImageView indicator;
        private final TextView sessionCount;
        private final TextView time;
        private final View completeView;

        DailySessionHolder(@NonNull View itemView) {
            super(itemView);
            this.progressLineLeft = itemView.findViewById(R.id.item_daily_left_progress);
            this.progressLineRight = itemView.findViewById(R.id.item_daily_right_progress);
            this.currentLineLeft = itemView.findViewById(R.id.item_daily_left_current);
            this.currentLineRight = itemView.findViewById(R.id.item_daily_right_current);
            this.description = itemView.findViewById(R.id.item_daily_session_description);
            this.indicator = itemView.findViewById(R.id.item_daily_session_indicator);
            this.sessionCount = itemView.findViewById(R.id.item_daily_session_count);
            this.time = itemView.findViewById(R.id.item_daily_session_time);
            this.completeView = itemView.findViewById(R.id.item_daily_session_complete);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private final TextView banner;

        FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            // The whole item view is the banner, so this cast depends on onCreateViewHolder
            // passing a TextView for footer rows.
            this.banner = (TextView) itemView;
        }
    }
}
