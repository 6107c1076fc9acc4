/*
 * Shows one course pack's sessions. The selected pack and its master come from getModel(); phones
 * show a header filled from them, and PackSessionsAdapter lists the sessions. The fragment is
 * registered on the default EventBus from onCreate to onDestroy, so NEXT_SESSION events can arrive
 * while it has no view, and the handler guards against that with null checks. The first
 * uncompleted session is scrolled to, selected on tablets, and selected again on each NEXT_SESSION
 * event. When the observed master list changes, the adapter is rebuilt from the model and the list
 * jumps straight to that session.
 */
package com.melraren.peace.meditations.sessions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.unlock.UnlockApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.databinding.FragmentPackSessionsBinding;
import com.melraren.peace.meditations.sessions.adapter.PackSessionsAdapter;
import com.melraren.peace.meditations.sessions.event.SessionEvent;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackSessionsFragment extends Hilt_PackSessionsFragment implements Observer<List<Master>> {

    /**
     * View binding set in onCreateView. Both onChanged and the delayed scroll read it, so it must
     * be set before either runs.
     */
    FragmentPackSessionsBinding binding;
    @Inject
    ConfigApi configApi;
    @Inject
    UnlockApi unlockApi;
    @Inject
    ImageLoaderApi imageLoaderApi;
    PackSessionsAdapter adapter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered in onCreate rather than with the view, pairing with the unregister call in
        // onDestroy.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        binding = FragmentPackSessionsBinding
                .inflate(inflater,
                        container,
                        false);
        Pack pack = getModel().getSelectedPack();
        Master master = getModel().findMaster();
        // A missing master returns the error view before the isCrap/noPack checks run. Either
        // error path skips all adapter setup, leaving adapter null.
        if (master == null) {
            return errorView();
        }
        if (isCrap() || noPack()) {
            return errorView();
        }
        View view = binding.getRoot();
        showSettingsBtn(view);
        final boolean isTablet = UiUtils.isTablet(getContext());
        if (isTablet) {
            binding.packTitle.setVisibility(View.GONE);
            binding.packSubtitle.setVisibility(View.GONE);
            binding.packDescription.setVisibility(View.GONE);
            view.findViewById(R.id.app_bar).setVisibility(View.GONE);
        } else {
            // Phone only: the pack supplies the header text, while the toolbar title and back
            // color come from the master.
            binding.packTitle.setText(pack.getTitle());
            binding.packSubtitle.setText(pack.getSubtitle());
            binding.packDescription.setText(pack.getDescription());
            setupToolbar(view);
            setTitle(master.getName());
            showBackBtn(view, BackAction.BACK);
            int color = UiUtils.parseColor(master.getStatusColor());
            setBackColor(view, color);
        }
        // Unlike the header text, the graphic is also loaded on tablets.
        String graphicUrl = UiResources.prepareSectionImage(master.getStatusColorCode());
        imageLoaderApi.loadImage(binding.packSessionsGraphic, graphicUrl);
        binding.sessionsList.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new PackSessionsAdapter(configApi,
                unlockApi,
                master,
                pack);
        binding.sessionsList.setAdapter(adapter);
        int select = defineSelect(pack);
        // Runs 500 ms later. On tablets, the same index is also marked as selected in the adapter.
        binding.sessionsList.postDelayed(
                () -> {
                    binding.sessionsList.smoothScrollToPosition(select);
                    if (isTablet) {
                        adapter.selectSession(true, select);
                    }
                },
                500
        );
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        restoreBackColor();
    }

    @Override
    public void onChanged(List<Master> pack) {
        Pack pack2;
        // The list argument is not read. Pack and master are fetched again from the model, and a
        // new adapter replaces the old one.
        pack2 = getModel().getSelectedPack();
        Master master = getModel().findMaster();
        if (master == null) return;
        if (isCrap() || noPack()) {
            return;
        }
        adapter = new PackSessionsAdapter(configApi,
                unlockApi,
                master,
                pack2);
        binding.sessionsList.setAdapter(adapter);
        int select = defineSelect(pack2);
        // Uses an immediate scrollToPosition, unlike the smooth scroll in onCreateView.
        binding.sessionsList.post(
                () -> binding.sessionsList.scrollToPosition(select)
        );
    }

    /**
     * ThreadMode.MAIN makes EventBus deliver on the main thread, so the adapter can be updated
     * directly here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContinueEvent(SessionEvent<?> event) {
        if (event.getCall() == SessionEvent.Call.NEXT_SESSION) {
            Pack pack = getModel().getSelectedPack();
            // adapter stays null until a view has been created, and getContext() is null once the
            // fragment is detached. Either case skips the event.
            if (adapter != null && pack != null && getContext() != null) {
                boolean isTablet = UiUtils.isTablet(getContext());
                int select = defineSelect(pack);
                adapter.selectSession(isTablet, select);
            }
        }
    }

    /**
     * Returns the index of the first session not yet completed. Empty lists and fully completed
     * packs both give 0; for example, completed, completed, open gives 2.
     */
    private int defineSelect(Pack pack) {
        List<Session> sessions = pack.getSessions();
        if (sessions.isEmpty()) {
            return 0;
        }
        int counter = 0;
        for (Session session : sessions) {
            if (!session.isCompleted()) {
                return counter;
            }
            counter++;
        }
        return 0;
    }

    @Override
    public ScreenView screenView() {
        return contentScreen(ScreenName.COURSES_PACK, false);
    }
}
