/*
 * Shared base for the app's fragments. It wires an optional toolbar found in the inflated layout,
 * sends its home and close buttons to a back press, and swaps child fragments inside a container
 * with fade animations. setupToolbar must run before setTitle and the setToolGround methods,
 * because those read the title and ground views it stores and do nothing while those views are
 * null. A delayed child swap keeps its Handler and Runnable in fields, so a newer request or
 * onDestroy can cancel the one still pending.
 */
package com.melraren.peace.meditations.fragments.base;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.BaseActivity;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

public abstract class BaseFragment extends Fragment implements View.OnClickListener {

	/**
	 * Both fields are set by setupToolbar. They stay null when the layout has no toolbar, which
	 * makes the title and ground setters no-ops.
	 */
	private TextView title;
	private ImageView ground;

	/**
	 * The handler is created on the first delayed switch. replaceRunnable holds the pending
	 * replace and is null once it has run or when none was posted.
	 */
	private Handler postReplaceHandler;
	private Runnable replaceRunnable;

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Cancels a pending delayed replace so it cannot fire after destruction. Both fields stay
		// null if switchFragmentDelayed never ran.
		if (postReplaceHandler != null && replaceRunnable != null) {
			postReplaceHandler.removeCallbacks(replaceRunnable);
		}
	}

	protected void configBar(final View parent, final int titleResource) {
		configBar(parent, titleResource, false);
	}

	/**
	 * On tablets the app bar is hidden unless oBar is true; in every other case the toolbar is
	 * wired and titled. For example, a tablet with oBar false gets no bar, while a phone always
	 * gets the titled toolbar.
	 */
	protected void configBar(final View parent, final int titleResource,
			final boolean oBar) {
		if (UIUtils.isTablet(getContext()) && !oBar) {
			final View appBar = parent.findViewById(R.id.peace_app_bar);
			if (appBar != null) {
				appBar.setVisibility(View.GONE);
			}
		} else {
			setupToolbar(parent);
			setTitle(getString(titleResource));
		}
	}

	protected void setupToolbar(final View parent) {
		// Each lookup is null-checked, so layouts without a toolbar, or with only one of the two
		// buttons, still work.
		final View toolbar = parent.findViewById(R.id.peace_toolbar);
		if (toolbar != null) {
			final View home = toolbar.findViewById(R.id.toolbar_home);
			if(home != null){
				home.setOnClickListener(this);
			}

			final View close = toolbar.findViewById(R.id.toolbar_close);
			if(close != null) {
				close.setOnClickListener(this);
			}

			title = toolbar.findViewById(R.id.toolbar_title);
			ground = toolbar.findViewById(R.id.toolbar_ground);
		}
	}

	/**
	 * These lookups are not null-checked, so the layout must contain the chosen button. oBar true
	 * reveals close and false reveals home.
	 */
	protected void showBack(final View parent, final boolean oBar) {
		if (oBar) {
			parent.findViewById(R.id.toolbar_close).setVisibility(View.VISIBLE);
		} else {
			parent.findViewById(R.id.toolbar_home).setVisibility(View.VISIBLE);
		}
	}

	@Override
	public void onViewCreated(@NonNull final View view,
			@Nullable final Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		view.setOnClickListener(null);
	}

	@Override
	public void onClick(View view) {
		Logger.i("Catch click event. View: " + view.toString());
		// Both toolbar buttons lead to onHome. ChallengesFragment calls this through super before
		// its own handling, so these ids keep working there.
		switch (view.getId()) {
			case R.id.toolbar_home:{
				onHome();
				break;
			}
			case R.id.toolbar_close:{
				onHome();
				break;
			}
		}
	}

	/**
	 * Inflated without a parent, so callers can return it from onCreateView in place of their own
	 * layout.
	 */
	protected View errorView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null, false);
	}

	protected View finalView() {
		return LayoutInflater.from(getContext()).inflate(R.layout.layout_final, null, false);
	}

	/**
	 * The default home action forwards a back press to the host activity. Subclasses may override
	 * it.
	 */
	protected void onHome() {
		getActivity().onBackPressed();
	}

	protected void setTitle(final String title) {
		if (this.title != null) {
			this.title.setText(title);
		}
	}

	/**
	 * Both overloads hand loading to the ImageLoaderApi service, one by URL and one by drawable
	 * resource.
	 */
	protected void setToolGround(final String url) {
		if (ground == null) {
			return;
		}
		AppServices.get(ImageLoaderApi.class).loadImage(ground, url);
	}

	protected void setToolGround(final int resource) {
		if (ground == null) {
			return;
		}
		AppServices.get(ImageLoaderApi.class).loadImage(ground, resource);
	}

	protected void setToolGroundColor(final String color) {
		if (ground == null) {
			return;
		}
	    // Clears any loaded image first so it does not cover the new background color.
	    ground.setImageBitmap(null);
		ground.setBackgroundColor(UIUtils.parseColor(color));
	}

	protected void showError() {
		Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT)
				.show();
	}

	protected void updateStatusBar(final int color) {
        // Only a BaseActivity host can recolor the status bar; any other host is skipped.
        boolean baseActivityFound = getActivity() instanceof BaseActivity;
        if (baseActivityFound) {
            ((BaseActivity)getActivity()).updateStatusBar(color);
        }
	}

	protected void placeFragment(final Fragment fragment, final int container) {
		final FragmentManager manager = getChildFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium);
		try {
			// commitAllowingStateLoss lets the replace go through even after state has been saved.
			// Any exception is printed and swallowed, so the caller carries on.
			transaction.replace(container, fragment).commitAllowingStateLoss();
		} catch (final Exception er) {
			er.printStackTrace();
		}
	}

	/**
	 * Removes the current child at once and posts the replace after delay seconds, e.g. 2 becomes
	 * 2000 ms. A replace still pending is cancelled and a new runnable is built.
	 */
	protected void switchFragmentDelayed(final Fragment target, final int container, final int delay) {
		if (postReplaceHandler == null) {
			postReplaceHandler = new Handler();
		}

		final FragmentManager manager = getChildFragmentManager();
		final FragmentTransaction transaction = manager.beginTransaction();
		transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium);

		// The outgoing child is removed immediately, leaving the container empty until the delayed
		// replace runs.
		final Fragment current = manager.findFragmentById(container);
		if (current != null) {
			transaction.remove(current).commitAllowingStateLoss();
		}

		if (replaceRunnable != null) {
			postReplaceHandler.removeCallbacks(replaceRunnable);
		}
		this.replaceRunnable = () -> {
			// The isAdded check skips the replace once the fragment is detached. Clearing the
			// field marks that no replace is pending.
			if (isAdded()) {
				// Reuses the child manager captured when the switch was requested.
				final FragmentTransaction innerTransaction = manager.beginTransaction();
				innerTransaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium);
				innerTransaction.replace(container, target).commitAllowingStateLoss();
			}
			replaceRunnable = null;
		};
		// The seconds value is multiplied as a long, so a large delay does not overflow int.
		postReplaceHandler.postDelayed(replaceRunnable, delay * 1000L);
	}
}
