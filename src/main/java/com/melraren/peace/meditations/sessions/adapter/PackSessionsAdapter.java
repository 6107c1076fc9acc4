/*
 * Shows a pack's sessions in a RecyclerView list, one row for each entry of the pack's session
 * list. For each row, onBindViewHolder builds a SessionState from master, pack and session and
 * gets a SessionViewState from it. That state sets the colours and the completion triangle, and
 * unlockApi decides whether the row shows an unlock countdown or a completion count. A row tap, or
 * a call to selectSession, builds a SessionState with a tablet flag and calls open with
 * OPEN_SESSION.
 */
package com.melraren.peace.meditations.sessions.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.sessions.state.SessionViewState;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class PackSessionsAdapter extends RecyclerView.Adapter<PackSessionsAdapter.SessionHolder> {

	private final ConfigApi configApi;
	private final UnlockApi unlockApi;
	private final Master master;
	private final Pack pack;
	/**
	 * Taken once from pack.getSessions() in the constructor, and both the item count and binding
	 * read this same list.
	 */
	private final List<Session> sessions;

	public PackSessionsAdapter(final ConfigApi configApi, final UnlockApi unlockApi, final Master master, final Pack pack) {
		this.configApi = configApi;
		this.unlockApi = unlockApi;
		this.master = master;
		this.pack = pack;
		sessions = pack.getSessions();
	}

	@NonNull
	@Override
	public SessionHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
			.inflate(R.layout.item_pack_session, parent, false);
		return new SessionHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final SessionHolder holder, final int position) {
		final Context context = holder.itemView.getContext();
		final Session session = sessions.get(position);

		holder.progressCount.setText(session.getSessionNumber());
		holder.description.setText(session.getDescription());
		holder.time.setText(session.getTime());

		final int progressColor = ContextCompat.getColor(context, R.color.gray_drawing_color);
		final SessionState sessionState = new SessionState(master, pack, session);
		SessionViewState viewState = sessionState.defineViewState();
		boolean complete = viewState == SessionViewState.COMPLETE;

		// Held views are reused, so the triangle is hidden here and shown again below only for a
		// COMPLETE row. Description and time get their selected state from the same flag.
		holder.completeView.setVisibility(View.GONE);
		holder.description.setSelected(complete);
		holder.time.setSelected(complete);

		// Colour parsed from the session's own status string, used for the line, indicator and
		// triangle of COMPLETE, FREE and NEXT rows.
		int statusColor = UiUtils.parseColor(session.getStatusColor());

		switch (viewState) {
			case COMPLETE:
			case FREE:
			case NEXT:
				holder.progressLine.setBackgroundColor(statusColor);

				final Drawable indicator = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
				UiUtils.correctColor(indicator, statusColor);
				holder.indicator.setBackground(indicator);

				if (complete) {
					holder.completeView.setVisibility(View.VISIBLE);
					final Drawable completeTriangle = ContextCompat.getDrawable(context, R.drawable.ic_triangle);
					UiUtils.correctColor(completeTriangle, statusColor);
					holder.completeView.setBackground(completeTriangle);
				}
				break;
			// LOCKED rows get a gray indicator square but keep the progress line background the
			// view already had. SEQUENCE rows get a gray line and no new indicator.
			case LOCKED:
				final Drawable curtains = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
				UiUtils.correctColor(curtains, progressColor);
				holder.indicator.setBackground(curtains);
				break;
			case SEQUENCE:
				holder.progressLine.setBackgroundColor(progressColor);
				break;
		}
		long nextDate = unlockApi.getNextDate();
		String nextUnlock = unlockApi.getNextUnlock();
		// The countdown replaces the indicator and count only when all four hold: unlocks are not
		// blocked, a next date is set (non-zero), the session unlocks by notification, and its
		// lock name matches the next unlock ignoring case, e.g. lock "Day2" against next unlock
		// "day2".
		if (!unlockApi.hasUnlockBlocked() && nextDate != 0 && session.isNotificationUnlock() &&
			session.getLock().equalsIgnoreCase(nextUnlock)) {
			holder.indicator.setVisibility(View.GONE);
			holder.sessionCount.setVisibility(View.GONE);
			holder.unlockView.setVisibility(View.VISIBLE);

			// The label text is built from the nextDate timestamp using the label's own context.
			String buildUnlockTime = AppUtils.buildUnlockTime(holder.unlockLabel.getContext(), nextDate);
			holder.unlockLabel.setText(buildUnlockTime);
		} else {
			holder.indicator.setVisibility(View.VISIBLE);
			holder.unlockView.setVisibility(View.GONE);

			// The count shows only above one: 1 leaves it hidden and 3 shows it. The text is set
			// either way.
			int completedCounter = session.getCompleteCount();
			holder.sessionCount.setVisibility(completedCounter > 1 ? View.VISIBLE : View.GONE);
			holder.sessionCount.setText(context.getString(R.string.complete_count, completedCounter));
		}

		// The tablet flag is read when the tap happens, and when isMultiTapDisallowed returns true
		// the tap does nothing.
		holder.itemView.setOnClickListener(view -> {
			if (configApi.isMultiTapDisallowed()) {
				return;
			}
			final SessionState state = new SessionState(master, pack, session, UiUtils.isTablet(context));
			state.open(HomeEvent.Call.OPEN_SESSION, false);
		});
	}

	@Override
	public int getItemCount() {
		return sessions.size();
	}

	/**
	 * Opens a session by list position without a tap. A position at or past the end falls back to
	 * 0, e.g. position 7 of 5 sessions opens the first one. Negative positions are left unchanged,
	 * and an empty list has no index 0.
	 */
	public void selectSession(boolean tablet, int position) {
		final int expectedPosition = position >= sessions.size() ? 0 : position;
		Logger.i("Select session: " + expectedPosition);
		final Session session = sessions.get(expectedPosition);
		final SessionState sessionState = new SessionState(master, pack, session, tablet);
		sessionState.open(HomeEvent.Call.OPEN_SESSION, false);
	}

	/**
	 * Looks up the row's nine views once per inflated layout, so binding does not search the view
	 * tree again.
	 */
	public static class SessionHolder extends RecyclerView.ViewHolder {

		private final TextView progressCount;
		private final View progressLine;
		private final TextView description;
		private final TextView sessionCount;
		private final TextView time;
		private final ImageView indicator;
		private final View completeView;
		private final View unlockView;
		private final TextView unlockLabel;

		SessionHolder(@NonNull final View itemView) {
			super(itemView);
			progressCount = itemView.findViewById(R.id.item_pack_progress_counter);
			progressLine = itemView.findViewById(R.id.item_pack_progress_line);
			description = itemView.findViewById(R.id.item_pack_session_description);
			indicator = itemView.findViewById(R.id.item_pack_session_indicator);
			sessionCount = itemView.findViewById(R.id.item_pack_session_count);
			time = itemView.findViewById(R.id.item_pack_session_time);
			completeView = itemView.findViewById(R.id.item_pack_session_complete);
			unlockView = itemView.findViewById(R.id.item_pack_session_unlock);
			unlockLabel = itemView.findViewById(R.id.item_pack_session_unlock_label);
		}
	}
}
