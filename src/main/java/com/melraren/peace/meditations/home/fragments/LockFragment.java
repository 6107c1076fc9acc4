/*
 * Builds a locked-session panel whose upgrade text, when tapped, posts a SHOW_LOCKED_MESSAGE
 * HomeEvent on the default EventBus. The panel must be created through instance, which stores the
 * SessionState in the arguments bundle. onCreateView reads that state back and attaches it to the
 * event. The upgrade text gets a rounded background in the master's status color when
 * homeViewModel finds a master, else the app accent color.
 */
package com.melraren.peace.meditations.home.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

public class LockFragment extends BaseModelFragment {

    public static LockFragment instance(final SessionState state) {

        final LockFragment fragment = new LockFragment();

        final Bundle args = new Bundle();
        // The canonical class name is the bundle key, and onCreateView reads the state back under
        // the same key, so the two must stay identical.
        args.putParcelable(LockFragment.class.getCanonicalName(), state);
        fragment.setArguments(args);

        return fragment;

    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull final LayoutInflater inflater,
                             @Nullable final ViewGroup container,
                             @Nullable final Bundle savedInstanceState) {

        final View inflated = inflater.inflate(R.layout.fragment_lock, container, false);

        final View upgradeText = inflated.findViewById(R.id.lock_upgrade_text);
        final Master master = homeViewModel.findMaster();

        // A null master falls back to the accent color from resources, so the background is always
        // set.
        final @ColorInt int bgColor = master != null
                ? UiUtils.parseColor(master.getStatusColor())
                : ContextCompat.getColor(requireContext(), R.color.accent);

        upgradeText.setBackground(UiUtils.roundRect(getContext(), bgColor, 5, 30));

        // This reads the arguments written by instance; a fragment built without instance has no
        // arguments here.
        final SessionState state =
                getArguments().getParcelable(LockFragment.class.getCanonicalName());

        // The state goes out as the payload itself, as SessionState's own post does.
        upgradeText.setOnClickListener(view -> EventBus.getDefault()
                .post(new HomeEvent<>(HomeEvent.Call.SHOW_LOCKED_MESSAGE, state)));

        return inflated;

    }

}
