/*
 * Shows meditation statistics as five labeled stat tiles and a paged chart with a circle
 * indicator. onCreateView binds the views and registers the fragment with the model as the
 * observer of a StatsCounter. onChanged moves each delivered counter to the UI thread. updateStats
 * then writes it into the tiles and replaces the pager adapter with a new StatsPageAdapter built
 * from that counter. The streak tile also needs the injected streakApi.
 */
package com.melraren.peace.meditations.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.streak.StreakApi;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.challenges.adapter.StatsPageAdapter;
import com.melraren.peace.meditations.challenges.logic.StatsCounter;
import com.melraren.peace.meditations.challenges.view.StatView;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;
import me.relex.circleindicator.CircleIndicator;

@AndroidEntryPoint
public class StatsFragment extends BaseModelFragment implements Observer<StatsCounter> {

    @Inject
    StreakApi streakApi;
    private StatView statStreak;
    private StatView statComplete;
    private StatView statTime;
    private StatView statAvgComplete;
    private StatView statAvgTime;
    private ViewPager statsPager;

    /**
     * Returns before touching any view once the fragment is detached, since getString and
     * requireContext below need an attached fragment.
     */
    private void updateStats(StatsCounter counter) {
        if (!isAdded()) {
            return;
        }
        statStreak.setTitle(counter.getCurrentStreak(getContext(), streakApi));
        statStreak.setDescription(getString(R.string.current_streak));
        statComplete.setTitle(counter.getSessionsCount());
        statComplete.setDescription(getString(R.string.completed_sessions));
        statTime.setTitle(counter.getTotalTime());
        statTime.setDescription(getString(R.string.total_meditation));
        statAvgComplete.setTitle(counter.avgCompleted());
        statAvgComplete.setDescription(getString(R.string.average_sessions));
        statAvgTime.setTitle(counter.avgTime());
        statAvgTime.setDescription(getString(R.string.average_minutes));

        // A new adapter on every update makes the pager rebuild its pages from the latest counter.
        statsPager.setAdapter(new StatsPageAdapter(counter, requireContext()));
    }

    @Override
    public void onChanged(StatsCounter statsCounter) {
        // Without an activity there is no UI thread to post to, so the update is dropped.
        if (getActivity() == null) {
            return;
        }
        getActivity().runOnUiThread(() -> updateStats(statsCounter));
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_stats, container, false);
        setupToolbar(v);
        setTitle(getString(R.string.stats));
        showBackBtn(v, BackAction.BACK);

        statStreak = v.findViewById(R.id.stat_streak);
        statComplete = v.findViewById(R.id.stat_complete);
        statTime = v.findViewById(R.id.stat_time);
        statAvgComplete = v.findViewById(R.id.stat_avg_complete);
        statAvgTime = v.findViewById(R.id.stat_avg_time);
        statsPager = v.findViewById(R.id.stat_chart_pager);
        CircleIndicator indicator = v.findViewById(R.id.stat_indicator);
        indicator.setViewPager(statsPager);

        // Every view field is assigned above, so a counter delivered during this call already
        // finds the views set.
        getModel().getStatsCounter(this);

        return v;
    }
}
