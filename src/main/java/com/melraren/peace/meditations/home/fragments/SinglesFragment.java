/*
 * Fragment that shows single sessions in a centred, wrapping Flexbox grid. onCreateView copies the
 * model's singles(), appends one extra description item, and hands the list to a SinglesAdapter.
 * The adapter also gets a card size that UiUtils.fixPackSize computes from the activity, a span
 * count and a margin. As an Observer of single lists, the fragment only asks that adapter to
 * redraw.
 */
package com.melraren.peace.meditations.home.fragments;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.google.android.flexbox.AlignItems;
import com.google.android.flexbox.FlexDirection;
import com.google.android.flexbox.FlexWrap;
import com.google.android.flexbox.FlexboxLayoutManager;
import com.google.android.flexbox.JustifyContent;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.databinding.FragmentPacksBinding;
import com.melraren.peace.meditations.home.adapter.SinglesAdapter;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class SinglesFragment extends Hilt_SinglesFragment implements Observer<List<Single>> {

    @Inject
    ImageLoaderApi imageLoaderApi;
    @Inject
    ConfigApi configApi;
    FragmentPacksBinding binding;
    /**
     * Stays null until onCreateView gets past the isCrap() check, which is why onChanged tests it.
     */
    private StickyHeaderGridAdapter adapter;

    public SinglesFragment() { }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPacksBinding.inflate(inflater, container, false);
        updateHomeHeaderSubtitle(R.string.home_header_subtitle_single);

        // Bails out before any layout setup: cleanup() runs and a null view is returned.
        if (isCrap()) {
            cleanup();
            return null;
        }

        FlexboxLayoutManager manager = new FlexboxLayoutManager(getContext(), FlexDirection.ROW, FlexWrap.WRAP);
        manager.setJustifyContent(JustifyContent.CENTER);
        manager.setAlignItems(AlignItems.CENTER);
        binding.packsRecycle.setLayoutManager(manager);

        final List<Single> singleList = getModel().singles();

        // Copies into a new LinkedList so that appending the extra item leaves the model's list
        // untouched.
        final List<Single> items = new LinkedList<>(singleList);
        // Trailing item that holds only the description text and an empty packs list, placed after
        // every real single.
        final Single single = new Single();
        single.setDescription(getString(R.string.single_description));
        single.setPacks(new LinkedList<>());
        items.add(single);

        // The span count is read as a float dimension resource, so it can differ per screen
        // configuration.
        final float spansCount = AppUtils.getFloat(getResources(), R.dimen.singles_spans_count);
        final int fixPackSize = UiUtils.fixPackSize(requireActivity(), spansCount, R.dimen.medium_margin);

        // Card bounds are fixPackSize wide and 0.675 of that high, truncated to int; a width of
        // 400 gives a height of 270.
        adapter = new SinglesAdapter(
                imageLoaderApi,
                configApi,
                items,
                new Rect(0, 0, fixPackSize, (int) (fixPackSize * 0.675f)));
        binding.packsRecycle.setAdapter(adapter);

        return binding.getRoot();
    }

    @Override
    public void onChanged(List<Single> masters) {
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.SINGLES);
    }
}
