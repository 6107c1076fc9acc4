/*
 * Abstract base for the app's fragments. In onCreate it fetches account, locale, config, database
 * and backup services from AppServices, and the helpers below read those fields, so they must not
 * run before onCreate. It wires a shared toolbar with back, close, title, favourite and settings
 * buttons. It builds error screens with restart or retry actions and a support-email link, and it
 * places, adds or swaps child fragments inside containers. Most host-dependent actions go to
 * BaseActivity or HomeActivity only when the host is that type, and do nothing otherwise. Delayed
 * child swaps share one Handler and one pending Runnable, which onDestroy cancels.
 */
package com.melraren.peace.meditations.base;

import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.lifecycle.Observer;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.event.screen.TrackedScreen;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.DatabaseApi;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LogCollector;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import org.greenrobot.eventbus.EventBus;

/**
 * Toolbar back and close buttons register this fragment as their click listener, so their taps
 * arrive in onClick. The screenView method returns null unless a subclass overrides it.
 */
public abstract class BaseFragment extends Fragment implements View.OnClickListener, TrackedScreen {

  /**
   * Created on the first switchFragmentDelayed call and reused after that; it stays null if that
   * method is never called.
   */
  private Handler postReplaceHandler;
  /**
   * Holds the single pending delayed swap. It is cleared when it runs, and a newer
   * switchFragmentDelayed call cancels and replaces it.
   */
  private Runnable replaceRunnable;

  /**
   * Set by setupToolbar and null until then, or when the toolbar has no title view. In either case
   * setTitle does nothing.
   */
  private TextView title;

