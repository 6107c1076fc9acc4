/*
 * Shows the completed challenges as a vertical list. On view creation it inflates the layout,
 * titles the toolbar, adds a back button, and hands the model's challenge items plus the locale
 * from the injected LocaleApi to a ChallengesListAdapter. Hilt injects localeApi when the fragment
 * attaches, which happens before onCreateView reads it.
 */
package com.melraren.peace.meditations.progress.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentChallengesBinding;
import com.melraren.peace.meditations.progress.adapter.ChallengesListAdapter;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ChallengesFragment extends Hilt_ChallengesFragment {

    /**
     * Reassigned on every onCreateView, so it always points at the most recently inflated view
     * hierarchy.
     */
    FragmentChallengesBinding binding;
    @Inject
    LocaleApi localeApi;

    public ChallengesFragment() {
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentChallengesBinding.inflate(inflater, container, false);
        setupToolbar(binding.getRoot());
        setTitle(getString(R.string.completed_challenges));
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // Without a layout manager the RecyclerView lays out no items, so this must stay alongside
        // the adapter.
        binding.challengesList.setLayoutManager(new LinearLayoutManager(getContext()));
        // The list is read once per view creation; later model changes show only after the view is
        // rebuilt.
        List<ChallengeItem> completedChallenge = getModel().getChallenges();
        binding.challengesList.setAdapter(new ChallengesListAdapter(completedChallenge, localeApi.getLocaleInstance()));

        return binding.getRoot();
    }
}
