/*
 * Turns the home screen layout into one object of typed view references. inflate builds the tree
 * from R.layout.activity_home and hands its root to bind. bind looks up twenty-two descendants by
 * ID, takes the root itself as homePlane, and passes everything to the private constructor.
 * Lookups run in a fixed order and stop at the first absent view, whose resource name goes into a
 * NullPointerException, so a returned binding has every field filled. The root must be a
 * CoordinatorLayout, and it is kept twice, as rootView and as homePlane.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * Every instance is built by bind through the private constructor, and all fields are final, so
 * the references cannot be swapped after binding; callers read the public fields directly.
 */
public final class ActivityHomeBinding implements ViewBinding {
  /**
   * Root of the inflated tree, exposed only through getRoot; it is the same object as homePlane.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final AppBarLayout homeAppBar;

  @NonNull
  public final BottomNavigationView homeBottomNavigation;

  @NonNull
  public final FrameLayout homeContainer;

  @NonNull
  public final LinearLayout homeDefaultToolbar;

  @NonNull
  public final LinearLayout homeFreeTrialBanner;

  @NonNull
  public final StyledTextView homeFreeTrialBannerEnds;

  @NonNull
  public final StyledTextView homeFreeTrialBannerRedeem;

  @NonNull
  public final StyledTextView homeHeaderSubtitle;

  @NonNull
  public final LinearLayout homeLoading;

  @NonNull
  public final FrameLayout homePage;

  /**
   * Not found by ID: bind fills it with the root view, so it equals what getRoot returns rather
   * than being a separate child.
   */
  @NonNull
  public final CoordinatorLayout homePlane;

  @NonNull
  public final SwipeRefreshLayout homeRefresh;

  @NonNull
  public final LinearLayout homeSuggestionBanner;

  @NonNull
  public final ImageView homeSuggestionClose;

  @NonNull
  public final ImageView homeSuggestionOpen;

  @NonNull
  public final StyledTextView homeSuggestionSubTitle;

  @NonNull
  public final StyledTextView homeSuggestionTitle;

  @NonNull
  public final ImageView homeToolbarFlower;

  @NonNull
  public final ImageView homeToolbarLogo;

  @NonNull
  public final ImageView homeToolbarSettings;

  @NonNull
  public final LinearLayout homeToolbarStreaks;

  @NonNull
  public final StyledTextView homeToolbarWhatsFree;

  @NonNull
  public final StyledTextView toolbarStreaksCount;

  private ActivityHomeBinding(@NonNull CoordinatorLayout rootView, @NonNull AppBarLayout homeAppBar,
      @NonNull BottomNavigationView homeBottomNavigation, @NonNull FrameLayout homeContainer,
      @NonNull LinearLayout homeDefaultToolbar, @NonNull LinearLayout homeFreeTrialBanner,
      @NonNull StyledTextView homeFreeTrialBannerEnds,
      @NonNull StyledTextView homeFreeTrialBannerRedeem,
      @NonNull StyledTextView homeHeaderSubtitle, @NonNull LinearLayout homeLoading,
      @NonNull FrameLayout homePage, @NonNull CoordinatorLayout homePlane,
      @NonNull SwipeRefreshLayout homeRefresh, @NonNull LinearLayout homeSuggestionBanner,
      @NonNull ImageView homeSuggestionClose, @NonNull ImageView homeSuggestionOpen,
      @NonNull StyledTextView homeSuggestionSubTitle, @NonNull StyledTextView homeSuggestionTitle,
      @NonNull ImageView homeToolbarFlower, @NonNull ImageView homeToolbarLogo,
      @NonNull ImageView homeToolbarSettings, @NonNull LinearLayout homeToolbarStreaks,
      @NonNull StyledTextView homeToolbarWhatsFree, @NonNull StyledTextView toolbarStreaksCount) {
    this.rootView = rootView;
    this.homeAppBar = homeAppBar;
    this.homeBottomNavigation = homeBottomNavigation;
    this.homeContainer = homeContainer;
    this.homeDefaultToolbar = homeDefaultToolbar;
    this.homeFreeTrialBanner = homeFreeTrialBanner;
    this.homeFreeTrialBannerEnds = homeFreeTrialBannerEnds;
    this.homeFreeTrialBannerRedeem = homeFreeTrialBannerRedeem;
    this.homeHeaderSubtitle = homeHeaderSubtitle;
    this.homeLoading = homeLoading;
    this.homePage = homePage;
    this.homePlane = homePlane;
    this.homeRefresh = homeRefresh;
    this.homeSuggestionBanner = homeSuggestionBanner;
    this.homeSuggestionClose = homeSuggestionClose;
    this.homeSuggestionOpen = homeSuggestionOpen;
    this.homeSuggestionSubTitle = homeSuggestionSubTitle;
    this.homeSuggestionTitle = homeSuggestionTitle;
    this.homeToolbarFlower = homeToolbarFlower;
    this.homeToolbarLogo = homeToolbarLogo;
    this.homeToolbarSettings = homeToolbarSettings;
    this.homeToolbarStreaks = homeToolbarStreaks;
    this.homeToolbarWhatsFree = homeToolbarWhatsFree;
    this.toolbarStreaksCount = toolbarStreaksCount;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout params derived from a container and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  /**
   * Always inflates with attachToRoot false and then adds the root itself, so bind runs on the
   * view whether or not it was attached. Passing parent still lets the inflater build the root's
   * layout params from it. When attachToParent is true, parent must not be null, and a missing
   * view is reported only after the root has already been added.
   */
  @NonNull
  public static ActivityHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityHomeBinding bind(@NonNull View rootView) {
    // Set just before each lookup, so after a break it still holds the ID that failed; the code
    // after the labeled block depends on this.
    int id;
    // A failed lookup breaks out of this block to the throw below, skipping the return; only a run
    // where all twenty-two lookups succeed reaches the constructor. Checks stop at the first miss,
    // so if both home_app_bar and home_refresh are absent the message names home_app_bar.
    missingId: {
      id = R.id.home_app_bar;
      // findChildViewById searches the root's children and their descendants, not the root itself,
      // and returns null when nothing matches; the result is cast to the declared type by
      // inference.
      AppBarLayout homeAppBar = ViewBindings.findChildViewById(rootView, id);
      if (homeAppBar == null) {
        break missingId;
      }

      id = R.id.home_bottom_navigation;
      BottomNavigationView homeBottomNavigation = ViewBindings.findChildViewById(rootView, id);
      if (homeBottomNavigation == null) {
        break missingId;
      }

      id = R.id.home_container;
      FrameLayout homeContainer = ViewBindings.findChildViewById(rootView, id);
      if (homeContainer == null) {
        break missingId;
      }

      id = R.id.home_default_toolbar;
      LinearLayout homeDefaultToolbar = ViewBindings.findChildViewById(rootView, id);
      if (homeDefaultToolbar == null) {
        break missingId;
      }

      id = R.id.home_free_trial_banner;
      LinearLayout homeFreeTrialBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeFreeTrialBanner == null) {
        break missingId;
      }

      id = R.id.home_free_trial_banner_ends;
      StyledTextView homeFreeTrialBannerEnds = ViewBindings.findChildViewById(rootView, id);
      if (homeFreeTrialBannerEnds == null) {
        break missingId;
      }

      id = R.id.home_free_trial_banner_redeem;
      StyledTextView homeFreeTrialBannerRedeem = ViewBindings.findChildViewById(rootView, id);
      if (homeFreeTrialBannerRedeem == null) {
        break missingId;
      }

      id = R.id.home_header_subtitle;
      StyledTextView homeHeaderSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (homeHeaderSubtitle == null) {
        break missingId;
      }

      id = R.id.home_loading;
      LinearLayout homeLoading = ViewBindings.findChildViewById(rootView, id);
      if (homeLoading == null) {
        break missingId;
      }

      id = R.id.home_page;
      FrameLayout homePage = ViewBindings.findChildViewById(rootView, id);
      if (homePage == null) {
        break missingId;
      }

      // The root is cast rather than looked up. If it is not a CoordinatorLayout this throws
      // ClassCastException, but only after the ten earlier lookups have passed.
      CoordinatorLayout homePlane = (CoordinatorLayout) rootView;

      id = R.id.home_refresh;
      SwipeRefreshLayout homeRefresh = ViewBindings.findChildViewById(rootView, id);
      if (homeRefresh == null) {
        break missingId;
      }

      id = R.id.home_suggestion_banner;
      LinearLayout homeSuggestionBanner = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestionBanner == null) {
        break missingId;
      }

      id = R.id.home_suggestion_close;
      ImageView homeSuggestionClose = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestionClose == null) {
        break missingId;
      }

