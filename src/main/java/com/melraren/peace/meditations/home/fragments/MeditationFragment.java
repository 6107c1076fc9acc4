/*
 * Shows the masters as a grid of groups and keeps the grid redrawn when the observed master list
 * changes. onCreate fetches the preference service from AppServices, while Hilt injects the config
 * and image-loader services. onCreateView wraps each master from getModel().masters() in a
 * MasterGroup and gives the groups to a MeditationAdapter along with a pack width sized to the
 * column count. It then restores the saved collapse state or expands every group. onCreate must
 * run first because onCreateView passes preferenceApi to both the adapter and CollapseManager.
 */
package com.melraren.peace.meditations.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.GridLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.databinding.FragmentPacksBinding;
import com.melraren.peace.meditations.home.adapter.MeditationAdapter;
import com.melraren.peace.meditations.home.model.MasterGroup;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.common.CollapseManager;

import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class MeditationFragment extends Hilt_MeditationFragment implements Observer<List<Master>> {

    FragmentPacksBinding binding;

    /**
     * Unlike the two fields below, this is not injected; it is assigned in onCreate.
     */
    PreferenceApi preferenceApi;
    @Inject ConfigApi configApi;
    @Inject ImageLoaderApi imageLoaderApi;

    /**
     * Stays null until onCreateView gets past the isCrap check, which is why onChanged tests it.
     */
    private MeditationAdapter adapter;

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        preferenceApi = AppServices.get(PreferenceApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        binding = FragmentPacksBinding.inflate(inflater, container, false);
        updateHomeHeaderSubtitle(R.string.home_header_subtitle_med);

        final int spans = getResources().getInteger(R.integer.pack_spans_count);
        GridLayoutManager glm = new GridLayoutManager(getContext(), spans);
        binding.packsRecycle.setLayoutManager(glm);
        binding.packsRecycle.setHasFixedSize(true);

        // When isCrap() holds, cleanup runs and no view is returned, so adapter stays null.
        if (isCrap()) {
            cleanup();
            return null;
        }

        final int width = UiUtils.fixPackSize(requireActivity(), spans, R.dimen.pack_offset);

        // One group per master, in the order masters() returns them.
        final List<MasterGroup> groups = new LinkedList<>();
        for (final Master master : getModel().masters()) groups.add(new MasterGroup(master));

        adapter = new MeditationAdapter(imageLoaderApi, configApi, preferenceApi, groups, width);
        binding.packsRecycle.setAdapter(adapter);

        // prepareState receives the adapter's item count, and a null result means nothing to
        // restore, so every group is expanded instead.
        final Bundle collapseState = CollapseManager.getInstance()
                .prepareState(preferenceApi, adapter.getItemCount());

        if (collapseState != null) adapter.onRestoreInstanceState(collapseState);
        else adapter.expandAll();

        // With spans = 2, an item of view type 2 takes both columns and stands alone on its row,
        // while other items take one column each, two per row.
        glm.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                // View type 2 fills the whole row
                return adapter.getItemViewType(position) == 2
                        ? spans : 1;
            }
        });


        return binding.getRoot();

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onChanged(final List<Master> models) {
        // The new list itself is not passed on; only a full adapter refresh is requested.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.COURSES);
    }
}