  /**
   * Service handles are assigned in onCreate and are null before it.
   */
  private AccountApi accountApi;
  private LocaleApi localeApi;
  private ConfigApi configApi;
  private DatabaseApi databaseApi;
  private BackupApi backupApi;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    accountApi = AppServices.get(AccountApi.class);
    configApi = AppServices.get(ConfigApi.class);
    databaseApi = AppServices.get(DatabaseApi.class);
    backupApi = AppServices.get(BackupApi.class);
    localeApi = AppServices.get(LocaleApi.class);
  }

  @Override
  public void onDestroy() {
    super.onDestroy();

    // Drops a swap still waiting in the handler, so it cannot fire after the fragment is
    // destroyed.
    if (postReplaceHandler != null && replaceRunnable != null) {
      postReplaceHandler.removeCallbacks(replaceRunnable);
    }
  }

  protected void configBar(View view, int title) {
    configBar(view, title, false);
  }

  /**
   * The title argument is a string resource id. On tablets, unless forceShow is true, the app bar
   * is hidden and setupToolbar is skipped. The title field then stays null and the back and close
   * buttons are never wired.
   */
  protected void configBar(View view, int title, boolean forceShow) {
    if (UiUtils.isTablet(getContext()) && !forceShow) {
      final View baseView = view.findViewById(R.id.app_bar);
      if (baseView != null) {
        baseView.setVisibility(View.GONE);
      }

      return;
    }

    setupToolbar(view);

    String text = getString(title);
    setTitle(text);
  }

  /**
   * Every lookup tolerates a missing view, so layouts without a toolbar or without some buttons
   * are fine.
   */
  protected void setupToolbar(View view) {
    View toolbar = view.findViewById(R.id.app_toolbar);
    if (toolbar != null) {
      View btnBack = toolbar.findViewById(R.id.toolbar_home);
      if (btnBack != null) {
        btnBack.setOnClickListener(this);
      }

      View btnClose = toolbar.findViewById(R.id.toolbar_close);
      if (btnClose != null) {
        btnClose.setOnClickListener(this);
      }

      title = toolbar.findViewById(R.id.toolbar_title);
    }
  }

  /**
   * CLOSE reveals the close button, and any other action reveals the home button. Unlike
   * setupToolbar there is no null check, so the layout must contain the chosen view.
   */
  protected void showBackBtn(View view, BackAction backAction) {
    if (backAction == BackAction.CLOSE) {
      view.findViewById(R.id.toolbar_close).setVisibility(View.VISIBLE);
      return;
    }

    view.findViewById(R.id.toolbar_home).setVisibility(View.VISIBLE);
  }

  /**
   * Forwarded only while the fragment is added and its host is a HomeActivity; otherwise the call
   * is dropped.
   */
  protected void updateHomeHeaderSubtitle(int visibleFragments) {
    if (!isAdded()) {
      return;
    }

    if (getActivity() instanceof HomeActivity) {
      HomeActivity homeActivity = (HomeActivity) getActivity();
      homeActivity.updateHomeHeaderSubtitle(visibleFragments);
    }
  }

  protected void showFavouritesBtn(View view, boolean show) {
    ImageView btnFavourite = view.findViewById(R.id.toolbar_favourite);
    if (btnFavourite == null) {
      return;
    }

    btnFavourite.setVisibility(show ? View.VISIBLE : View.GONE);
  }

  /**
   * Chooses the filled icon when active and the outline icon otherwise, tints it with color, and
   * replaces any earlier click listener. The action must be non-null by the time the button is
   * tapped.
   */
  protected void activateFavouriteBtn(View view, boolean active, int color, boolean show, Runnable action) {
    ImageView btnFavourite = view.findViewById(R.id.toolbar_favourite);
    if (btnFavourite == null) {
      return;
    }

    final int resId = active ? R.drawable.ic_favourites_filled : R.drawable.ic_favourites;
    final Drawable drawable = ContextCompat.getDrawable(requireContext(), resId);
    UiUtils.correctColor(drawable, color);

    btnFavourite.setVisibility(show ? View.VISIBLE : View.GONE);
    btnFavourite.setImageDrawable(drawable);
    btnFavourite.setOnClickListener(view1 -> action.run());
  }

  protected void showSettingsBtn(View view) {
    ImageView btnProfile = view.findViewById(R.id.toolbar_settings);
    if (btnProfile == null) {
      return;
    }

    btnProfile.setVisibility(View.VISIBLE);
    // The settings tap is not handled here. A MENU_CALL event carrying ProfileMenu.AUDIO is posted
    // on the default EventBus for whichever subscriber handles it.
    btnProfile.setOnClickListener(view1 -> EventBus.getDefault().post(
        new HomeEvent<>(HomeEvent.Call.MENU_CALL, ProfileMenu.AUDIO)
    ));
  }

  protected void setBackColor(View view, int color) {
    if (view == null) {
      return;
    }

    ImageView btnHome = view.findViewById(R.id.toolbar_home);
    if (btnHome != null) {
      // Tints the drawable the home button currently holds, not the button itself.
      UiUtils.correctColor(btnHome.getDrawable(), color);
    }
  }

  protected void restoreBackColor() {
    // requireContext throws if the fragment is not attached, so call this only while attached.
    setBackColor(getView(), ContextCompat.getColor(requireContext(), R.color.accent));
  }

  @Override
  public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);

    // Setting even a null listener marks the root view clickable. Taps on its empty areas are
    // therefore consumed here instead of reaching views behind the fragment.
    view.setOnClickListener(null);
  }

  protected void trackScreen() {
    FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      final BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.trackScreen();
    }
  }

  @Override
  public void onClick(View view) {
    final int viewId = view.getId();
    Logger.i("Catch click event. View: %s", viewId);

    // Both toolbar buttons lead to onHome; any other view id is only logged.
    if (viewId == R.id.toolbar_home || viewId == R.id.toolbar_close) {
        onHome();

    }
  }

  /**
   * The error layout is inflated without a parent, so the caller must attach the returned view.
   * Its button clears the locale assets database and restarts the app.
   */
  protected View errorView() {
    final View errorScreen = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null, false);
    applyErrorHandler(errorScreen);
    return errorScreen;
  }

  protected View errorHomeView() {
    final View errorScreen = LayoutInflater.from(getContext()).inflate(R.layout.layout_error, null, false);
    // Unlike errorView, the message and button text are overwritten and the button asks
    // HomeActivity to reload instead of restarting.
    applyReloadHandler(errorScreen);
    return errorScreen;
  }

  protected void applyErrorHandler(View errorView) {
    Button btnAction = errorView.findViewById(R.id.error_action);
    if (btnAction == null) {
      return;
    }

    btnAction.setOnClickListener(view -> {
      // The check is made at tap time because the fragment may have detached since the view was
      // built.
      if (getActivity() != null) {
        databaseApi.cleanupLocaleAssetsDb(requireContext());
        AppUtils.restart(getActivity());
      }
    });

    applyEmailSupport(errorView);
  }

  protected void applyReloadHandler(View errorView) {
    Button btnAction = errorView.findViewById(R.id.error_action);
    TextView txtMessage = errorView.findViewById(R.id.error_message);
    if (btnAction == null || txtMessage == null) {
      return;
    }

    txtMessage.setText(R.string.database_error);
    btnAction.setText(R.string.download_retry);

    btnAction.setOnClickListener(view -> {
      if (getActivity() instanceof HomeActivity) {
        final HomeActivity homeActivity = (HomeActivity) getActivity();
        homeActivity.triggerReload();
      }
    });

    applyEmailSupport(errorView);
  }

  protected void applyEmailSupport(View view) {
    TextView txtError = view.findViewById(R.id.error_link);
    if (txtError == null) {
      return;
    }

    setTextViewHTML(txtError, getString(R.string.email_support_error), new ClickableSpan() {
      @Override
      public void onClick(@NonNull View widget) {
        // The email is sent only in the callback, after LogCollector finishes collecting, and it
        // uses the account and config services.
        LogCollector.getInstance().collect(collected -> AppUtils.sendSupportEmail(getContext(), accountApi, configApi));
      }
    });
  }

  protected void setTextViewHTML(TextView txtView, String html, ClickableSpan link) {
    UiUtils.setTextViewHTML(txtView, html, link);
  }

  /**
   * Defaults to the host's back handling; subclasses can override it to change what the toolbar
   * back and close buttons do.
   */
  protected void onHome() {
    onBaseBackPressed();
  }

  protected void setTitle(String str) {
    if (title != null) {
      title.setText(str);
    }
  }

  protected void placeFragment(Fragment fragment, int containerId) {
    // Replaces whatever fills the container, with fades for enter, exit and back-stack pops. The
    // transaction is not added to the back stack.
    final FragmentTransaction transaction = getChildFragmentManager().beginTransaction();

    transaction.setCustomAnimations(
        R.anim.fade_in_medium,
        R.anim.fade_out_medium,
        R.anim.fade_in_medium,
        R.anim.fade_out_medium
    );

    try {
      // commitAllowingStateLoss lets this run after state is saved, at the cost of the change
      // being lost on restore. Any exception is logged and swallowed, so the caller gets no
      // signal.
      transaction.replace(containerId, fragment).commitAllowingStateLoss();
    } catch (Exception ex) {
      Logger.logEx(ex, "Place fragment exception occurred");
      ex.printStackTrace();
    }
  }

  /**
   * Clears the container immediately and fills it later. For example, delayInSeconds 2 gives a
   * 2000 ms delay, and the container stays empty for those two seconds. The multiplication uses a
   * long, so large second counts do not overflow int.
   */
  protected void switchFragmentDelayed(Fragment fragment, int containerId, int delayInSeconds) {
    if (postReplaceHandler == null) {
      // The no-argument Handler binds to the calling thread's Looper, so the first call must come
      // from a thread that has one.
      postReplaceHandler = new Handler();
    }

    final FragmentManager childFragmentManager = getChildFragmentManager();
    FragmentTransaction backGroundTransaction = childFragmentManager.beginTransaction();
    backGroundTransaction.setCustomAnimations(
        R.anim.fade_in_medium,
        R.anim.fade_out_medium
    );

    Fragment prevFragment = childFragmentManager.findFragmentById(containerId);
    if (prevFragment != null) {
      backGroundTransaction.remove(prevFragment).commitAllowingStateLoss();
    }

    // Only the newest request survives. An earlier swap that has not fired yet is cancelled here,
    // although its container was already cleared.
    if (replaceRunnable != null) {
      postReplaceHandler.removeCallbacks(replaceRunnable);
    }
      replaceRunnable = () -> {
        // Skips the replace if the fragment detached during the delay, because its child fragment
        // manager is no longer usable then.
        if (isAdded()) {
          FragmentTransaction transaction = childFragmentManager.beginTransaction();

          transaction.setCustomAnimations(
              R.anim.fade_in_medium,
              R.anim.fade_out_medium
          );
          transaction.replace(containerId, fragment).commitAllowingStateLoss();
        }

        // Clearing the field after running keeps onDestroy and later calls from trying to cancel a
        // swap that has already finished.
        replaceRunnable = null;
      };

    postReplaceHandler.postDelayed(replaceRunnable, delayInSeconds * 1000L);
  }

  protected void requestNotifications() {
    final FragmentActivity activity = getActivity();
    if (activity instanceof BaseActivity) {
      final BaseActivity baseActivity = (BaseActivity) activity;
      baseActivity.requestNotificationsOnDemand();
    }
  }

  protected void checkNotificationsAllowed() {
    if (getActivity() instanceof BaseActivity) {
      final BaseActivity baseActivity = (BaseActivity) getActivity();
      baseActivity.checkNotificationsAllowed();
    }
  }

  /**
   * The observer gets false only when the fragment is not added. It gets true when the gender
   * feature is unavailable, when a gender is already stored, or right after the user picks one. A
   * null observer is logged and nothing is shown or called back.
   */
  protected void showGenderDialog(Observer<Boolean> observer) {
    if (observer == null) {
      Logger.e("Can't show gender dialog. Callback is not available.");
      return;
    }

    if (!isAdded()) {
      Logger.e("Can't show gender dialog. Fragment is not available.");
      observer.onChanged(false);

      return;
    }

    if (!accountApi.isGenderAvailable()) {
      Logger.i("Gender is not available. Lang: %s", localeApi.getLocale().toUpperCase());
      observer.onChanged(true);

      return;
    }

    final Gender gender = accountApi.getGender();
    if (gender == Gender.NONE) {
      AlertDialog.Builder builder = new AlertDialog.Builder(getContext());

      builder.setMessage(R.string.gender_alert);

      builder.setPositiveButton(R.string.gender_page_male, (dialogInterface, i) -> {
        dialogInterface.dismiss();
        // The choice is stored before the observer runs, and only then are settings pushed to
        // backup.
        accountApi.setGender(Gender.MALE);

        observer.onChanged(true);
        pushSettings();
      });

      builder.setNegativeButton(R.string.gender_page_female, (dialogInterface, i) -> {
        dialogInterface.dismiss();
        accountApi.setGender(Gender.FEMALE);

        observer.onChanged(true);
        pushSettings();
      });

      final AlertDialog alertDialog = builder.create();
      // The dialog cannot be dismissed by back or outside taps, so the observer is always answered
      // through one of the two buttons.
      alertDialog.setCancelable(false);

      UiUtils.styleAlertDialog(alertDialog).show();
    } else {
      Logger.i("Gender is already selected: %s", gender.name());
      observer.onChanged(true);
    }
  }

  private void pushSettings() {
    backupApi.pushSettings();
  }

  protected boolean addFragment(Fragment child, int containerId) {
    // Adds the child to the back stack by default, so back press pops it.
    return addFragment(child, containerId, true);
  }

  /**
   * Returns false, leaving the container unchanged, when the container already holds a fragment or
   * the commit throws. Returns true once the add is committed. The commit is asynchronous, so
   * findFragmentById may not show the new child right away.
   */
  protected boolean addFragment(Fragment child, int containerId, boolean addToBackStack) {
    final FragmentManager childFragmentManager = getChildFragmentManager();
    Fragment containedFragment = childFragmentManager.findFragmentById(containerId);

    if (containedFragment != null) {
      Logger.w("Only one child fragment allowed. Container should be clear.");
      return false;
    }

    FragmentTransaction backGroundTransaction = childFragmentManager.beginTransaction();
    if (addToBackStack) {
      backGroundTransaction.addToBackStack(null);
    }

    backGroundTransaction.setCustomAnimations(
        R.anim.fade_in_medium,
        R.anim.fade_out_medium,
        R.anim.fade_in_medium,
        R.anim.fade_out_medium
    );

    try {
      backGroundTransaction.add(containerId, child).commitAllowingStateLoss();
    } catch (Exception ex) {
      Logger.logEx(ex, "Add fragment exception occurred");
      ex.printStackTrace();

      return false;
    }

    return true;
  }

  protected void removeFragment() {
    // Removal is delegated to BaseActivity, which receives this fragment itself, not a child.
    if (isAdded() && requireActivity() instanceof BaseActivity) {
      final BaseActivity baseActivity = (BaseActivity) requireActivity();
      baseActivity.removeFragment(this);
    }
  }

  protected boolean isInactive() {
    // True in any state where starting a fragment transaction or touching the host is not
    // appropriate, including after saved state, when a plain commit would throw.
    return !isAdded() || isRemoving() || isDetached() || isStateSaved();
  }

  protected void onBaseBackPressed() {
    // Forwarded only when the fragment is added and hosted by a BaseActivity.
    if (isAdded() && getActivity() != null) {
      if (getActivity() instanceof BaseActivity) {
        final BaseActivity simpleActivity = (BaseActivity) getActivity();
        simpleActivity.onBaseBackPressed();
      }
    }
  }

  protected void showInfoDialog(String title, String message) {
    // Silently drops the dialog when the fragment is detached or the host is not a BaseActivity.
    if (!isAdded()) {
      return;
    }

    if (getActivity() instanceof BaseActivity) {
      final BaseActivity baseActivity = (BaseActivity) getActivity();
      baseActivity.showInfoDialog(title, message);
    }
  }

  //**** Paywall ****//

  protected void upgrade() {
    // Like the settings button, this posts a MENU_CALL event, here with ProfileMenu.PRO, instead
    // of opening anything directly.
    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, ProfileMenu.PRO));
  }

  protected void openPaywall() {
    // Unlike upgrade, this calls HomeActivity directly and does nothing under any other host.
    if (!isAdded()) {
      return;
    }

    if (getActivity() instanceof HomeActivity) {
      final HomeActivity homeActivity = (HomeActivity) getActivity();
      homeActivity.openPurchaseDefault();
    }
  }

  /**
   * A null screen view is the default here.
   */
  @Override
  public ScreenView screenView() {
    return null;
  }
}
