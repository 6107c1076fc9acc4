/*
 * Builds the profile screen: a premium row, an account row, a filtered menu list and a history
 * entry. Each tap posts a HomeEvent on the default EventBus, either MENU_CALL with a one-item
 * ProfileMenu array or PROGRESS_CALL with a ProgressMenu array. onCreate fetches the services from
 * AppServices and an activity-scoped ProgressViewModel. onCreateView inflates the binding and
 * fills the premium row and menu. onResume refreshes the account row on each return to the screen,
 * so a sign-in or sign-out made elsewhere shows up. updateAccount relies on onCreate and
 * onCreateView having run, since it uses both accountApi and binding.
 */
package com.melraren.peace.meditations.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.databinding.FragmentProfileBinding;
import com.melraren.peace.meditations.home.adapter.ProfileMenuAdapter;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.progress.ProgressViewModel;
import com.melraren.peace.meditations.progress.model.ProgressMenu;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class ProfileFragment extends Hilt_ProfileFragment implements ProfileMenuAdapter.OnProfileMenuAction {

    FragmentProfileBinding binding;

    AccountApi accountApi;
    ConcessionApi concessionApi;
    PurchaseApi purchaseApi;
    ProgressViewModel progressViewModel;

    @Override
    public void onResume() {
        super.onResume();
        updateAccount();
    }

    @Override
    public void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The provider is keyed to the activity, so this instance is shared with other users of
        // the same activity.
        progressViewModel = new ViewModelProvider(requireActivity()).get(ProgressViewModel.class);
        accountApi = AppServices.get(AccountApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        binding = FragmentProfileBinding.inflate(inflater, container, false);
        updateHomeHeaderSubtitle(R.string.home_header_subtitle_profile);
        updatePremium();

        final LinearLayoutManager llm = new LinearLayoutManager(getContext());
        binding.profileMenuList.setLayoutManager(llm);

        // filter removes entries in place, so the list from ProfileMenu.items() must allow
        // removal.
        final ProfileMenuAdapter menuAdapter =
                new ProfileMenuAdapter(filter(ProfileMenu.items()), this);
        binding.profileMenuList.setAdapter(menuAdapter);

        binding.profileHistory.setOnClickListener(view -> openProgress(ProgressMenu.HISTORY));

        return binding.getRoot();

    }

    /**
     * The premium row's icon, title and listener are set by id lookups on the root, and a tap
     * posts PRO. PRO is removed from the menu list, so this row is its only entry point.
     */
    private void updatePremium() {

        ((ImageView) binding.getRoot().findViewById(R.id.item_profile_icon))
                .setImageResource(R.drawable.ic_upgrade);

        ((TextView) binding.getRoot().findViewById(R.id.item_profile_title))
                .setText(R.string.premium);
        binding.getRoot().findViewById(R.id.item_profile)
                .setOnClickListener(view -> EventBus.getDefault()
                        .post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, new ProfileMenu[]{ProfileMenu.PRO})));

    }

    /**
     * A signed-out user sees the not-logged-in text and the create-or-login label; tapping the row
     * posts ACCOUNT either way.
     */
    private void updateAccount() {

        final boolean singedIn = accountApi.isSingedIn();
        binding.profileAccountEmail
                .setText(singedIn ? accountApi.getEmail() : getString(R.string.not_logged_in));

        binding.profileAccountEdit.setText(singedIn
                ? R.string.edit
                : R.string.create_account_or_login);

        binding.profileAccount.setOnClickListener(view -> EventBus.getDefault()
                .post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, new ProfileMenu[]{ProfileMenu.ACCOUNT})));

    }

    @Override
    public void onOpen(final ProfileMenu item) {
        // The item is wrapped in a one-element array, matching the other MENU_CALL posts.
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, new ProfileMenu[]{item}));
    }

    public void openProgress(final ProgressMenu item) {
        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.PROGRESS_CALL, new ProgressMenu[]{item}));
    }

    /**
     * For example, a premium, signed-in user whose gender is available loses LOW_INCOME and
     * COMING_SOON plus the six entries removed below, but keeps GENDER. Removing an entry that is
     * absent leaves the list unchanged.
     */
    private List<ProfileMenu> filter(final List<ProfileMenu> menus) {

        if (purchaseApi.isPremium()) {
            menus.remove(ProfileMenu.LOW_INCOME);
        }

        if (accountApi.isSingedIn()) menus.remove(ProfileMenu.COMING_SOON);
        if (!accountApi.isGenderAvailable()) menus.remove(ProfileMenu.GENDER);

        // These entries are removed in every case; PRO and ACCOUNT are reached through their own
        // rows instead.
        menus.remove(ProfileMenu.REFERENCES);
        menus.remove(ProfileMenu.RESEARCH);
        menus.remove(ProfileMenu.PRO);
        menus.remove(ProfileMenu.ACCOUNT);
        menus.remove(ProfileMenu.DEBUG);
        menus.remove(ProfileMenu.EVENTS);

        return menus;

    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.PROFILE);
    }
}
