/*
 * Shows the daily meditation pack as a header and a scrolling session list. The selected pack from
 * homeViewModel is treated as a Daily and passed to databaseApi.configTodayDaily. DailyRollover
 * then turns it into the list of sessions that DailySessionsAdapter displays. After setup,
 * CenterScroller scrolls the session marked current to the middle of the list, and on tablets the
 * adapter also selects it. Phones get the toolbar, subtitle, description and a back color from the
 * daily's status color, while tablets hide those views; onChanged only rebinds the existing
 * adapter.
 */
package com.melraren.peace.meditations.sessions;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.DatabaseApi;
import com.melraren.peace.meditations.database.asset.daily.DailyRollover;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.sessions.adapter.DailySessionsAdapter;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

public class DailySessionsFragment extends Hilt_DailySessionsFragment implements Observer<List<Daily>> {

    @Inject
    ConfigApi configApi;
    @Inject
    ImageLoaderApi imageLoaderApi;
    @Inject
    PurchaseApi purchaseApi;

    /**
     * Created in onCreateView. It stays null when the error view is returned instead, which is why
     * onChanged checks it.
     */
    private DailySessionsAdapter adapter;
    private DatabaseApi databaseApi;

    @Override
    protected Class<?> getHangClass() {
        return Daily.class;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up once from AppServices in onCreate, so it is ready before onCreateView calls
        // configTodayDaily.
        databaseApi = AppServices.get(DatabaseApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater
                .inflate(R.layout.fragment_pack_sessions,
                        container,
                        false);
        // Checked after inflating but before any setup; on failure the inflated layout is dropped
        // and the error view is returned, so no adapter is created.
        if (isCrap() || noPack()) {
            return errorView();
        }
        showSettingsBtn(view);
        // The cast assumes the selected pack is a Daily.
        Daily daily = (Daily) homeViewModel.getSelectedPack();
        // Called before DailyRollover builds the session window from the same daily.
        databaseApi.configTodayDaily(daily);
        TextView title = view.findViewById(R.id.pack_title);
        title.setVisibility(View.GONE);
        TextView subtitle = view.findViewById(R.id.pack_subtitle);
        TextView description = view.findViewById(R.id.pack_description);
        description.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));
        ImageView imageView = view.findViewById(R.id.pack_sessions_graphic);
        String graphicUrl = UiResources.prepareSectionImage(daily.getStatusColorCode());
        imageLoaderApi.loadImage(imageView, graphicUrl);
        final boolean isTablet = UiUtils.isTablet(getContext());
        if (isTablet) {
            subtitle.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            view.findViewById(R.id.app_bar).setVisibility(View.GONE);
        } else {
            subtitle.setText(daily.getTitle());
            String descriptionString = daily.getDescription();
            String packSession = daily.getSession();
            // Only the "Standard" and "DSD" session kinds count, and only for non-premium users.
            // For example, "DSD" without premium appends a space and dsd_free_string to the
            // description.
            boolean isFreeDaily = (packSession.equals("Standard") || packSession.equals("DSD"))
                    && !purchaseApi.isPremium();
            if (isFreeDaily) {
                int pIndex = packSession.equals("Standard") ? R.string.standard_free_string : R.string.dsd_free_string;
                descriptionString = descriptionString.concat(" ").concat(getString(pIndex));
            }
            description.setText(descriptionString);
            setupToolbar(view);
            setTitle(getString(R.string.daily_meditations));
            showBackBtn(view, BackAction.BACK);
            int color = UiUtils.parseColor(daily.getStatusColor());
            setBackColor(view, color);
        }
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext());
        RecyclerView sessionsList = view.findViewById(R.id.sessions_list);
        sessionsList.setLayoutManager(layoutManager);
        // The same list feeds both the adapter and defineSelect, so the index found below matches
        // an adapter position.
        List<Session> selectedSessions = new DailyRollover().createWindow(daily);
        adapter = new DailySessionsAdapter(configApi, daily, selectedSessions);
        sessionsList.setAdapter(adapter);
        int select = defineSelect(selectedSessions);
        // Posted to the list's queue so it runs after the current setup. getContext() is checked
        // again because the fragment may have been detached by then.
        sessionsList.post(() -> {
            if (getContext() != null) {
                RecyclerView.SmoothScroller smoothScroller = new CenterScroller(getContext());
                smoothScroller.setTargetPosition(select);
                layoutManager.startSmoothScroll(smoothScroller);
                if (isTablet) {
                    adapter.selectSession(true, select);
                }
            }
        });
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
        // The passed list is not read; the existing adapter is only asked to rebind its current
        // data.
        if (isCrap() || noPack()) {
            return;
        }
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first session whose isCurrent() is true, or 0 when none is. For
     * example, [false, false, true, true] gives 2.
     */
    private int defineSelect(List<Session> sessions) {
        int counter = 0;
        for (Session session : sessions) {
            if (session.isCurrent()) {
                return counter;
            }
            counter++;
        }
        return 0;
    }

    /**
     * Smooth scroller that ignores snapPreference and always moves the target view so that its
     * center lands on the center of the list's box.
     */
    public static class CenterScroller extends LinearSmoothScroller {

        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart,
                                    int viewEnd,
                                    int boxStart,
                                    int boxEnd,
                                    int snapPreference) {
            // Worked example: a box of 0..1000 and a view of 100..300 give dt = 500 and ct = 200,
            // so the method returns 300, moving the view's center from 200 to 500.
            int dt = (boxEnd - boxStart) / 2;
            int ct = viewStart + (viewEnd - viewStart) / 2;
            return boxStart + dt - ct;
        }
    }

    @Override
    public ScreenView screenView() {
        return contentScreen(ScreenName.DAILY_PACK, false);
    }
}
