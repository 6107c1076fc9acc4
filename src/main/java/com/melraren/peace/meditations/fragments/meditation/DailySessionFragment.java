/*
 * Lists the sessions of the selected Daily pack and scrolls to the session marked current,
 * centring it in the list. On phones the subtitle, description, toolbar title and a background
 * image or colour are filled from the pack. On tablets that header and app bar are hidden, and the
 * current session is marked selected after the scroll starts. Status bar colours come from the
 * model's master when one is found. As an observer of Daily lists, it redraws the existing adapter
 * when the data changes, unless isCrap or noPack reports a problem.
 */
package com.melraren.peace.meditations.fragments.meditation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.adapter.DailySessionsAdapter;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.List;

public class DailySessionFragment extends ModelFragment implements Observer<List<Daily>> {

    private DailySessionsAdapter adapter;

    /**
     * Gives the base class Daily as the model type this fragment works with.
     */
    @Override
    protected Class getHangClass() {
        return Daily.class;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_pack, container, false);
        // Either check returns the base error view before the selected pack is read or cast.
        if (isCrap() || noPack()) return errorView();

        TextView title = view.findViewById(R.id.pack_title);
        title.setVisibility(View.GONE);
        TextView subtitle = view.findViewById(R.id.pack_subtitle);
        TextView description = view.findViewById(R.id.pack_description);

        // The description uses the app's normal text colour on this screen.
        description.setTextColor(ContextCompat.getColor(getContext(), R.color.textColor));

        // The cast expects the selected pack to be a Daily.
        Daily daily = (Daily) databaseModel.getSelectedPack();
        boolean tablet = UIUtils.isTablet(getContext());
        if (tablet) {
            subtitle.setVisibility(View.GONE);
            description.setVisibility(View.GONE);
            view.findViewById(R.id.peace_app_bar).setVisibility(View.GONE);
        } else {
            subtitle.setText(daily.getTitle());
            description.setText(daily.getDescription());

            setupToolbar(view);
            setTitle(getString(R.string.daily_meditations));
            // Daily-type packs get a navigation image from their nav bar name. Other packs get a
            // plain toolbar colour from their status colour.
            if (daily.isDailyType()) {
                setToolGround(AppUtils.resourcePath("Navigation", daily.getNavBar()));
            } else {
                setToolGroundColor(daily.getStatusColor());

            }
        }

        final RecyclerView.LayoutManager manager = new LinearLayoutManager(getContext());
        RecyclerView sessionsRecycle = view.findViewById(R.id.sessions_list);
        sessionsRecycle.setLayoutManager(manager);
        adapter = new DailySessionsAdapter(daily);
        sessionsRecycle.setAdapter(adapter);
        // Worked out before posting, so the runnable scrolls to the position that was current when
        // the view was built.
        final int selectPosition = defineSelect(daily);
        // Posted so the scroll runs after the RecyclerView has been attached and laid out. The
        // context check skips it if the fragment has already been detached.
        sessionsRecycle.post(() -> {
            if (getContext() == null) return;

            // CenterScroller stops with the target row centred rather than at an edge.
            RecyclerView.SmoothScroller smoothScroller = new CenterScroller(getContext());
            smoothScroller.setTargetPosition(selectPosition);
            manager.startSmoothScroll(smoothScroller);
            if (tablet) {
                adapter.selectSession(true,
                        selectPosition);
            }
        });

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
    public void onChanged(List<Daily> dailies) {
        // The same checks as onCreateView, so no redraw happens when those checks failed.
        if (isCrap() || noPack()) return;
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * Returns the index of the first session whose isCurrent is true, or 0 when none is. Example:
     * current flags false, false, true give 2.
     */
    private int defineSelect(Daily daily) {
        int position = 0;
        for (Session session : daily.getSessions()) {
            if (session.isCurrent()) {
                return position;
            }
            position++;
        }
        return 0;
    }

    /**
     * Smooth scroller that lines up the middle of the target view with the middle of the list.
     */
    public static class CenterScroller extends LinearSmoothScroller {

        CenterScroller(Context context) {
            super(context);
        }

        @Override
        public int calculateDtToFit(int viewStart, int viewEnd, int boxStart, int boxEnd,
                                    int snapPreference) {
            // The offset that moves the view's centre onto the box centre. Example: box 0 to 1000
            // and view 1200 to 1400 give 500 minus 1300, which is -800, so the view moves 800
            // pixels toward the start.
            return (boxStart + (boxEnd - boxStart) / 2) -
                    (viewStart + (viewEnd - viewStart) / 2);
        }
    }

}
