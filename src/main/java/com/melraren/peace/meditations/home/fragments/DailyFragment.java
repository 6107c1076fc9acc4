/*
 * Fragment that shows the daily list. It inflates the shared packs layout, sets the home header
 * subtitle, and fills a vertical RecyclerView with a DailyAdapter built from the model's dailies()
 * and the two injected APIs. Hilt injects imageLoaderApi and purchaseApi during attach, before
 * onCreateView runs.
 */
package com.melraren.peace.meditations.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.databinding.FragmentPacksBinding;
import com.melraren.peace.meditations.home.adapter.DailyAdapter;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DailyFragment extends Hilt_DailyFragment {

    @Inject
    ImageLoaderApi imageLoaderApi;
    @Inject
    PurchaseApi purchaseApi;
    FragmentPacksBinding binding;

    public DailyFragment() { }

    @Override
    public void onResume() {
        super.onResume();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPacksBinding.inflate(inflater, container, false);
        updateHomeHeaderSubtitle(R.string.home_header_subtitle_daily);

        final LinearLayoutManager manager = new LinearLayoutManager(getContext());
        binding.packsRecycle.setLayoutManager(manager);

        // When isCrap() is true, cleanup() runs and null is returned, so the fragment gets no view
        // and both the adapter and triggerContent() are skipped; the layout manager is already set
        // by then.
        if (isCrap()) {
            cleanup();
            return null;
        }

        final DailyAdapter adapter = new DailyAdapter(
                imageLoaderApi,
                purchaseApi,
                getModel().dailies()
        );
        binding.packsRecycle.setAdapter(adapter);
        // Asks the home view model for content only after the adapter is attached.
        homeViewModel.triggerContent();
        return binding.getRoot();
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.DAILY);
    }
}
