/*
 * Gives fragments shared access to the home selection: each instance gets the activity-scoped
 * HomeViewModel in onCreate, so fragments of one activity read the same master, pack and session.
 * Unless shouldHang is overridden to return false, the fragment registers with the model under
 * getHangClass on creation and unregisters in onDestroy. Helpers query that selection and build
 * screen-view events. cleanup unregisters, sets the dropped flag and calls removeFragment.
 */
package com.melraren.peace.meditations.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.home.HomeViewModel;

public abstract class BaseModelFragment extends BaseFragment {

    protected HomeViewModel homeViewModel;
    private boolean dropped = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Scoped to the activity, not this fragment, so sibling fragments share one instance and
        // its selection.
        homeViewModel = new ViewModelProvider(requireActivity()).get(HomeViewModel.class);

        if (shouldHang()) {
            homeViewModel.hangOn(this, getHangClass());
        }
    }

    /**
     * Subclasses override this to register under another type; the default is Master.class.
     */
    protected Class<?> getHangClass() {
        return Master.class;
    }

    protected HomeViewModel getModel() {
        return homeViewModel;
    }

    protected boolean isDaily() {
        return getModel().getSelectedPack() instanceof Daily;
    }

    protected boolean isSingles() {
        return getModel().findMaster() instanceof Single;
    }

    /**
     * Each id is null when its object is absent, and the session id is looked up only when session
     * is true; with session false and a selected pack, the event carries the master and pack ids
     * and a null session id.
     */
    protected ScreenView contentScreen(ScreenName screenName, boolean session) {
        Master master = homeViewModel.findMaster();
        Pack pack = homeViewModel.getSelectedPack();
        Session item = session ? homeViewModel.getSelectedSession() : null;

        return ScreenView.of(screenName,
                master != null ? master.getId() : null,
                pack != null ? pack.getId() : null,
                item != null ? item.getId() : null);
    }

    protected boolean isCrap() {
        return getModel().isEmpty();
    }

    protected boolean noSession() {
        return getModel().getSelectedSession() == null;
    }

    protected boolean noPack() {
        return getModel().getSelectedPack() == null;
    }

    protected void drop() {
        this.dropped = true;
    }

    public boolean isDropped() {
        return dropped;
    }

    protected void hangOut() {
        getModel().hangOut(this);
    }

    /**
     * Calls hangOut whatever shouldHang returns; when it returns true, onDestroy calls hangOut
     * again later.
     */
    protected void cleanup() {
        hangOut();
        drop();
        removeFragment();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Uses the same check as onCreate, so only fragments that registered call hangOut here.
        if (shouldHang()) {
            hangOut();
        }
    }

    protected boolean shouldHang() {
        return true;
    }
}
