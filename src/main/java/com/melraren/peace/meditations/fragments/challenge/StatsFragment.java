/*
 * Shows challenge statistics as five StatView tiles and a paged chart with a circle indicator.
 * onCreateView finds the views and asks the model for a StatsCounter, passing this fragment as the
 * observer. onChanged then fills each tile's title and description and builds a new
 * StatsPageAdapter for the pager. The fragment opts out of model registration.
 */
package com.melraren.peace.meditations.fragments.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.StatsPageAdapter;
import com.melraren.peace.meditations.challenge.logic.StatsCounter;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.view.challenge.StatView;

import me.relex.circleindicator.CircleIndicator;

public class StatsFragment extends ModelFragment implements Observer<StatsCounter> {

	private StatView statStreak;
	private StatView statComplete;
	private StatView statTime;
	private StatView statAvgComplete;
	private StatView statAvgTime;
	private ViewPager statsPager;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle bundle) {
		final View parent = inflater.inflate(R.layout.fragment_stats, container, false);

		setupToolbar(parent);
		setTitle(getString(R.string.stats));
		setToolGround(R.drawable.challenges_bar);

		statStreak = parent.findViewById(R.id.stat_streak);
		statComplete = parent.findViewById(R.id.stat_complete);
		statTime = parent.findViewById(R.id.stat_time);
		statAvgComplete = parent.findViewById(R.id.stat_avg_complete);
		statAvgTime = parent.findViewById(R.id.stat_avg_time);
		statsPager = parent.findViewById(R.id.stat_chart_pager);
		final CircleIndicator indicator = parent.findViewById(R.id.stat_indicator);
		// The indicator is bound to the pager before the pager has an adapter; the adapter is set
		// later in onChanged.
		indicator.setViewPager(statsPager);

		// Requested only after every view field is assigned, since onChanged writes to all of
		// them.
		getModel().getStatsCounter(this);
		return parent;
	}

	@Override
	public void onChanged(StatsCounter data) {
		// The update is posted to the UI thread so delivery from any thread works. The activity
		// check avoids a null host, and isAdded inside the posted block drops updates once the
		// fragment is detached.
		if (getActivity() == null) {
			return;
		}

		getActivity().runOnUiThread(() -> {
			if (!isAdded()) {
				return;
			}
			statStreak.setTitle(data.getCurrentStreak(getContext()));
			statStreak.setDescription(getString(R.string.current_streak));

			statComplete.setTitle(data.getSessionsCount());
			statComplete.setDescription(getString(R.string.completed_sessions));

			statTime.setTitle(data.getTotalTime());
			statTime.setDescription(getString(R.string.total_meditation));

			statAvgComplete.setTitle(data.avgCompleted());
			statAvgComplete.setDescription(getString(R.string.average_sessions));

			statAvgTime.setTitle(data.avgTime());
			statAvgTime.setDescription(getString(R.string.average_minutes));

			// Each change builds a fresh adapter, replacing the previous chart pages.
			final StatsPageAdapter adapter = new StatsPageAdapter(data, getContext());
			statsPager.setAdapter(adapter);
		});
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}
}
