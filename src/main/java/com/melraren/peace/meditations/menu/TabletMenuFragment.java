/*
 * Hosts the two-pane tablet menu, with MenuFragment in the left pane and a detail fragment for the
 * chosen entry in the right pane. Choices arrive on the main thread as HomeEvent MENU_CALL_TABLET
 * on the default EventBus, including the NOTIFICATIONS event that MenuFragment posts when its view
 * is created. For most entries the handler sets the right title and swaps in a new right-pane
 * fragment. Other entries are re-posted as MENU_CALL, start an activity or open a browser. The
 * fragment registers with the bus in onCreate and unregisters in onDestroy, and removes both child
 * fragments in onDestroyView.
 */
package com.melraren.peace.meditations.menu;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.download.DownloadFragment;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.fragments.AppearanceFragment;
import com.melraren.peace.meditations.menu.fragments.AudioFragment;
import com.melraren.peace.meditations.menu.fragments.DebugFragment;
import com.melraren.peace.meditations.menu.fragments.FeedbackFragment;
import com.melraren.peace.meditations.menu.fragments.GenderFragment;
import com.melraren.peace.meditations.menu.fragments.InfoFragment;
import com.melraren.peace.meditations.menu.fragments.LanguageFragment;
import com.melraren.peace.meditations.menu.fragments.LegalFragment;
import com.melraren.peace.meditations.menu.fragments.NotificationsFragment;
import com.melraren.peace.meditations.menu.fragments.OtherAppsFragment;
import com.melraren.peace.meditations.menu.fragments.ReferenceFragment;
import com.melraren.peace.meditations.menu.fragments.ResetFragment;
import com.melraren.peace.meditations.menu.fragments.WhatNewFragment;
import com.melraren.peace.meditations.privacy.PrivacySettingsFragment;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.utils.AppUtils;

import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabletMenuFragment extends BaseFragment {
    /**
     * Root of the two-pane layout, set in onCreateView and used to find the toolbar titles.
     */
    private View view;

    /**
     * Removes the right pane, then the left, in a single transaction. commitAllowingStateLoss lets
     * the commit go through even after the state has been saved, and any exception is only
     * printed.
     */
    private void clearFragments() {
        final FragmentManager fm = getChildFragmentManager();
        final FragmentTransaction transaction = fm.beginTransaction();
        final Fragment left = fm.findFragmentById(R.id.left_navigation);
        final Fragment right = fm.findFragmentById(R.id.right_navigation);
        try {
            if (right != null) {
                transaction.remove(right);
            }
            if (left != null) {
                transaction.remove(left);
            }
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Every detail fragment goes to the right pane; the left pane only ever holds the MenuFragment
     * placed in onCreateView.
     */
    private int navigation() {
        return R.id.right_navigation;
    }

    private void setLeftTitle(String title) {
        final TextView textView = view.findViewById(R.id.toolbar_title_left);
        // If the layout has no such title view, the call does nothing.
        if (textView != null) {
            textView.setText(title);
        }
    }

    private void setRightTitle(String setting) {
        final TextView textView = view.findViewById(R.id.toolbar_title_right);
        if (textView != null) {
            textView.setText(setting);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate happens before onCreateView places MenuFragment, so the
        // NOTIFICATIONS event that fragment posts on tablets finds this subscriber.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_two_plane, container, false);
        setupToolbar(view);
        setLeftTitle(getString(R.string.menu));
        showBackBtn(view, BackAction.BACK);
        placeFragment(new MenuFragment(), R.id.left_navigation);
        return view;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Child fragments are removed with the view, so a later onCreateView starts with empty
        // panes before adding MenuFragment again.
        clearFragments();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeEvent<?> event) {
        // requireNonNull throws on an event with no call; calls other than MENU_CALL_TABLET are
        // not matched and are ignored.
        switch (Objects.requireNonNull(event.getCall())) {
            case MENU_CALL_TABLET:
                // Assumes MENU_CALL_TABLET events carry a Menu: any other type throws
                // ClassCastException, and a null value throws when its title is read.
                final Menu menuItem = (Menu) event.getValue();
                // PRO and COMING_SOON do not change the right pane, so its current title is kept.
                if (menuItem != Menu.PRO && menuItem != Menu.COMING_SOON) {
                    setRightTitle(getString(menuItem.getTitle()));
                }
                // Each pane entry places a new fragment instance every time it is chosen.
                switch (menuItem) {
                    case INFO:
                        placeFragment(new InfoFragment(), navigation());
                        break;
                    case WHAT_NEW:
                        placeFragment(new WhatNewFragment(), navigation());
                        break;
                    case LEGAL:
                        placeFragment(new LegalFragment(), navigation());
                        break;
                    case LANGUAGE:
                        placeFragment(new LanguageFragment(), navigation());
                        break;
                    case OTHER_APPS:
                        placeFragment(new OtherAppsFragment(), navigation());
                        break;
                    case RESET:
                        placeFragment(new ResetFragment(), navigation());
                        break;
                    case FEEDBACK:
                        placeFragment(new FeedbackFragment(), navigation());
                        break;
                    case GENDER:
                        placeFragment(new GenderFragment(), navigation());
                        break;
                    case REFERENCES:
                        placeFragment(new ReferenceFragment(), navigation());
                        break;
                    case COMING_SOON:
                        // Opens in its own activity, so the right pane stays as it was.
                        PromoteActivity.start(getContext(), PromoteActivity.PromoteType.COMING_SOON);
                        break;
                    case PRO:
                        // Re-posted as MENU_CALL, which this handler does not match, so the event
                        // does not loop back here.
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, Menu.PRO));
                        break;
                    case DOWNLOAD:
                        placeFragment(new DownloadFragment(), navigation());
                        break;
                    case LOW_INCOME:
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, Menu.LOW_INCOME));
                        break;
                    case AUDIO:
                        placeFragment(new AudioFragment(), navigation());
                        break;
                    case ACCOUNT:
                        EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, Menu.ACCOUNT));
                        break;
                    case APPEARANCE:
                        placeFragment(new AppearanceFragment(), navigation());
                        break;
                    case DEBUG:
                        placeFragment(new DebugFragment(), navigation());
                        break;
                    case NOTIFICATIONS:
                        placeFragment(new NotificationsFragment(), navigation());
                        break;
                    case SHARING_OPTIONS:
                        placeFragment(new PrivacySettingsFragment(), navigation());
                        break;
                    case PRIVACY_POLICY:
                        // The policy opens in a browser instead of a pane.
                        AppUtils.followToBrowser(getContext(), "https://policy.example/privacy-policy/00000000");
                        break;
                    // Headers and RESEARCH do nothing here; RESEARCH, REFERENCES and DEBUG are
                    // also removed from the list by MenuFragment's filter, so the list never
                    // offers them.
                    case MEDITATIONS:
                    case RESEARCH:
                    case PRIVACY:
                    case OTHER:
                    case SETTINGS:
                        break;
                }
                break;
        }
    }
}
