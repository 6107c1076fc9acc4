/*
 * Shows a locked-content screen whose upgrade button posts a SHOW_LOCKED_MESSAGE HomeBus event
 * when tapped. The button's rounded background uses the current master's status colour, or the
 * app's yellow when the model finds no master. The fragment opts out of model registration.
 */
package com.melraren.peace.meditations.fragments.home;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.UIUtils;

import org.greenrobot.eventbus.EventBus;

public class LockFragment extends ModelFragment {

	@Override
	public View onCreateView(final LayoutInflater inflater,
			final ViewGroup container, final Bundle savedInstanceState) {
		final View parent = inflater.inflate(R.layout.fragment_lock, container, false);

		final View upgradeText = parent.findViewById(R.id.lock_upgrade_text);
		final Master current = databaseModel.findMaster();
		// Uses the same 5 and 30 roundRect size arguments as the share button in
		// ChallengesFragment, so the two buttons match.
		upgradeText.setBackground(UIUtils
				.roundRect(current != null ? UIUtils.parseColor(current.getStatusColour())
				: ContextCompat.getColor(getContext(), R.color.yellow), 5, 30));
		upgradeText.setOnClickListener(v ->
				EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.SHOW_LOCKED_MESSAGE)));
		return parent;
	}

	@Override
	protected boolean shouldHang() {
		return false;
	}
}
