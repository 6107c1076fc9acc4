/*
 * Binds the fragment_debug layout, whose root is a SwipeRefreshLayout, and exposes the root and
 * its buttons, switches and one text view as final public fields. The inflate methods build the
 * view tree and pass its root to bind, which looks up each child by id in a fixed order. At the
 * first absent child, bind breaks out and throws with that id's name. One field, debugLoading, is
 * not looked up but taken from the root itself, so it and getRoot refer to the same view. When
 * every lookup succeeds, bind passes all the views to the private constructor, and callers then
 * read the fields directly.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * A view binding for {@link R.layout#fragment_debug}.
 */
public final class FragmentDebugBinding implements ViewBinding {
  /**
   * This is the same object as debugLoading, since both come from the view bind was given.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton debugAddPurchase;

  @NonNull
  public final StyledButton debugAddResult;

  @NonNull
  public final StyledButton debugAddUnlock;

  /**
   * SwitchCompat fields like this one are looked up with their own type in bind, so a view of
   * another class under the id fails the bind with ClassCastException.
   */
  @NonNull
  public final SwitchCompat debugAlwaysOnboard;

  @NonNull
  public final StyledButton debugBearTest;

  @NonNull
  public final SwitchCompat debugBouncePaywall;

  @NonNull
  public final StyledButton debugClearGender;

  @NonNull
  public final StyledButton debugClearPurchase;

  @NonNull
  public final StyledButton debugClearResults;

  @NonNull
  public final StyledButton debugClearSyncPurchases;

  @NonNull
  public final StyledButton debugClearUserRecords;

  @NonNull
  public final StyledButton debugCompleteLevel1;

  @NonNull
  public final StyledButton debugConTag;

  @NonNull
  public final SwitchCompat debugCutSessions;

  @NonNull
  public final StyledButton debugDropConcession;

  @NonNull
  public final SwitchCompat debugFakePurchase;

  /**
   * Unlike the buttons and switches around it, this is a StyledTextView, and bind requires the
   * view under debug_font_scale to be one.
   */
  @NonNull
  public final StyledTextView debugFontScale;

  @NonNull
  public final SwitchCompat debugFreeReapply;

  @NonNull
  public final StyledButton debugFreeTag;

  @NonNull
  public final SwitchCompat debugFreeTrial;

  /**
   * Not found by id: bind assigns the root itself, so this and rootView are one object and it can
   * never be reported as absent.
   */
  @NonNull
  public final SwipeRefreshLayout debugLoading;

  @NonNull
  public final StyledButton debugPayTag;

  @NonNull
  public final SwitchCompat debugRateOption;

  @NonNull
  public final SwitchCompat debugShowBoarding;

  @NonNull
  public final SwitchCompat debugShowCancelFeedback;

  @NonNull
  public final StyledButton debugShowConReview;

  @NonNull
  public final SwitchCompat debugShowFeedbackForm;

  @NonNull
  public final SwitchCompat debugShowReview;

  @NonNull
  public final StyledButton debugShowReviewTrigger;

  @NonNull
  public final StyledButton debugShowUpgradeReview;

  @NonNull
  public final StyledButton debugSubDelete;

  @NonNull
  public final SwitchCompat debugTrialExpired;

  @NonNull
  public final SwitchCompat debugTrialLastChance;

