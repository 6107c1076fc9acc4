/*
 * Shows meditation packs as a grid of headers and items, with the column count read from a
 * resource and each header spanning a full row. onCreateView loads the toolbar logo and returns
 * the error view when the model is empty. Otherwise it builds a MeditationAdapter from the model's
 * fetched data plus a size offset from UIUtils.fixPackSize. It observes lists of Master, and
 * onChanged only re-notifies the existing adapter. Unlike the other home fragments, it keeps
 * ModelFragment's default hangOn registration with the Master class.
 */
package com.melraren.peace.meditations.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.HomeActivity;
import com.melraren.peace.meditations.adapter.MeditationAdapter;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

public class MeditationFragment extends ModelFragment implements Observer<List<Master>> {

	private StickyHeaderGridAdapter adapter;

	@Override
	public View onCreateView(final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState) {
		final View parent = inflater.inflate(R.layout.fragment_meditation, container, false);

		final ImageView toolLogo = parent.findViewById(R.id.toolbar_logo);
		final ImageLoaderApi imageLoader = AppServices.get(ImageLoaderApi.class);
		if (imageLoader != null) {
			imageLoader.loadImage(toolLogo, AppUtils.buildToolbarPath());
		}

		final RecyclerView list = parent.findViewById(R.id.meditation_list);
		// This count sets both the grid's columns and a header's span. For example, with 3 columns
		// a header covers 3 spans and each pack covers 1.
		final int packCount = getResources().getInteger(R.integer.pack_spans_count);
		final GridLayoutManager manager = new GridLayoutManager(getContext(), packCount);
		list.setLayoutManager(manager);
		list.setHasFixedSize(true);

		if (isCrap()) {
			return errorView();
		}

		// The offset is computed from the same column count, so it matches the grid it is applied
		// to.
		final int additional = UIUtils.fixPackSize(getActivity(), packCount, R.dimen.pack_offset);
		adapter = new MeditationAdapter(getModel().fetch(), additional);
		list.setAdapter(adapter);
		manager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
			@Override
			public int getSpanSize(final int position) {
				// Headers (view type 0) span the whole row
				return adapter.getItemViewType(position) == 0 ? packCount : 1;
			}
		});
		return parent;
	}

	@Override
	public void onViewCreated(@NonNull final View view, @Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		if (getActivity() instanceof HomeActivity) {
			((HomeActivity)getActivity()).switchToDefaultBar();
		}
	}

	@Override
	public void onChanged(@Nullable final List<Master> cats) {
		// adapter stays null when the error view was returned, so a change then does nothing. The
		// cats list itself is not passed to the adapter.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		}
	}
}
