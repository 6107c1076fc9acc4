/*
 * Main challenges screen. It shows the next unfinished challenge with its icon and text, a
 * five-column grid of all challenges, and entries that lead to the stats and completed screens.
 * Taps on those entries post HomeBus events to the EventBus for the host to handle. The share
 * button appears only when the next challenge is SHARE_WITH_FRIENDS. Tapping it records the share
 * through ShareManager and calls AppUtils.share. When ShareManager reports success, updateUI picks
 * the next challenge again, refreshes the grid and fades the views in. The fragment opts out of
 * model registration.
 */
package com.melraren.peace.meditations.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.ChallengeGridAdapter;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.settings.ShareManager;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ChallengesFragment extends ModelFragment implements View.OnClickListener,
		DoubleTapHandler {

	private ImageView leftImage;
	private ImageView rightImage;

	private TextView nextChallenge;
	private TextView shareChallenge;

	private RecyclerView challengesGrid;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle bundle) {
		final View parent = inflater.inflate(R.layout.fragment_challenge, container, false);

		setupToolbar(parent);
		setTitle(getString(R.string.challenges));

		parent.findViewById(R.id.completed_section).setOnClickListener(this);
		parent.findViewById(R.id.challenges_stats).setOnClickListener(this);

		leftImage = parent.findViewById(R.id.challenge_left);
		rightImage = parent.findViewById(R.id.challenge_right);
		// The side icons are hidden on tablets, but updateUI still loads images into them.
		if (UIUtils.isTablet(getContext())) {
			leftImage.setVisibility(View.GONE);
			rightImage.setVisibility(View.GONE);
		}

		nextChallenge = parent.findViewById(R.id.challenge_next);
		shareChallenge = parent.findViewById(R.id.challenges_share);
		// The share button gets a rounded yellow background and stays hidden until updateUI finds
		// a share challenge.
		shareChallenge.setBackground(
				UIUtils.roundRect(ContextCompat.getColor(getContext(), R.color.yellow), 5, 30));
		shareChallenge.setVisibility(View.GONE);
		shareChallenge.setOnClickListener(this);

		final List<ChallengeItem> challenges = getModel().getChallenges();
		challengesGrid = parent.findViewById(R.id.challenges_grid);
		challengesGrid.setLayoutManager(new GridLayoutManager(getContext(), 5));
		final ChallengeGridAdapter adapter = new ChallengeGridAdapter(challenges);
		challengesGrid.setAdapter(adapter);

		// First fill, with no grid refresh because the adapter is new, and no fade-in.
		updateUI(challenges, false, false);
		return parent;
	}

	@Override
	public void onViewCreated(@NonNull final View view,
			@Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		updateStatusBar(ContextCompat.getColor(getContext(), R.color.status_color));
		UIUtils.updateStatusBarItems(getActivity(), false);
	}

	@Override
	public void onClick(final View view) {
		// super handles the toolbar home and close ids; the switch below ignores them.
		super.onClick(view);

		// A tap that DoubleTapHandler's isMultiTapDisallowed rejects is dropped before any action
		// runs.
		if (isMultiTapDisallowed()) {
			return;
		}

		switch (view.getId()) {
			case R.id.challenges_share: {
				// UI work in the callback is posted to the UI thread and runs only while the
				// fragment is added. A null or false result counts as failure and is only logged.
				final ShareManager manager = new ShareManager(success -> {
					if (isAdded()) {
						getActivity().runOnUiThread(() -> {
							if (success != null && success) {
								updateUI(getModel().getChallenges(), true, true);
							} else {
								Logger.e("Add share challenge failed.");
							}
						});
					}
				}, getModel());
				// The manager's share and AppUtils.share both start here without waiting. The
				// screen refresh happens only in the callback.
				manager.share();
				AppUtils.share(getContext(), getString(R.string.share_with_2_friends),
						getString(R.string.share_with_friends_content));
				break;
			}
			case R.id.challenges_stats: {
				EventBus.getDefault()
						.post(new HomeBus<>(HomeBus.Call.CHALLENGES_STATS));
				break;
			}
			case R.id.completed_section: {
				EventBus.getDefault()
						.post(new HomeBus<>(HomeBus.Call.CHALLENGES_COMPLETED));
				break;
			}
		}
	}

	private void updateUI(final List<ChallengeItem> items, final boolean update,
			final boolean animate) {
		// When every challenge is completed, defineNext returns null and the icons, text and share
		// button keep their current state.
		final ChallengeItem item = defineNext(items);
		if (item != null) {
			final ChallengeType type = item.getChallenge();

			AppServices.get(ImageLoaderApi.class).loadImage(leftImage, type.getIcon());
			AppServices.get(ImageLoaderApi.class).loadImage(rightImage, type.getIcon());
			nextChallenge.setText(type.getResource());
			if (type == ChallengeType.SHARE_WITH_FRIENDS) {
			    shareChallenge.setVisibility(View.VISIBLE);
			} else {
				shareChallenge.setVisibility(View.GONE);
			}
		}
		if (update) {
			// Only the existing adapter is notified; the items argument is not passed to it.
			challengesGrid.getAdapter().notifyDataSetChanged();
		}
		if (animate) {
			nextChallenge.animate().alpha(1.0F).start();
			leftImage.animate().alpha(1.0F).start();
			rightImage.animate().alpha(1.0F).start();
		}
	}

	/**
	 * Returns the first uncompleted item in list order, or null for an empty list or when all
	 * items are completed. For example, items [done, done, open] yield the third.
	 */
	private ChallengeItem defineNext(final List<ChallengeItem> items) {
		for (final ChallengeItem item : items) {
			if (!item.isCompleted()) {
				return item;
			}
		}
		return null;
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}

}
