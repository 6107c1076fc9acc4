/*
 * Shows a two-pane tablet layout: the left pane holds a session list for daily meditations,
 * singles or the selected pack, and the right pane is filled from HomeEvents on the default
 * EventBus. The fragment is registered with the bus from onCreate to onDestroy, and its handler
 * runs on the main thread. TABLET_OPEN_SESSION stores the session on the model and loads a
 * PlayerFragment, while TABLET_LOCK loads a LockFragment for the given SessionState; both update
 * the right toolbar title first.
 */
package com.melraren.peace.meditations.player.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.fragments.LockFragment;
import com.melraren.peace.meditations.sessions.DailySessionsFragment;
import com.melraren.peace.meditations.sessions.PackSessionsFragment;
import com.melraren.peace.meditations.sessions.SingleSessionsFragment;
import com.melraren.peace.meditations.sessions.state.SessionState;
import com.melraren.peace.meditations.utils.AppUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class TabletPlayerFragment extends BaseModelFragment {

	private View view;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		EventBus.getDefault().register(this);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		EventBus.getDefault().unregister(this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
							 Bundle savedInstanceState) {
		// The inflated layout is kept in view even when errorView() is returned below, and the
		// event handler later looks up the right title there.
		view = inflater.inflate(R.layout.fragment_two_plane, container, false);
		// If any check fails, the error view is returned and no toolbar, title, weights or pane
		// fragment are set up.
		if (getModel().findMaster() == null || isCrap() || noPack())
			return errorView();
		Pack selectedPack = getModel().getSelectedPack();
		setupToolbar(view);
		setLeftTitle(view, isDaily() ? getString(R.string.daily_meditations) : selectedPack.getTitle());
		configWeight(view, AppUtils.getFloat(getResources(), R.dimen.player_left_pane),
				AppUtils.getFloat(getResources(), R.dimen.player_right_pane));
		// Daily takes precedence over singles; any other case falls back to the pack list.
		placeFragment(isDaily() ? new DailySessionsFragment() :
						isSingles() ? new SingleSessionsFragment() : new PackSessionsFragment(),
				R.id.left_navigation);
		return view;
	}

	private void setLeftTitle(View view, String title) {
		TextView titleView = view.findViewById(R.id.toolbar_title_left);
		if (titleView != null)
			titleView.setText(title);
	}

	private void setRightTitle(View view, Session session) {
		TextView titleView = view.findViewById(R.id.toolbar_title_right);
		if (titleView == null || session == null)
			return;
		// Daily sessions show their description; others show the session number formatted into
		// R.string.session_.
		if (isDaily())
			titleView.setText(session.getDescription());
		else
			titleView.setText(getString(R.string.session_, session.getSessionNumber()));
	}

	private void configWeight(View view, float left, float right) {
		@SuppressWarnings({"ConstantConditions", "deprecation"})
		ViewGroup l = view.findViewById(R.id.left_navigation);
		@SuppressWarnings({"ConstantConditions", "deprecation"})
		ViewGroup r = view.findViewById(R.id.right_navigation);
		// The casts require both panes to sit in a LinearLayout; the params are changed in place
		// before the view is first laid out, so the new weights apply without a setLayoutParams
		// call.
		LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) l.getLayoutParams();
		LinearLayout.LayoutParams rp = (LinearLayout.LayoutParams) r.getLayoutParams();
		lp.weight = left;
		rp.weight = right;
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onHomeEvent(HomeEvent<?> event) {
		switch (event.getCall()) {

			case TABLET_OPEN_SESSION:
				// getValue() is cast according to the call, so a value of another type throws
				// ClassCastException.
				Session session = (Session) event.getValue();
				setRightTitle(view, session);
				// The session is stored on the shared model before the switch to the player
				// fragment is scheduled.
				homeViewModel.setSelectedSession(session);
				switchFragmentDelayed(new PlayerFragment(), R.id.right_navigation, 1);
				break;
			case TABLET_LOCK:
				SessionState sessionState = (SessionState) event.getValue();
				setRightTitle(view, sessionState.getSession());
				switchFragmentDelayed(LockFragment.instance(sessionState), R.id.right_navigation, 1);
				break;
		}
	}
}
