/*
 * Shows a selected pack's session list in the left pane and the player or lock screen in the right
 * pane. onCreateView reads the selected pack and its master from the shared model, and returns the
 * error view when they are unavailable. Otherwise it styles the toolbar, sets the pane weights and
 * places the list fragment. Main-thread EventBus events then fill the right pane. Opening a
 * session stores it in the model and shows the player; a lock event shows the lock screen under
 * the locked session's title.
 */
package com.melraren.peace.meditations.fragments.tablet;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.control.DailySessionState;
import com.melraren.peace.meditations.control.SessionState;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.fragments.home.LockFragment;
import com.melraren.peace.meditations.fragments.meditation.DailySessionFragment;
import com.melraren.peace.meditations.fragments.meditation.PackFragment;
import com.melraren.peace.meditations.fragments.meditation.PlayerFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.AppUtils;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SessionPlayerFragment extends ModelFragment {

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
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_two_plane, container, false);

        Master master = getModel().findMaster();

        // Returning here skips all toolbar and pane setup.
        if (master == null || isCrap() || noPack()) {
            return errorView();
        }

        Pack model = getModel().getSelectedPack();

        setupToolbar(view);

        // A Daily that is not of daily type takes its master's status colour. Every other pack
        // uses a navigation bar image named by its getNavBar value.
        if (model instanceof Daily && !((Daily) model).isDailyType()) {
            setToolGroundColor(master.getStatusColour());
        } else {
            setToolGround(AppUtils.resourcePath("Navigation", model.getNavBar()));
        }

        setLeftTitle(view, isDaily() ? getString(R.string.daily_meditations) : model.getTitle());

        configWeight(view, AppUtils.getFloat(getResources(), R.dimen.player_left_pane), AppUtils.getFloat(getResources(), R.dimen.player_right_pane));

        placeFragment(isDaily() ? new DailySessionFragment() : new PackFragment(),
                R.id.left_navigation);

        return view;
    }

    private void setLeftTitle(View view, String text) {
        TextView leftTextView = view.findViewById(R.id.toolbar_title_left);

        if (leftTextView != null) {
            leftTextView.setText(text);
        }
    }

    private void setRightTitle(View view, Session session) {
        TextView rightTextView = view.findViewById(R.id.toolbar_title_right);

        if (rightTextView == null) {
            return;
        }

        // Daily mode shows the session description. Otherwise the session number is formatted into
        // the session_ string using the default locale.
        if (isDaily()) {
            rightTextView.setText(session.getDescription());
        } else {
            rightTextView.setText(String.format(Locale.getDefault(), getString(R.string.session_), session.getSessionNumber()));
        }
    }

    /**
     * Both containers need LinearLayout.LayoutParams, or the casts throw. Setting the weights in
     * place is enough because this runs in onCreateView, before the first layout pass.
     */
    private void configWeight(View view, float left, float right) {
        ViewGroup leftContainer = view.findViewById(R.id.left_navigation);
        ViewGroup rightContainer = view.findViewById(R.id.right_navigation);

        LinearLayout.LayoutParams leftLP =
                (LinearLayout.LayoutParams) leftContainer.getLayoutParams();
        LinearLayout.LayoutParams rightLP =
                (LinearLayout.LayoutParams) rightContainer.getLayoutParams();

        leftLP.weight = left;
        rightLP.weight = right;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHomeEvent(HomeBus<?> response) {
        switch (response.getCall()) {
            case TABLET_OPEN_SESSION:
                Session session = (Session) response.getValue();

                setRightTitle(view, session);

                // Stored before the player fragment is switched in, so the model holds this
                // session when that fragment starts.
                databaseModel.setSelectedSession(session);

                switchFragmentDelayed(new PlayerFragment(), R.id.right_navigation, 1);
                break;
            case TABLET_LOCK:
                Object object = response.getValue();

                // The value must be a SessionState or a DailySessionState, or the cast throws.
                // Unlike opening a session, locking leaves the model's selected session unchanged.
                Session entity = object instanceof SessionState
                        ? ((SessionState) object).getSession()
                        : ((DailySessionState) object).getSession();

                setRightTitle(view, entity);

                switchFragmentDelayed(new LockFragment(), R.id.right_navigation, 1);
                break;
        }
    }
}