      id = R.id.home_suggestion_open;
      ImageView homeSuggestionOpen = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestionOpen == null) {
        break missingId;
      }

      id = R.id.home_suggestion_sub_title;
      StyledTextView homeSuggestionSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestionSubTitle == null) {
        break missingId;
      }

      id = R.id.home_suggestion_title;
      StyledTextView homeSuggestionTitle = ViewBindings.findChildViewById(rootView, id);
      if (homeSuggestionTitle == null) {
        break missingId;
      }

      id = R.id.home_toolbar_flower;
      ImageView homeToolbarFlower = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarFlower == null) {
        break missingId;
      }

      id = R.id.home_toolbar_logo;
      ImageView homeToolbarLogo = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarLogo == null) {
        break missingId;
      }

      id = R.id.home_toolbar_settings;
      ImageView homeToolbarSettings = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarSettings == null) {
        break missingId;
      }

      id = R.id.home_toolbar_streaks;
      LinearLayout homeToolbarStreaks = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarStreaks == null) {
        break missingId;
      }

      id = R.id.home_toolbar_whats_free;
      StyledTextView homeToolbarWhatsFree = ViewBindings.findChildViewById(rootView, id);
      if (homeToolbarWhatsFree == null) {
        break missingId;
      }

      id = R.id.toolbar_streaks_count;
      StyledTextView toolbarStreaksCount = ViewBindings.findChildViewById(rootView, id);
      if (toolbarStreaksCount == null) {
        break missingId;
      }

      // Arguments must follow the constructor's parameter order. Neighbours such as
      // homeDefaultToolbar and homeFreeTrialBanner share a type, so swapping them would still
      // compile but bind the wrong views.
      return new ActivityHomeBinding((CoordinatorLayout) rootView, homeAppBar,
          homeBottomNavigation, homeContainer, homeDefaultToolbar, homeFreeTrialBanner,
          homeFreeTrialBannerEnds, homeFreeTrialBannerRedeem, homeHeaderSubtitle, homeLoading,
          homePage, homePlane, homeRefresh, homeSuggestionBanner, homeSuggestionClose,
          homeSuggestionOpen, homeSuggestionSubTitle, homeSuggestionTitle, homeToolbarFlower,
          homeToolbarLogo, homeToolbarSettings, homeToolbarStreaks, homeToolbarWhatsFree,
          toolbarStreaksCount);
    }
    // Reached only through a break. The name has package:type/entry form, for example
    // "com.melraren.peace.meditations:id/home_refresh" when the refresh layout is missing.
    String missingId = rootView.getResources().getResourceName(id);
    // The error is unchecked, so inflate and bind declare no throws clause and callers see a
    // NullPointerException instead of a binding with a null field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
