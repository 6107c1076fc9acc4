/*
 * Runs the purchase screen and picks which paywall or status fragment to show. On create it either
 * shows the research upgrade screen or connects the billing client. The billing connection
 * callback then chooses a fragment from the purchase state and the intent extras set by show or
 * showIndividual. EventBus events, handled only between onStart and onStop, open sub-screens,
 * start purchases and close the screen. Billing failures lead to a Google Play Services
 * availability check, which ends in a resolve dialog or an error fragment.
 */
package com.melraren.peace.meditations.purchase;

import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.Observer;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GoogleApiAvailability;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.billing.BillingApiCallback;
import com.melraren.peace.meditations.api.billing.BillingApiClient;
import com.melraren.peace.meditations.api.billing.BillingApiClientImpl;
import com.melraren.peace.meditations.api.billing.BillingErrorType;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.databinding.ActivityPurchaseBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.fragments.ErrorFragment;
import com.melraren.peace.meditations.profile.fragments.WhatNewFragment;
import com.melraren.peace.meditations.profile.fragments.WhatsFreeSlidesFragment;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.fragments.PurchaseFAQFragment;
import com.melraren.peace.meditations.purchase.fragments.PurchaseStatusFragment;
import com.melraren.peace.meditations.purchase.fragments.individual.PurchaseIndividualFragment;
import com.melraren.peace.meditations.purchase.fragments.promo.ResearchUpgradeFragment;
import com.melraren.peace.meditations.purchase.fragments.promo.WhatsFreeFragment;
import com.melraren.peace.meditations.purchase.model.PurchaseModel;
import com.melraren.peace.meditations.purchase.model.PurchaseSessionState;
import com.melraren.peace.meditations.purchase.model.PurchaseStatusData;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.purchase.model.PurchaseViewState;
import com.melraren.peace.meditations.purchase.paywall.other.FreeTrialFragment;
import com.melraren.peace.meditations.purchase.paywall.other.PurchaseMainFragment;
import com.melraren.peace.meditations.purchase.paywall.other.PurchaseOtherFragment;
import com.melraren.peace.meditations.purchase.state.PurchaseStateWrapper;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.concurrent.atomic.AtomicBoolean;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Purchase Activity. While launching, the Fragment is placed respectively to the Purchase State from {@link PurchaseViewState}.
 */
@AndroidEntryPoint
public class PurchaseActivity extends Hilt_PurchaseActivity implements BillingApiCallback {

	/**
	 * Sets the individual flag that updateFragmentState checks first, so the individual packs
	 * screen is placed whatever the purchase state is, and no state wrapper is needed.
	 */
	public static void showIndividual(final Context context) {
		Intent intent = new Intent(context, PurchaseActivity.class);
		intent.putExtra("purchase.individual.key", true);
		context.startActivity(intent);
	}

	/**
	 * The wrapper is read only when the purchase state is NONE or NONE_TRIAL; if it is missing in
	 * that case, updateFragmentState places an error fragment instead of a paywall.
	 */
	public static void show(final Context context, final PurchaseStateWrapper stateWrapper) {
		Intent intent = new Intent(context, PurchaseActivity.class);
		intent.putExtra("purchase.state.wrapper", stateWrapper);
		context.startActivity(intent);
	}

	@Override
	protected String name() {
		return PurchaseActivity.class.getCanonicalName();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Registration is paired with unregister in onStop, so PurchaseEvent and posted HomeEvent
		// traffic reaches this activity only while it is started; events posted while it is
		// stopped are not delivered here.
		EventBus.getDefault().register(this);
	}

	@Override
	protected void onStop() {
		super.onStop();
		EventBus.getDefault().unregister(this);
	}

	@Override
	protected int mainPlane() {
		return R.id.purchase_plane;
	}

	@Override
	protected int navigation() {
		return R.id.purchase_navigation;
	}

	/**
	 * Result codes compared in concessionResultLauncher: 44 only finishes, while 45 also posts a
	 * SHOW_REVIEW HomeEvent before finishing. Any other result code leaves the purchase screen
	 * open.
	 */
	public static final int CONCESSION_APP_APPLIED = 44;
	public static final int CONCESSION_FREE_APPLIED = 45;
	private static final int PLAY_SERVICES_RESOLUTION_REQUEST = 24255;

