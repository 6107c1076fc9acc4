/*
 * Shows the completed-challenges screen: a titled toolbar with the challenges bar image above a
 * vertical list. The list's CompleteAdapter receives the model's challenge list once, when the
 * view is created. The fragment opts out of model registration.
 */
package com.melraren.peace.meditations.fragments.challenge;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.CompleteAdapter;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.fragments.base.ModelFragment;

import java.util.List;

public class CompletedFragment extends ModelFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle bundle) {
		final View parent = inflater.inflate(R.layout.fragment_completed, container, false);

		// setupToolbar must run first because setTitle and setToolGround need the views it stores.
		setupToolbar(parent);
		setTitle(getString(R.string.completed_challenges));
		setToolGround(R.drawable.challenges_bar);

		final RecyclerView list = parent.findViewById(R.id.completed_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));
		final List<ChallengeItem> items = getModel().getChallenges();
		final CompleteAdapter adapter = new CompleteAdapter(items);
		list.setAdapter(adapter);

		return parent;
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}
}