  /**
   * Arguments arrive in field order, and many neighbours share a type. For example,
   * debugClearGender through debugClearUserRecords are all StyledButton, so a swapped pair at the
   * call in bind would still compile yet store each view under the other's name.
   */
  private FragmentDebugBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton debugAddPurchase, @NonNull StyledButton debugAddResult,
      @NonNull StyledButton debugAddUnlock, @NonNull SwitchCompat debugAlwaysOnboard,
      @NonNull StyledButton debugBearTest, @NonNull SwitchCompat debugBouncePaywall,
      @NonNull StyledButton debugClearGender, @NonNull StyledButton debugClearPurchase,
      @NonNull StyledButton debugClearResults, @NonNull StyledButton debugClearSyncPurchases,
      @NonNull StyledButton debugClearUserRecords, @NonNull StyledButton debugCompleteLevel1,
      @NonNull StyledButton debugConTag, @NonNull SwitchCompat debugCutSessions,
      @NonNull StyledButton debugDropConcession, @NonNull SwitchCompat debugFakePurchase,
      @NonNull StyledTextView debugFontScale, @NonNull SwitchCompat debugFreeReapply,
      @NonNull StyledButton debugFreeTag, @NonNull SwitchCompat debugFreeTrial,
      @NonNull SwipeRefreshLayout debugLoading, @NonNull StyledButton debugPayTag,
      @NonNull SwitchCompat debugRateOption, @NonNull SwitchCompat debugShowBoarding,
      @NonNull SwitchCompat debugShowCancelFeedback, @NonNull StyledButton debugShowConReview,
      @NonNull SwitchCompat debugShowFeedbackForm, @NonNull SwitchCompat debugShowReview,
      @NonNull StyledButton debugShowReviewTrigger, @NonNull StyledButton debugShowUpgradeReview,
      @NonNull StyledButton debugSubDelete, @NonNull SwitchCompat debugTrialExpired,
      @NonNull SwitchCompat debugTrialLastChance) {
    // Each parameter goes to the field of the same name, and bind has already checked them, so no
    // null test is made here.
    this.rootView = rootView;
    this.debugAddPurchase = debugAddPurchase;
    this.debugAddResult = debugAddResult;
    this.debugAddUnlock = debugAddUnlock;
    this.debugAlwaysOnboard = debugAlwaysOnboard;
    this.debugBearTest = debugBearTest;
    this.debugBouncePaywall = debugBouncePaywall;
    this.debugClearGender = debugClearGender;
    this.debugClearPurchase = debugClearPurchase;
    this.debugClearResults = debugClearResults;
    this.debugClearSyncPurchases = debugClearSyncPurchases;
    this.debugClearUserRecords = debugClearUserRecords;
    this.debugCompleteLevel1 = debugCompleteLevel1;
    this.debugConTag = debugConTag;
    this.debugCutSessions = debugCutSessions;
    this.debugDropConcession = debugDropConcession;
    this.debugFakePurchase = debugFakePurchase;
    this.debugFontScale = debugFontScale;
    this.debugFreeReapply = debugFreeReapply;
    this.debugFreeTag = debugFreeTag;
    this.debugFreeTrial = debugFreeTrial;
    this.debugLoading = debugLoading;
    this.debugPayTag = debugPayTag;
    this.debugRateOption = debugRateOption;
    this.debugShowBoarding = debugShowBoarding;
    this.debugShowCancelFeedback = debugShowCancelFeedback;
    this.debugShowConReview = debugShowConReview;
    this.debugShowFeedbackForm = debugShowFeedbackForm;
    this.debugShowReview = debugShowReview;
    this.debugShowReviewTrigger = debugShowReviewTrigger;
    this.debugShowUpgradeReview = debugShowUpgradeReview;
    this.debugSubDelete = debugSubDelete;
    this.debugTrialExpired = debugTrialExpired;
    this.debugTrialLastChance = debugTrialLastChance;
  }

  /**
   * Returns the same object as debugLoading, so a refresh state set through either reference is
   * seen through both.
   */
  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attach, so the tree is returned detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent helps the inflater build the root's layout params only. Attaching is the separate
    // addView below, which requires a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debug, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any attach, so a failed lookup throws with the root already added to parent.
    return bind(root);
  }

  /**
   * Takes any view but only succeeds when it is the root of a fragment_debug tree, whether fresh
   * from inflate or already in place; nothing is inflated here.
   */
  @NonNull
  public static FragmentDebugBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.debug_add_purchase;
      // findChildViewById searches the views under rootView and returns the match already cast to
      // StyledButton; a null result means no view with this id is in the tree.
      StyledButton debugAddPurchase = ViewBindings.findChildViewById(rootView, id);
      if (debugAddPurchase == null) {
        break missingId;
      }

      id = R.id.debug_add_result;
      StyledButton debugAddResult = ViewBindings.findChildViewById(rootView, id);
      if (debugAddResult == null) {
        break missingId;
      }

      id = R.id.debug_add_unlock;
      StyledButton debugAddUnlock = ViewBindings.findChildViewById(rootView, id);
      if (debugAddUnlock == null) {
        break missingId;
      }

      id = R.id.debug_always_onboard;
      // This is the first SwitchCompat lookup, and the declared type changes from line to line. A
      // type mismatch throws ClassCastException here, not the absent-view error.
      SwitchCompat debugAlwaysOnboard = ViewBindings.findChildViewById(rootView, id);
      if (debugAlwaysOnboard == null) {
        break missingId;
      }

      id = R.id.debug_bear_test;
      StyledButton debugBearTest = ViewBindings.findChildViewById(rootView, id);
      if (debugBearTest == null) {
        break missingId;
      }

      id = R.id.debug_bounce_paywall;
      SwitchCompat debugBouncePaywall = ViewBindings.findChildViewById(rootView, id);
      if (debugBouncePaywall == null) {
        break missingId;
      }

      id = R.id.debug_clear_gender;
      StyledButton debugClearGender = ViewBindings.findChildViewById(rootView, id);
      if (debugClearGender == null) {
        break missingId;
      }

      id = R.id.debug_clear_purchase;
      StyledButton debugClearPurchase = ViewBindings.findChildViewById(rootView, id);
      if (debugClearPurchase == null) {
        break missingId;
      }

      id = R.id.debug_clear_results;
      StyledButton debugClearResults = ViewBindings.findChildViewById(rootView, id);
      if (debugClearResults == null) {
        break missingId;
      }

      id = R.id.debug_clear_sync_purchases;
      StyledButton debugClearSyncPurchases = ViewBindings.findChildViewById(rootView, id);
      if (debugClearSyncPurchases == null) {
        break missingId;
      }

      id = R.id.debug_clear_user_records;
      StyledButton debugClearUserRecords = ViewBindings.findChildViewById(rootView, id);
      if (debugClearUserRecords == null) {
        break missingId;
      }

      id = R.id.debug_complete_level_1;
      StyledButton debugCompleteLevel1 = ViewBindings.findChildViewById(rootView, id);
      if (debugCompleteLevel1 == null) {
        break missingId;
      }

      id = R.id.debug_con_tag;
      StyledButton debugConTag = ViewBindings.findChildViewById(rootView, id);
      if (debugConTag == null) {
        break missingId;
      }

      id = R.id.debug_cut_sessions;
      SwitchCompat debugCutSessions = ViewBindings.findChildViewById(rootView, id);
      if (debugCutSessions == null) {
        break missingId;
      }

      id = R.id.debug_drop_concession;
      StyledButton debugDropConcession = ViewBindings.findChildViewById(rootView, id);
      if (debugDropConcession == null) {
        break missingId;
      }

      id = R.id.debug_fake_purchase;
      SwitchCompat debugFakePurchase = ViewBindings.findChildViewById(rootView, id);
      if (debugFakePurchase == null) {
        break missingId;
      }

      id = R.id.debug_font_scale;
      // The view under debug_font_scale must be a StyledTextView, not a button.
      StyledTextView debugFontScale = ViewBindings.findChildViewById(rootView, id);
      if (debugFontScale == null) {
        break missingId;
      }

      id = R.id.debug_free_reapply;
      SwitchCompat debugFreeReapply = ViewBindings.findChildViewById(rootView, id);
      if (debugFreeReapply == null) {
        break missingId;
      }

      id = R.id.debug_free_tag;
      StyledButton debugFreeTag = ViewBindings.findChildViewById(rootView, id);
      if (debugFreeTag == null) {
        break missingId;
      }

      id = R.id.debug_free_trial;
      SwitchCompat debugFreeTrial = ViewBindings.findChildViewById(rootView, id);
      if (debugFreeTrial == null) {
        break missingId;
      }

      // Needs no lookup or null check, since the root is used as is. The cast sits between
      // lookups, so a root that is not a SwipeRefreshLayout throws ClassCastException only after
      // the twenty earlier views were found. If one of those earlier views is absent, the
      // absent-view error wins instead, while an absent debug_pay_tag combined with a wrong root
      // type yields the ClassCastException.
      SwipeRefreshLayout debugLoading = (SwipeRefreshLayout) rootView;

      // Lookups resume here. For example, with both debug_pay_tag and debug_sub_delete absent, the
      // break happens at debug_pay_tag and only that id is reported.
      id = R.id.debug_pay_tag;
      StyledButton debugPayTag = ViewBindings.findChildViewById(rootView, id);
      if (debugPayTag == null) {
        break missingId;
      }

      id = R.id.debug_rate_option;
      SwitchCompat debugRateOption = ViewBindings.findChildViewById(rootView, id);
      if (debugRateOption == null) {
        break missingId;
      }

      id = R.id.debug_show_boarding;
      SwitchCompat debugShowBoarding = ViewBindings.findChildViewById(rootView, id);
      if (debugShowBoarding == null) {
        break missingId;
      }

      id = R.id.debug_show_cancel_feedback;
      SwitchCompat debugShowCancelFeedback = ViewBindings.findChildViewById(rootView, id);
      if (debugShowCancelFeedback == null) {
        break missingId;
      }

      id = R.id.debug_show_con_review;
      StyledButton debugShowConReview = ViewBindings.findChildViewById(rootView, id);
      if (debugShowConReview == null) {
        break missingId;
      }

      id = R.id.debug_show_feedback_form;
      SwitchCompat debugShowFeedbackForm = ViewBindings.findChildViewById(rootView, id);
      if (debugShowFeedbackForm == null) {
        break missingId;
      }

      id = R.id.debug_show_review;
      SwitchCompat debugShowReview = ViewBindings.findChildViewById(rootView, id);
      if (debugShowReview == null) {
        break missingId;
      }

      id = R.id.debug_show_review_trigger;
      StyledButton debugShowReviewTrigger = ViewBindings.findChildViewById(rootView, id);
      if (debugShowReviewTrigger == null) {
        break missingId;
      }

      id = R.id.debug_show_upgrade_review;
      StyledButton debugShowUpgradeReview = ViewBindings.findChildViewById(rootView, id);
      if (debugShowUpgradeReview == null) {
        break missingId;
      }

      id = R.id.debug_sub_delete;
      StyledButton debugSubDelete = ViewBindings.findChildViewById(rootView, id);
      if (debugSubDelete == null) {
        break missingId;
      }

      id = R.id.debug_trial_expired;
      SwitchCompat debugTrialExpired = ViewBindings.findChildViewById(rootView, id);
      if (debugTrialExpired == null) {
        break missingId;
      }

      id = R.id.debug_trial_last_chance;
      // This is the last check, so reaching the return below means all thirty-two looked-up views
      // were found.
      SwitchCompat debugTrialLastChance = ViewBindings.findChildViewById(rootView, id);
      if (debugTrialLastChance == null) {
        break missingId;
      }

      // This cast repeats the one made for debugLoading on the same object, so it cannot fail here
      // once that earlier cast has succeeded.
      return new FragmentDebugBinding((SwipeRefreshLayout) rootView, debugAddPurchase, debugAddResult,
          debugAddUnlock, debugAlwaysOnboard, debugBearTest, debugBouncePaywall, debugClearGender,
          debugClearPurchase, debugClearResults, debugClearSyncPurchases, debugClearUserRecords,
          debugCompleteLevel1, debugConTag, debugCutSessions, debugDropConcession, debugFakePurchase,
          debugFontScale, debugFreeReapply, debugFreeTag, debugFreeTrial, debugLoading, debugPayTag,
          debugRateOption, debugShowBoarding, debugShowCancelFeedback, debugShowConReview,
          debugShowFeedbackForm, debugShowReview, debugShowReviewTrigger, debugShowUpgradeReview,
          debugSubDelete, debugTrialExpired, debugTrialLastChance);
    }
    // Reached only through a break. getResourceName maps the stored id to its name, for example
    // one ending in id/debug_trial_expired if that switch is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // NullPointerException is unchecked, so callers of bind and inflate see no declared exception.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
