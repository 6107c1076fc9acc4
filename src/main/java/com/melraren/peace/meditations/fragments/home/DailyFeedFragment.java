/*
 * Shows the daily feed: it loads the toolbar logo, then fills a vertical list with a
 * DailyFeedAdapter over the model's dailies. When the model reports empty data, it returns the
 * shared error view instead of its own layout. Once the view exists, a HomeActivity host is asked
 * to switch to its default bar. The fragment opts out of model registration.
 */
package com.melraren.peace.meditations.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.HomeActivity;
import com.melraren.peace.meditations.adapter.DailyFeedAdapter;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

public class DailyFeedFragment extends ModelFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container,
			final Bundle bundle) {
		final View parent = inflater.inflate(R.layout.fragment_meditation, container, false);

		final ImageView toolLogo = parent.findViewById(R.id.toolbar_logo);
		final ImageLoaderApi imageLoader = AppServices.get(ImageLoaderApi.class);
		// The loader service is null-checked, so if the service is missing the logo is simply left
		// blank.
		if (imageLoader != null) {
			imageLoader.loadImage(toolLogo, AppUtils.buildToolbarPath());
		}

		final RecyclerView list = parent.findViewById(R.id.meditation_list);
		list.setLayoutManager(new LinearLayoutManager(getContext()));

		// On this path the inflated layout is discarded, no adapter is set, and the error view is
		// shown instead.
		if (isCrap()) {
			return errorView();
		}
		list.setAdapter(new DailyFeedAdapter(getModel().dailies()));
		return parent;
	}

	@Override
	public void onViewCreated(@NonNull final View view,
			@Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity) getActivity()).switchToDefaultBar();
		}
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}
}
