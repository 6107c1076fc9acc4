/*
 * Lists the sessions of the model's selected pack for the master found in the model, and scrolls
 * to the first session not yet completed. On phones it fills the title, subtitle, description,
 * toolbar name and navigation background. On tablets it hides them and marks that session
 * selected. As an observer of Master lists, it rebuilds the adapter and jumps to that session when
 * the data changes. While it is registered on the default EventBus, a NEXT_SESSION call reselects
 * the first session that is not completed.
 */
package com.melraren.peace.meditations.fragments.meditation;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.SessionsAdapter;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.model.event.NavigationBus;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class PackFragment extends ModelFragment implements Observer<List<Master>> {

    /**
     * Kept as a field so onChanged can swap the adapter once the view exists. It stays null until
     * onCreateView gets past the error checks.
     */
    private RecyclerView sessionsRecycle;
    private SessionsAdapter adapter;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lasts from onCreate to onDestroy, so events also arrive while no view
        // exists. EventBus throws if the same object is registered twice, so this must stay paired
        // with the unregister call.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack, container, false);
        TextView title = view.findViewById(R.id.pack_title);
        TextView subtitle = view.findViewById(R.id.pack_subtitle);
        TextView description = view.findViewById(R.id.pack_description);

        Pack selectedPack = getModel().getSelectedPack();
        Master master = getModel().findMaster();
        // The views are already inflated by this point, but on failure they are discarded and the
        // base error view is returned.
        if (master == null || isCrap() || noPack()) return errorView();
        boolean tablet = UIUtils.isTablet(getContext());
        if (tablet) {
            title.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            view.findViewById(R.id.peace_app_bar).setVisibility(View.GONE);
        } else {
            title.setText(selectedPack.getTitle());
            subtitle.setText(selectedPack.getSubtitle());
            description.setText(selectedPack.getDescription());

            setupToolbar(view);
            setTitle(master.getName());
            // The toolbar background is an image path built from the pack's nav bar name under
            // Navigation.
            setToolGround(AppUtils.resourcePath("Navigation", selectedPack.getNavBar()));
        }

        sessionsRecycle = view.findViewById(R.id.sessions_list);
        sessionsRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SessionsAdapter(master,
                selectedPack);
        sessionsRecycle.setAdapter(adapter);

        // Index of the first uncompleted session; it is logged and then used for the scroll and
        // tablet selection.
        int position = defineSelect(selectedPack);
        Logger.i("Scroll: " + position);
        // The scroll and the tablet selection wait 500 ms after the view is created, using the
        // position captured above.
        sessionsRecycle.postDelayed(() -> {
            sessionsRecycle.smoothScrollToPosition(position);
            if (tablet) {
                adapter.selectSession(true,
                        position);
            }
        }, 500);

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Master master = getModel().findMaster();
        if (master != null) {
            updateStatusBar(UIUtils.parseColor(master.getStatusColour()));
            UIUtils.updateStatusBarItems(getActivity(), false);
        }
    }

    @Override
    public void onChanged(List<Master> sessions) {
        Pack selectedPack = getModel().getSelectedPack();
        Master master = getModel().findMaster();
        if (master == null || isCrap() || noPack()) return;

        if (sessionsRecycle != null) {
            // A new adapter is built rather than notifying the old one, because master and pack
            // are read again from the model. The jump that follows is instant, not animated.
            adapter = new SessionsAdapter(master, selectedPack);
            sessionsRecycle.setAdapter(adapter);
            final int position = defineSelect(selectedPack);
            sessionsRecycle.post(() -> sessionsRecycle.scrollToPosition(position));
        }
    }

    /**
     * Delivered on the main thread, so the adapter can be touched directly.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveContinueEvent(NavigationBus event) {
        switch (event.getCall()) {
            case NEXT_SESSION:
                Pack selectedPack = getModel().getSelectedPack();
                // The adapter is null before onCreateView finishes, and the context is null once
                // the fragment is detached. In either case the event is ignored.
                if (adapter != null && selectedPack != null
                        && getContext() != null) {
                    boolean tablet = UIUtils.isTablet(getContext());
                    adapter.selectSession(tablet,
                            defineSelect(selectedPack));
                }
                break;
        }
    }

    /**
     * Index of the first session where isCompleted is false. An empty pack, or one with every
     * session completed, gives 0. Example: completed, completed, not completed gives 2.
     */
    private int defineSelect(Pack pack) {
        if (pack.getSessions().isEmpty()) return 0;
        int position = 0;
        for (Session session : pack.getSessions()) {
            if (!session.isCompleted()) {
                return position;
            }
            position++;
        }
        return 0;
    }

}
