/*
 * Shows the sessions of a singles pack. The selected pack and its master, cast to Single, come
 * from getModel() and feed both the header and SingleSessionsAdapter. Half a second after
 * creation, the list smooth-scrolls to the first uncompleted session, which tablets also select in
 * the adapter. Phones show the title, description, toolbar and a back color taken from the
 * single's status color, while tablets hide them. onDestroyView restores the back color, and
 * onChanged only asks the existing adapter to rebind.
 */
package com.melraren.peace.meditations.sessions;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.model.Single;
import com.melraren.peace.meditations.sessions.adapter.SingleSessionsAdapter;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

public class SingleSessionsFragment extends Hilt_SingleSessionsFragment implements Observer<List<Daily>> {

    @Inject
    ImageLoaderApi imageLoaderApi;
    @Inject
    ConfigApi configApi;

    /**
     * Kept as a field because the delayed scroll lambda reads it after onCreateView has returned.
     */
    private RecyclerView sessionsRecycle;
    private SingleSessionsAdapter adapter;

    @Override
    protected Class<?> getHangClass() {
        // Supplies Single.class to the base class, matching the cast of findMaster() to Single
        // below.
        return Single.class;
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_single_sessions,
                container,
                false);
        Pack pack = getModel().getSelectedPack();
        Single single = (Single) getModel().findMaster();
        // A null master and the isCrap/noPack checks both return the error view before any adapter
        // exists, leaving adapter null.
        if (single == null) {
            return errorView();
        }
        if (isCrap() || noPack()) {
            return errorView();
        }
        showSettingsBtn(view);
        ImageView imageView = view.findViewById(R.id.single_sessions_graphic);
        String graphicUrl = UiResources.prepareSectionImage(single.getStatusColorCode());
        imageLoaderApi.loadImage(imageView, graphicUrl);
        TextView title = view.findViewById(R.id.singles_title);
        TextView subtitle = view.findViewById(R.id.singles_subtitle);
        final boolean isTablet = UiUtils.isTablet(getContext());
        if (isTablet) {
            title.setVisibility(View.GONE);
            subtitle.setVisibility(View.GONE);
            view.findViewById(R.id.app_bar).setVisibility(View.GONE);
        } else {
            // The pack supplies the title and subtitle, while the toolbar title and back color
            // come from the single.
            title.setText(pack.getTitle());
            subtitle.setText(pack.getDescription());
            setupToolbar(view);
            setTitle(single.getName());
            showBackBtn(view, BackAction.BACK);
            int color = UiUtils.parseColor(single.getStatusColor());
            setBackColor(view, color);
        }
        sessionsRecycle = view.findViewById(R.id.singles_sessions_list);
        sessionsRecycle.setLayoutManager(new LinearLayoutManager(getContext()));
        adapter = new SingleSessionsAdapter(configApi, single, pack);
        sessionsRecycle.setAdapter(adapter);
        int select = defineSelect(pack);
        // After 500 ms, smooth-scrolls to the selected index; tablets also mark that index as
        // selected.
        sessionsRecycle.postDelayed(
                () -> {
                    sessionsRecycle.smoothScrollToPosition(select);
                    if (isTablet) {
                        adapter.selectSession(true, select);
                    }
                },
                500
        );
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Runs on phones and tablets alike, undoing the setBackColor call made in onCreateView.
        restoreBackColor();
    }

    @Override
    public void onChanged(List<Daily> pack) {
        if (isCrap() || noPack()) {
            return;
        }
        // This guard covers the case where onCreateView returned the error view and never built an
        // adapter.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first uncompleted session. Empty lists and fully completed packs
     * both give 0; for example, completed, open, open gives 1.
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
        return contentScreen(ScreenName.SINGLES_PACK, false);
    }
}
