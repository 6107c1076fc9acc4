/*
 * Shows the sessions of a single's pack in a RecyclerView list, one row for each entry of the
 * pack's session list. Binding gets a SessionViewState from a SessionState built on single, pack
 * and session. That state sets the indicator, completion triangle and completion count, and these
 * rows have no progress line or unlock countdown. A row tap, or a call to selectSession, builds a
 * SessionState with a tablet flag and calls open with OPEN_SESSION.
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
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.sessions.state.SessionViewState;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class SingleSessionsAdapter extends RecyclerView.Adapter<SingleSessionsAdapter.SinglesSessionHolder> {

	private final ConfigApi configApi;
	private final Single single;
	private final Pack pack;
	/**
	 * Read once from pack.getSessions(), and getItemCount and binding both use this list.
	 */
	private final List<Session> sessions;

	public SingleSessionsAdapter(final ConfigApi configApi, final Single single, final Pack pack) {
		this.configApi = configApi;
		this.single = single;
		this.pack = pack;
		sessions = pack.getSessions();
	}

	@NonNull
	@Override
	public SinglesSessionHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
		final View view = LayoutInflater.from(parent.getContext())
			                  .inflate(R.layout.item_singles_session, parent, false);
		return new SinglesSessionHolder(view);
	}

	@Override
	public void onBindViewHolder(@NonNull final SinglesSessionHolder holder, final int position) {
		final Context context = holder.itemView.getContext();
		final Session session = sessions.get(position);

		holder.description.setText(session.getDescription());
		holder.time.setText(session.getTime());
		// The indicator is always visible in these rows, so only its background changes with the
		// state.
		holder.indicator.setVisibility(View.VISIBLE);

		final SessionState sessionState = new SessionState(single, pack, session);
		final SessionViewState viewState = sessionState.defineViewState();
		boolean complete = viewState == SessionViewState.COMPLETE;

		// Reset first because holders are recycled, and the triangle comes back only for COMPLETE.
		holder.completeView.setVisibility(View.GONE);
		holder.description.setSelected(complete);
		holder.time.setSelected(complete);

		// Hidden for counts of 0 or 1 and shown from 2 up, e.g. 4 shows the formatted
		// complete_count string. Its selected state follows completion, like description and time.
		int completedCounter = session.getCompleteCount();
		holder.sessionCount.setVisibility(completedCounter > 1 ? View.VISIBLE : View.GONE);
		holder.sessionCount.setText(context.getString(R.string.complete_count, completedCounter));
		holder.sessionCount.setSelected(complete);

		final int progressColor = ContextCompat.getColor(context, R.color.gray_drawing_color);
		final int statusColor = UiUtils.parseColor(session.getStatusColor());
		switch (viewState) {
			// LOCKED and SEQUENCE both get the gray square, and no other view changes for these
			// states.
			case LOCKED:
			case SEQUENCE:
				final Drawable curtains = ContextCompat.getDrawable(context, R.drawable.shape_ind_square);
				UiUtils.correctColor(curtains, progressColor);
				holder.indicator.setBackground(curtains);
				break;
			// COMPLETE, FREE and NEXT are tinted with the session's parsed status colour, and
			// COMPLETE also gets the triangle.
			case COMPLETE:
			case FREE:
			case NEXT:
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
		}

		// When isMultiTapDisallowed returns true the tap is dropped. Otherwise the tablet flag is
		// read at tap time from the row's context.
		holder.itemView.setOnClickListener(view -> {
			if (configApi.isMultiTapDisallowed()) {
				return;
			}
			final SessionState state = new SessionState(single, pack, session, UiUtils.isTablet(context));
			state.open(HomeEvent.Call.OPEN_SESSION, false);
		});
	}

	@Override
	public int getItemCount() {
		return sessions.size();
	}

	/**
	 * A position at or beyond the size maps to 0, e.g. 6 of 3 sessions opens the first one.
	 * Negative values pass through unchanged, and an empty list has no index 0.
	 */
	public void selectSession(boolean tablet, int position) {
		final int expectedPosition = position >= sessions.size() ? 0 : position;
		Logger.i("Select session: " + expectedPosition);
		final Session session = sessions.get(expectedPosition);
		final SessionState sessionState = new SessionState(single, pack, session, tablet);
		sessionState.open(HomeEvent.Call.OPEN_SESSION, false);
	}

	/**
	 * Caches the five row views found by id, once per inflated layout.
	 */
	static class SinglesSessionHolder extends RecyclerView.ViewHolder {

		private final TextView description;
		private final TextView sessionCount;
		private final TextView time;
		private final ImageView indicator;
		private final View completeView;

		SinglesSessionHolder(@NonNull final View itemView) {
			super(itemView);
			description = itemView.findViewById(R.id.item_singles_session_description);
			indicator = itemView.findViewById(R.id.item_singles_session_indicator);
			sessionCount = itemView.findViewById(R.id.item_singles_session_count);
			time = itemView.findViewById(R.id.item_singles_session_time);
			completeView = itemView.findViewById(R.id.item_singles_session_complete);
		}
	}
}
