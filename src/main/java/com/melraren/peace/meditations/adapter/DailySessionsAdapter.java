/*
 * Shows the sessions of one Daily as a vertical progress track, optionally followed by a text
 * footer. Each session's look comes from a SessionViewState that DailySessionState computes from
 * the daily and the session, and that state picks line colors, backgrounds and the indicator icon.
 * Tapping a row, or calling selectSession, builds a DailySessionState again and calls open on it.
 * The footer exists only when the last session asks for a banner, and getItemCount,
 * getItemViewType and onBindViewHolder all rely on that same check to agree on positions.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.control.DailySessionState;
import com.melraren.peace.meditations.control.SessionViewState;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

public class DailySessionsAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements DoubleTapHandler {
    /**
     * The two view type constants only need to differ from each other; getItemViewType returns one
     * or the other and onCreateViewHolder tests for the footer one.
     */
    private static final int TYPE_ITEM = 2 * 67;
    private static final int TYPE_FOOTER = 2 * 118;
    private final List<Session> sessions;
    private final Daily daily;
    /**
     * Read once from the daily's master in the constructor and parsed again on each bind.
     */
    private String statusColor;

    public DailySessionsAdapter(@NonNull Daily daily) {
        this.daily = daily;
        this.statusColor = daily.getMaster().getStatusColour();
        sessions = daily.getSessions();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int type) {
        if (type == TYPE_FOOTER) {
            // The footer is a plain TextView made in code, so all of its styling happens in
            // onBindViewHolder.
            return new FooterViewHolder(new TextView(viewGroup.getContext()));
        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_daily_session, viewGroup, false);
            return new DailySessionHolder(view);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int position) {
        if (viewHolder instanceof DailySessionHolder) {
            DailySessionHolder holder = (DailySessionHolder) viewHolder;
            Context context = holder.itemView.getContext();
            ImageLoaderApi imageLoader = AppServices.get(ImageLoaderApi.class);
            Session session = sessions.get(position);
            holder.description.setText(session.getDescription());
            holder.time.setText(session.getTime());

            int color = ContextCompat.getColor(context, R.color.lock);
            // The state is computed on each bind, so a change in session progress shows once the
            // row is rebound.
            SessionViewState state = new DailySessionState(daily, session).defineViewState();
            boolean isCompleted = state == SessionViewState.COMPLETE;
            holder.description.setSelected(isCompleted);
            holder.time.setSelected(isCompleted);
            // Clears any bitmap left on a recycled row; below, only the background color of this
            // view is set.
            holder.outerBackground.setImageBitmap(null);

            // The connecting lines show only for daily-type packs and not after the last session;
            // INVISIBLE keeps their space so rows stay aligned.
            holder.progressLineLeft.setVisibility(daily.isDailyType() && !session.isLast() ? View.VISIBLE : View.INVISIBLE);
            holder.progressLineRight.setVisibility(daily.isDailyType() && !session.isLast() ? View.VISIBLE : View.INVISIBLE);
            holder.currentLineLeft.setVisibility(session.isCurrent() ? View.VISIBLE : View.GONE);
            holder.currentLineRight.setVisibility(session.isCurrent() ? View.VISIBLE : View.GONE);
            int parseColor = UIUtils.parseColor(statusColor);
            // The highlight background is needed only while the current markers are visible, since
            // they are GONE otherwise.
            if (session.isCurrent()) {
                holder.currentLineLeft.setBackground(UIUtils.fillRect(parseColor, 30));
                holder.currentLineRight.setBackground(UIUtils.fillRect(parseColor, 30));
            }

            // FREE, TIME_LOCKED and COMPLETE share one branch: lines take the status color only
            // when complete and the lock color otherwise, the inner background hides when
            // complete, and the indicator is the lock icon for TIME_LOCKED, the daily's tick image
            // for COMPLETE and its play image for FREE. LOCKED uses lock-colored lines, a white
            // outer background and the lock icon.
            switch (state) {
                case FREE:
                case TIME_LOCKED:
                case COMPLETE:
                    holder.progressLineLeft.setBackgroundColor(isCompleted ? parseColor : color);
                    holder.progressLineRight.setBackgroundColor(isCompleted ? parseColor : color);
                    holder.outerBackground.setBackgroundColor(parseColor);
                    holder.innerBackground.setVisibility(isCompleted ? View.GONE : View.VISIBLE);
                    String path = state == SessionViewState.TIME_LOCKED
                            ? AppUtils.resourcePath("Icons", "Lock.png")
                            : AppUtils.resourcePath("PackTickPlay", isCompleted ? daily.getTick() : daily.getPlay());
                    imageLoader.loadImage(holder.indicator, path);
                    break;
                case LOCKED:
                    holder.progressLineLeft.setBackgroundColor(color);
                    holder.progressLineRight.setBackgroundColor(color);
                    holder.innerBackground.setVisibility(View.VISIBLE);
                    holder.outerBackground.setBackgroundColor(Color.WHITE);
                    imageLoader.loadImage(holder.indicator, AppUtils.resourcePath("Icons", "Lock.png"));
                    break;
            }
            // Taps are ignored while the DoubleTapHandler check disallows them; otherwise a fresh
            // state carrying the tablet flag opens the session.
            holder.itemView.setOnClickListener(v -> {
                if (isMultiTapDisallowed()) {
                    return;
                }
                new DailySessionState(daily, session, UIUtils.isTablet(context)).open();
            });
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            Context context = holder.itemView.getContext();
            holder.banner.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            // The size is given in pixels because getDimensionPixelSize has already converted the
            // dimension.
            holder.banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.small_ts));
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            holder.banner.setLayoutParams(params);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.material_margin);
            holder.banner.setPadding(padding, padding, padding, padding);
            holder.banner.setGravity(Gravity.CENTER);
            holder.banner.setText(R.string.daily_last_item);
        }
    }

    @Override
    public int getItemCount() {
        // One extra position holds the footer; for example three sessions with a banner on the
        // last give four items, with the footer at position 3.
        boolean showBanner = showBanner();
        return showBanner ? sessions.size() + 1 : sessions.size();
    }

    @Override
    public int getItemViewType(int position) {
        return showBanner() && position == sessions.size() ? TYPE_FOOTER : TYPE_ITEM;
    }

    private boolean showBanner() {
        // An empty list means no footer, which also keeps get from being called with index -1.
        return !sessions.isEmpty() && sessions.get(sessions.size() - 1).showBanner();
    }

    public void selectSession(boolean isTablet, int index) {
        // An index past the end falls back to the first session; for example index 5 with three
        // sessions opens session 0.
        if (index >= sessions.size()) {
            index = 0;
        }
        Session session = sessions.get(index);
        new DailySessionState(daily, session, isTablet).open();
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {
        private TextView banner;

        public FooterViewHolder(@NonNull View itemView) {
            super(itemView);
            banner = (TextView) itemView;
        }
    }

    /**
     * Holds the views of one session row, looked up once when the holder is created.
     */
    static class DailySessionHolder extends RecyclerView.ViewHolder {
        private ImageView outerBackground;
        private ImageView innerBackground;
        private View progressLineLeft;
        private View progressLineRight;
        private View currentLineLeft;
        private View currentLineRight;
        private TextView description;
        private ImageView indicator;
        private TextView time;

        DailySessionHolder(@NonNull View itemView) {
            super(itemView);
            outerBackground = itemView.findViewById(R.id.daily_session_out_background);
            innerBackground = itemView.findViewById(R.id.daily_session_inner_background);
            progressLineLeft = itemView.findViewById(R.id.daily_left_progress);
            progressLineRight = itemView.findViewById(R.id.daily_right_progress);
            currentLineLeft = itemView.findViewById(R.id.daily_left_current);
            currentLineRight = itemView.findViewById(R.id.daily_right_current);
            description = itemView.findViewById(R.id.daily_session_description);
            indicator = itemView.findViewById(R.id.daily_session_indicator);
            time = itemView.findViewById(R.id.daily_session_time);
        }
    }

}
