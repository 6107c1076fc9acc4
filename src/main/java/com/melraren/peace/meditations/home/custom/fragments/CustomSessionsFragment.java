/*
 * Shows the user's custom sessions in a list and lets them edit, delete, add and open them.
 * CustomSessionsViewModel and HomeViewModel are taken from the activity, so their state is shared
 * with other screens of the same activity. LiveData observers registered in onCreateView drive the
 * loading indicator, rebuild the adapter on each new list, post an event to open the builder and
 * forward deletions to the adapter. The adapter calls back into this fragment through
 * OnCustomSessionAction, and those callbacks hand the work on to the view model.
 */
package com.melraren.peace.meditations.home.custom.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.custom.CustomRecord;
import com.melraren.peace.meditations.databinding.FragmentCustomSessionsBinding;
import com.melraren.peace.meditations.home.HomeViewModel;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel;
import com.melraren.peace.meditations.home.custom.adapter.CustomSessionsAdapter;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.home.custom.state.CustomSessionsState;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class CustomSessionsFragment extends Hilt_CustomSessionsFragment implements CustomSessionsAdapter.OnCustomSessionAction {
    @Inject
    ConfigApi configApi;
    @Inject
    PurchaseApi purchaseApi;
    FragmentCustomSessionsBinding binding;
    CustomSessionsAdapter adapter;
    CustomSessionsViewModel customSessionsViewModel;
    HomeViewModel homeViewModel;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both view models are scoped to the activity rather than to this fragment, so other
        // fragments of the activity get the same instances and state.
        customSessionsViewModel = new ViewModelProvider(requireActivity()).get(CustomSessionsViewModel.class);
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentCustomSessionsBinding.inflate(inflater, container, false);
        UiUtils.styleRefresh(binding.customRefresh);
        // The swipe gesture is turned off, so the refresh view only shows the spinner driven by
        // the loading state and the user cannot start a refresh by pulling.
        binding.customRefresh.setEnabled(false);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        binding.customList.setLayoutManager(layoutManager);
        binding.customEdit.setOnClickListener(v -> {
            // The button's tag holds the current mode. A null tag, as on first display before
            // updateEditBtn runs, counts as not editing.
            boolean isEdit = v.getTag() != null && (Boolean) v.getTag();
            // The mode flips before acting, so a tap while editing shows the dots icon again and
            // saves. A tap while not editing shows the done icon and enters edit mode. Either way
            // the button stays visible.
            updateEditBtn(!isEdit, true);
            if (isEdit) {
                onTriggerSave();
            } else {
                onTriggerEdit();
            }
        });

        customSessionsViewModel.getLoadingState()
                .observe(getViewLifecycleOwner(), isLoading -> {
                    if (isLoading == null) {
                        return;
                    }
                    binding.customRefresh.setRefreshing(isLoading);
                });

        customSessionsViewModel.getCustomSessionsState()
                .observe(getViewLifecycleOwner(), list -> {
                    List<CustomSessionEntity> customRecordEntities = list.getEntities();
                    // A new adapter is built for each emitted list, so any edit mode held by the
                    // previous adapter is lost and the button is reset to non-edit below.
                    adapter = new CustomSessionsAdapter(customRecordEntities, this);
                    binding.customList.setAdapter(adapter);
                    // The edit button shows only when there are at least two entities. For
                    // example, a list of one gives size 1 > 1 = false, so the button is hidden.
                    updateEditBtn(false, customRecordEntities.size() > 1);
                });
        customSessionsViewModel.getEditOrCreateState()
                .observe(getViewLifecycleOwner(), item -> {
                    if (item == null) {
                        return;
                    }
                    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.OPEN_CUSTOM_BUILDER));
                });

        customSessionsViewModel.getDeletionState()
                .observe(getViewLifecycleOwner(), position -> {
                    if (position == null || position.isEmpty()) {
                        return;
                    }
                    // The adapter used here is whichever one the last session-list emission
                    // created.
                    adapter.listDeleted(position);
                });

        // The refresh runs each time the view is created, after the observers are attached, so the
        // results it produces reach this view.
        customSessionsViewModel.refresh();
        return binding.getRoot();
    }

    private void updateEditBtn(boolean isEdit, boolean isVisible) {
        binding.customEdit.setImageResource(isEdit ? R.drawable.ic_done : R.drawable.ic_dots);
        binding.customEdit.setTag(isEdit);
        binding.customEdit.setVisibility(isVisible ? View.VISIBLE : View.GONE);
    }

    private void onTriggerEdit() {
        adapter.setEditMode(true);
    }

    private void onTriggerSave() {
        adapter.setEditMode(false);
        customSessionsViewModel.saveChanges();
    }

    @Override
    public void onAdd() {
        customSessionsViewModel.addItem();
    }

    @Override
    public void onEdit(int id, CustomSessionEntity item) {
        customSessionsViewModel.setEditOrCreateItem(item);
    }

    @Override
    public void onDelete(int id, CustomSessionEntity item) {
        customSessionsViewModel.deleteItem(item);
    }

    @Override
    public void onOpen(CustomSessionEntity customISessionEntity) {
        // The checks run in this order: a disallowed multi-tap ends the call silently, and a
        // non-premium user is sent to the paywall before any session data is read.
        if (configApi.isMultiTapDisallowed()) {
            return;
        }
        if (!purchaseApi.isPremium()) {
            openPaywall();
            return;
        }
        Pair<Master, Pack> customData = homeViewModel.getCustomData();
        if (customData == null) {
            Logger.e("Failed to open a custom session. Lack of data.");
            return;
        }
        List<CustomRecord> customRecords = homeViewModel.getCustomRecords();
        // The selected pack is stored on the shared HomeViewModel before the session is opened.
        homeViewModel.setSelectedPack(customData.second);
        customSessionsViewModel.open(requireContext(), customData.first, customData.second, customRecords, customISessionEntity);
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.CUSTOM);
    }
}
