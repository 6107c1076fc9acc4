/*
 * Shows one switch tied to the show-suggestions flag in ConfigApi. The switch starts from the
 * stored value, and each change is written back at once.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentSuggestionsBinding;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SuggestionsFragment extends Hilt_SuggestionsFragment implements View.OnClickListener {
    FragmentSuggestionsBinding binding;

    @Inject
    ConfigApi configApi;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentSuggestionsBinding.inflate(inflater, container, false);

        configBar(binding.getRoot(), R.string.suggestions);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        final boolean showSuggestions = configApi.isShowSuggestions();
        // The stored value is applied before the listener is attached, so loading it does not
        // trigger a write through setShowSuggestions.
        binding.suggestionsToggle.setChecked(showSuggestions);
        binding.suggestionsToggle.setOnCheckedChangeListener((view, isChecked) -> configApi.setShowSuggestions(isChecked));

        return binding.getRoot();
    }
}