	/**
	 * Registered as a field initializer, so registration happens during construction, before the
	 * activity is started, as the activity result API requires.
	 */
	private final ActivityResultLauncher<Intent> concessionResultLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
		Logger.i("Concession applied refresh. ");
		final int resultCode = result.getResultCode();
		if (resultCode == CONCESSION_APP_APPLIED) {
			finish();
		} else if (resultCode == CONCESSION_FREE_APPLIED) {
			EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SHOW_REVIEW));
			finish();
		}
	});

	/**
	 * Guards onBillingConnected; while it reads false, the callback sets it and re-runs itself 300
	 * ms later instead of placing fragments.
	 */
	AtomicBoolean isConfigured = new AtomicBoolean(false);

	ActivityPurchaseBinding binding;
	private BillingApiClient billingApiClient;
	private PurchaseApi purchaseApi;
	private PreferenceApi preferenceApi;
	private ConcessionApi concessionApi;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		binding = ActivityPurchaseBinding.inflate(getLayoutInflater());
		setContentView(binding.getRoot());
		// The swipe refresh gesture is disabled; the layout is used only as a progress spinner
		// while billing connects or a server query runs.
		binding.purchaseRefresh.setEnabled(false);
		UiUtils.styleRefresh(binding.purchaseRefresh);

		// The services and the isConfigured flag are set before billing.connect, because the
		// connection callback uses purchaseApi and checks the flag.
		billingApiClient = new BillingApiClientImpl(this);
		purchaseApi = AppServices.get(PurchaseApi.class);
		preferenceApi = AppServices.get(PreferenceApi.class);
		concessionApi = AppServices.get(ConcessionApi.class);
		isConfigured.set(true);

		//is research involved
		final boolean isResearch = AppServices.get(ResearchApi.class).isResearchInvolved();
		// In the research case billing is never connected, so onBillingConnected does not run and
		// updateFragmentState is never reached from here.
		if (isResearch) {
			placeFragment(new ResearchUpgradeFragment(), navigation(), true, false);
		} else {
			binding.purchaseRefresh.setRefreshing(true);
			// connecting to Billing Client.
			billingApiClient.connect(this);
		}

		// Returns before handlePopBackStack when WhatsFree is placed, so that back press does not
		// also pop the stack.
		getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
			@Override
			public void handleOnBackPressed() {
				/*
				 * Shows "Whats Free" once when the user entered the Purchase Screen from a locked item.
				 * Otherwise back press = {@link #handlePopBackStack()}
				 */
				if (showWhatsFreeFirstTime()) {
					placeFragment(WhatsFreeFragment.fromFreeNotice(true));
					return;
				}
				handlePopBackStack();
			}
		});
	}

	@Override
	public void onBillingConnected(final boolean success, final int responseCode) {
		// runOnUiThread runs the block at once on the main thread and otherwise posts it, so the
		// binding and fragment work always run on the main thread.
		runOnUiThread(() -> {
			binding.purchaseRefresh.setRefreshing(false);

			// Not configured yet: repeat the same call after a short delay.
			if (!isConfigured.getAndSet(true)) {
				new Handler(Looper.getMainLooper()).postDelayed(() ->
						onBillingConnected(success, responseCode), 300L);
				return;
			}

			Logger.i("onBillingConnected. Success: %s. Code: %d", success, responseCode);
			// A failed connection never reaches patchPrice or updateFragmentState; the user sees
			// only the availability dialog or the error fragment.
			if (!success) {
				/*
				 * When Connection isn't success show proper Dialog for Google Play Problem.
				 */
				showGooglePlayUpdateDialog();
				return;
			}
			// Prices are patched before the fragment is chosen, so the placed screen is built
			// after the patch.
			purchaseApi.patchPrice();
			updateFragmentState();
		});
	}

	@Override
	public void onError(final BillingErrorType errorType) {
		// Every billing error type is handled the same way, through the availability check.
		runOnUiThread(this::showGooglePlayUpdateDialog);
	}

	@Override
	public boolean syncDetailsOnly() {
		return true;
	}

	@Override
	public void onPurchased(final boolean isPurchased, final int response, final PurchaseModel purchase) {
		// Called when Google Play return results.
		runOnUiThread(() -> {
			// On success, PURCHASE_OCCURRED is posted as well; this activity's own onEvent
			// receives it and finishes, provided the activity is still registered.
			if (isPurchased) {
				EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.SYNC_PURCHASES));
				EventBus.getDefault().post(new PurchaseEvent<>(PurchaseEvent.Call.PURCHASE_OCCURRED, purchase));
			} else {
				// Response codes 1 and 5 are only logged, without a snackbar, matching the cancel
				// log message. Every other failure code shows the Google Play error snackbar, and
				// all failures are logged as errors.
				if (response != 1 && response != 5) {
					showSnackBar(getString(R.string.google_play_error), 0, Severity.ERROR);
				} else {
					Logger.i("Flow was canceled by user.");
				}
				Logger.e("Purchase error. Code: " + response);
			}
		});
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Pairs with the connect call made in onCreate.
		billingApiClient.disconnect();
	}

	@Subscribe(threadMode = ThreadMode.MAIN)
	public void onEvent(PurchaseEvent<?> event) {
		Logger.i("Receive event: " + event.getCall().name());
		switch (event.getCall()) {
			case OPEN_FAQ:
				addFragment(new PurchaseFAQFragment(), navigation(), true);
				break;
			case OPEN_OTHER:
				addFragment(new PurchaseOtherFragment(), navigation(), true);
				break;
			case OPEN_INDIVIDUAL_PACKS:
				addFragment(new PurchaseIndividualFragment(), navigation(), true);
				break;
			case OPEN_CONCESSION:
				openLowIncome();
				break;
			case MANAGE_SUBSCRIPTIONS:
				AppUtils.followToBrowser(this, purchaseApi.getRedirectUrl());
				break;
			case OPEN_WHATS_NEW:
				addFragment(new WhatNewFragment(), navigation(), true);
				break;
			case OPEN_WHATS_FREE:
				addFragment(new WhatsFreeSlidesFragment(), navigation(), true);
				break;
			case PURCHASE_OCCURRED:
				finish();
				break;
			case MAKE_PURCHASE:
				// The network is checked before billing is touched; offline, only a toast is shown
				// and no purchase flow starts.
				if (AppUtils.isNetworkConnected(this)) {
					// The event value must be a PurchaseType; any other value type throws
					// ClassCastException here.
					final PurchaseType type = (PurchaseType) event.getValue();
					billingApiClient.makePurchase(this, type);
				} else {
					Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
				}
				break;
		}
	}

	/**
	 * Places the Fragment matching the current Purchase State.
	 */
	private void updateFragmentState() {
		if (getIntent().getBooleanExtra("purchase.individual.key", false)) {
			placeFragment(new PurchaseIndividualFragment());
			return;
		}

		final PurchaseViewState state = purchaseApi.getState();

		if (state == PurchaseViewState.NONE || state == PurchaseViewState.NONE_TRIAL) {
			PurchaseStateWrapper wrapper = getIntent().getParcelableExtra("purchase.state.wrapper");
			if (wrapper == null) {
				placeFragment(ErrorFragment.instance(R.string.google_play_error));
				return;
			}
			final PurchaseSessionState purchaseSessionState = wrapper.getPurchaseSessionState();
			final boolean transition = wrapper.isFromBanner();
			final boolean locked = wrapper.isFromLocked();
			final boolean whatsFree = wrapper.isFromWhatsFree();
			final boolean freeTrialAllowed = purchaseApi.isFreeTrialAllowed();

			boolean showFreeTrial = false;
			// A free trial is offered only when no concession offer can be shown, a session state
			// exists, trials are allowed, and the screen came from a banner or a locked item.
			// Example: canShowOffer false, session present, trial allowed, fromLocked true gives
			// FreeTrialFragment with locked true. With canShowOffer true, PurchaseMainFragment is
			// always used.
			if (!concessionApi.canShowOffer()) {
				if (purchaseSessionState != null && freeTrialAllowed && (transition || locked)) {
					showFreeTrial = true;
				}
			}
			Logger.i("Show free trial: %s", showFreeTrial);
			final Fragment sourceFragment = showFreeTrial ?
					FreeTrialFragment.instance(purchaseSessionState, locked) : new PurchaseMainFragment();
			placeFragment(sourceFragment, navigation(), true, false, false);
			// The slides are added on top of the paywall just placed, so going back from them
			// returns to that paywall.
			if (whatsFree) {
				addFragment(new WhatsFreeSlidesFragment(), navigation(), true, true);
			}
		} else {
			queryPurchaseData(data -> {
				Logger.i("Place purchase state Data: %s", data);
				final Fragment fragment = PurchaseStatusFragment.instance(data);
				placeFragment(fragment, navigation(), true, false, false);
			});
		}
	}

	/**
	 * Query purchase data. Do that by:
	 * 1)Check from Server.
	 * 2)Without network, mark data as no network and return it.
	 * 3)Otherwise return data as is.
	 *
	 * @param observer {@link Observer<PurchaseStatusData>}. Observing data when done.
	 */
	public void queryPurchaseData(@Nullable final Observer<PurchaseStatusData> observer) {
		final PurchaseStatusData data = purchaseApi.buildStateData();
		final PurchaseViewState viewState = data.getViewState();
		// These states, or billing data that is not local, are returned at once with no server
		// call. The observer runs synchronously before this method returns.
		if (viewState == PurchaseViewState.PREMIUM || viewState == PurchaseViewState.FREE ||
				viewState == PurchaseViewState.UPFRONT || !data.isBillingLocal()) {
			if (observer != null) observer.onChanged(data);
			return;
		}
		// Offline, the same data is marked as having no network and returned, so the observer
		// still gets a result.
		if (!AppUtils.isNetworkConnected(this)) {
			Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
			data.noNetwork();
			if (observer != null) observer.onChanged(data);
			return;
		}

		final String activeProduct = data.getActiveProduct();
		Logger.i("Query history with active product: %s", activeProduct);
		// The spinner stays on until the server callback runs on the UI thread.
		binding.purchaseRefresh.setRefreshing(true);
		showSnackBar(getString(R.string.purchase_request_info), 0, Severity.INFO);
		purchaseApi.queryPurchaseFromServer(activeProduct, data.isBillingLocal(), model -> {
			// If the activity is finishing or destroyed, the result is dropped and the observer is
			// never called.
			if (isDestroyed() || isFinishing()) return;
			runOnUiThread(() -> {
				Logger.i("Purchase sync has been occurred. Model: %s", model == null ? "Null" : model);
				binding.purchaseRefresh.setRefreshing(false);
				if (model != null) {
					// The server model replaces local data before the state is rebuilt, so the
					// observer sees the synced state. A null model leaves the local data in place,
					// and the rebuilt data is marked as an error.
					purchaseApi.replace(model);
				}
				final PurchaseStatusData refreshed = purchaseApi.buildStateData();
				if (model == null) {
					refreshed.markError();
				}
				if (observer != null) observer.onChanged(refreshed);
			});
		});
	}

	/**
	 * Decides whether WhatsFree should be shown: only once, when the back stack is empty,
	 * the screen was opened from a locked item and the User is not premium.
	 */
	private boolean showWhatsFreeFirstTime() {
		final boolean firstTime = getStackCount() == 0;
		final boolean premium = purchaseApi.isPremium();
		final boolean show = preferenceApi.get("uk.co.serenity.guided.meditation.show.whats.free.key", true);
		final boolean locked = getIntent().getBooleanExtra("purchase.from.locked.key", false);

		final boolean yes = firstTime && locked && show && !premium;
		if (yes) {
			preferenceApi.put("uk.co.serenity.guided.meditation.show.whats.free.key", false);
		}
		return yes;
	}


	/**
	 * By using code for availability {@link GoogleApiAvailability#isGooglePlayServicesAvailable(Context)},
	 * we resolve the situation.
	 */
	private void showGooglePlayUpdateDialog() {
		if (isFinishing()) return;
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		final int isak = availability.isGooglePlayServicesAvailable(this);
		Logger.i("Google play availability code: %d", isak);
		// The three outcomes: services available shows an OK-only dialog; a resolvable code shows
		// a dialog with a resolve button; otherwise an error fragment is placed, chosen by network
		// state.
		if (isak == ConnectionResult.SUCCESS) {
			Logger.i("Google Play Services are available following result code.");
			// The -1 code is never used, because without userResolved only the OK button is added.
			placeResolveDialog(-1, false);
		} else if (availability.isUserResolvableError(isak)) {
			Logger.i("Google Play Services are user resolvable. Action required.");
			placeResolveDialog(isak, true);
		} else {
			Logger.e("Google Play Services are completely not available on this device.");
			final int message = AppUtils.isNetworkConnected(this) ? R.string.error_occurred : R.string.no_connection;
			placeFragment(ErrorFragment.instance(message), navigation(), true, false);
		}
	}

	/**
	 * Resolve <b>possible</b> issue while working with BillingClient.
	 * As described in Documentation {@link GoogleApiAvailability#isUserResolvableError(int)}.
	 *
	 * @param isak          int, value for it: Google Play Availability.
	 * @param userResolved: boolean, can Google Play by manipulate by User. In some cases, that not.
	 */
	private void placeResolveDialog(final int isak, final boolean userResolved) {
		if (isDestroyed() || isFinishing()) return;
		final AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setTitle(R.string.google_play_error_title);
		builder.setMessage(R.string.google_play_error_message);
		if (userResolved) {
			builder.setPositiveButton(R.string.google_play_error_resolve, (dialog, which) -> {
				resolveGooglePlayError(isak);
				dialog.dismiss();
				finish();
			});
			builder.setNegativeButton(R.string.cancel_str, (dialog, which) -> {
				dialog.dismiss();
				finish();
			});
		} else {
			builder.setNegativeButton(android.R.string.ok, (dialog, which) -> {
				dialog.dismiss();
				finish();
			});
		}
		builder.setCancelable(false);
		try {
			// isFinishing is checked again right before show. Any exception from building or
			// showing the dialog is printed and swallowed, so the activity can stay open with no
			// dialog.
			if (!isFinishing()) {
				UiUtils.styleAlertDialog(builder.create()).show();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Starts the resolution for the given availability code.
	 *
	 * @param isak Service availability.
	 */
	private void resolveGooglePlayError(final int isak) {
		GoogleApiAvailability availability = GoogleApiAvailability.getInstance();
		try {
			final PendingIntent intent = availability.getErrorResolutionPendingIntent(
					this, isak, PLAY_SERVICES_RESOLUTION_REQUEST);
			if (intent != null) {
				intent.send();
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
}
