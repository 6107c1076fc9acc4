/*
 * Runs the tablet "more" screen as two panes. The menu fragment goes into the left pane when the
 * view is built. Main-thread EventBus events of type MORE_CALL_TABLET then set the right toolbar
 * title and do one of three things: place a new detail fragment in the right pane, re-post the
 * choice as MORE_CALL, or open the promote activity. Bus registration lasts from onCreate to
 * onDestroy. Both panes are emptied each time the view is destroyed.
 */
package com.melraren.peace.meditations.fragments.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.PromoteActivity;
import com.melraren.peace.meditations.fragments.base.BaseFragment;
import com.melraren.peace.meditations.fragments.home.MoreFragment;
import com.melraren.peace.meditations.fragments.more.DebugFragment;
import com.melraren.peace.meditations.fragments.more.DownloadFragment;
import com.melraren.peace.meditations.fragments.more.FeedbackFragment;
import com.melraren.peace.meditations.fragments.more.InfoFragment;
import com.melraren.peace.meditations.fragments.more.LegalFragment;
import com.melraren.peace.meditations.fragments.more.NotificationsFragment;
import com.melraren.peace.meditations.fragments.more.ReferenceFragment;
import com.melraren.peace.meditations.fragments.more.WhatNewFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.model.type.More;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MoreSettingsFragment extends BaseFragment {

    /**
     * Root of the inflated layout. The title setters look up their text views in it, so they
     * depend on onCreateView having run.
     */
    private View view;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registering in onCreate keeps this subscriber across view re-creation. The matching
        // unregister is in onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Removing both children here means a rebuilt view does not also hold the previous menu
        // and detail fragments.
        clearFragments();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_two_plane, container, false);

        setupToolbar(view);

        setLeftTitle(getString(R.string.more));

        // The right pane stays empty until the first MORE_CALL_TABLET event arrives.
        placeFragment(new MoreFragment(), R.id.left_navigation);

        return view;
    }

    private void setLeftTitle(String text) {
        TextView leftTextView = view.findViewById(R.id.toolbar_title_left);

        // If the layout has no view with this id, the title is skipped instead of throwing.
        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    private void setRightTitle(String text) {
        TextView rightTextView = view.findViewById(R.id.toolbar_title_right);

        if (rightTextView != null) {
            rightTextView.setText(text);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeBus<?> response) {
        switch (response.getCall()) {
            // The value of this call must be a More, or the cast throws. Any other call is
            // ignored.
            case MORE_CALL_TABLET:
                More more = (More) response.getValue();

                // UPGRADE and COMING_SOON leave the right title unchanged, because neither puts
                // anything in the right pane.
                if (more != More.UPGRADE && more != More.COMING_SOON) {
                    setRightTitle(getString(more.getResource()));
                }

                switch (more) {
                    case ACCOUNT:
                        // ACCOUNT and UPGRADE are not shown here. They are re-posted as MORE_CALL
                        // with the same value for another subscriber to act on.
                        EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.MORE_CALL, More.ACCOUNT));
                        break;
                    case UPGRADE:
                        EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.MORE_CALL, More.UPGRADE));
                        break;
                    case COMING_SOON:
                        PromoteActivity.start(getContext(), PromoteActivity.PromoteType.COMING_SOON);
                        break;
                    case NOTIFICATIONS:
                        // Each case builds a fresh fragment for the right pane. A More value with
                        // no case only changes the title.
                        placeFragment(new NotificationsFragment(), navigation());
                        break;
                    case INFO:
                        placeFragment(new InfoFragment(), navigation());
                        break;
                    case LEGAL:
                        placeFragment(new LegalFragment(), navigation());
                        break;
                    case WHAT_NEW:
                        placeFragment(new WhatNewFragment(), navigation());
                        break;
                    case REFERENCES:
                        placeFragment(new ReferenceFragment(), navigation());
                        break;
                    case FEEDBACK:
                        placeFragment(new FeedbackFragment(), navigation());
                        break;
                    case DOWNLOAD:
                        placeFragment(new DownloadFragment(), navigation());
                        break;
                    case DEBUG:
                        placeFragment(new DebugFragment(), navigation());
                        break;
                }
                break;
        }
    }

    private void clearFragments() {
        FragmentManager fragmentManager = getChildFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();

        // Both lookups use the child manager, so only fragments this screen placed are found. An
        // empty pane gives null and is skipped.
        Fragment leftFragment = fragmentManager.findFragmentById(R.id.left_navigation);
        Fragment rightFragment = fragmentManager.findFragmentById(navigation());

        try {
            if (rightFragment != null) {
                transaction.remove(rightFragment);
            }

            if (leftFragment != null) {
                transaction.remove(leftFragment);
            }

            // commitAllowingStateLoss lets the removal go through even after the state was saved,
            // where commit would throw. Any exception is printed and the teardown continues.
            transaction.commitAllowingStateLoss();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private int navigation() {
        return R.id.right_navigation;
    }
}
