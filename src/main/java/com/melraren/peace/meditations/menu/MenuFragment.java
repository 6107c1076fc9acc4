/*
 * Shows the menu as a list of sections, one per header in Menu, each holding that header's
 * children after filtering by account, purchase and concession state. Services are looked up in
 * onCreate, and the view and adapter are built in onCreateView. The section list is rebuilt on
 * every onResume, so sign-in or purchase changes made elsewhere show when the user comes back. The
 * adapter gets this same list instance, so the fragment refills it in place and then notifies the
 * adapter. On tablets it also posts an event asking the right pane to show notifications.
 */
package com.melraren.peace.meditations.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentMenuBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.adapter.MenuSectionAdapter;
import com.melraren.peace.meditations.menu.entities.MenuSection;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MenuFragment extends BaseFragment {

    /**
     * Shared by reference with the adapter, so it must be changed in place; a new list would not
     * reach the adapter.
     */
    private final LinkedList<MenuSection> menuSections = new LinkedList<>();
    FragmentMenuBinding binding;
    MenuSectionAdapter adapter;
    private PreferenceApi preferenceApi;
    private PurchaseApi purchaseApi;
    private ConfigApi configApi;
    private AccountApi accountApi;
    private ConcessionApi concessionApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These must be set before onCreateView and onResume, because the adapter and filter read
        // them.
        preferenceApi = AppServices.get(PreferenceApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        configApi = AppServices.get(ConfigApi.class);
        accountApi = AppServices.get(AccountApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentMenuBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.menu);
        showBackBtn(binding.getRoot(), BackAction.BACK);
        binding.menuRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new MenuSectionAdapter(menuSections, preferenceApi, purchaseApi, configApi);
        binding.menuRecycle.setAdapter(adapter);
        if (UiUtils.isTablet(getContext())) {
            // on tablet we show notifications by default on right plane
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL_TABLET, Menu.NOTIFICATIONS));
        }
        return binding.getRoot();
    }

    @Override
    public void onResume() {
        super.onResume();
        buildMenu();
        // The null check guards against a resume that runs before onCreateView has created the
        // adapter.
        if (adapter != null) adapter.notifyDataSetChanged();
    }

    /**
     * Example: for SETTINGS the inner scan collects ACCOUNT through GENDER, seven items in
     * declaration order; if gender is unavailable, filter drops GENDER and six remain. A header
     * whose children are all filtered out still gets a section, with an empty list.
     */
    private void buildMenu() {
        menuSections.clear();
        for (final Menu menu : Menu.values()) {
            if (!menu.isHeader()) continue;
            final List<Menu> list = new LinkedList<>();
            for (final Menu filter : Menu.values()) {
                if (filter.getHeader() != menu) continue;
                list.add(filter);
            }
            filter(list);
            // getString needs the fragment to be attached, which holds during onResume.
            menuSections.add(new MenuSection(getString(menu.getTitle()), list));
        }
    }

    /**
     * Removes entries by value; remove does nothing for an absent item. REFERENCES, RESEARCH and
     * DEBUG are always removed. LOW_INCOME stays only when a concession should be shown and the
     * user is not premium. COMING_SOON is hidden for signed-in users, and GENDER is hidden when
     * gender is unavailable.
     */
    private void filter(List<Menu> items) {
        if (!concessionApi.shouldShowConcession() || purchaseApi.isPremium()) {
            items.remove(Menu.LOW_INCOME);
        }
        items.remove(Menu.REFERENCES);
        if (accountApi.isSingedIn()) {
            items.remove(Menu.COMING_SOON);
        }
        if (!accountApi.isGenderAvailable()) {
            items.remove(Menu.GENDER);
        }
        items.remove(Menu.RESEARCH);
        items.remove(Menu.DEBUG);
    }
}
