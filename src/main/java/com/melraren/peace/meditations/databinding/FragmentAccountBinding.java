/*
 * Wraps the fragment_account layout in a typed holder of its root ScrollView and twenty-two child
 * views, so callers use fields instead of looking views up by id. Both inflate overloads build the
 * view tree and pass its root to bind. bind finds each child by id in a fixed order and throws at
 * the first one that is absent, naming its id. Only when every lookup succeeds does it call the
 * private constructor. Every field is final and set once, so a holder always describes the one
 * tree it was bound to, and a new tree needs a new call to bind or inflate.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentAccountBinding implements ViewBinding {
  /**
   * Kept private and handed out through getRoot. Its type is ScrollView because bind casts the
   * root it receives to that type.
   */
  @NonNull
  private final ScrollView rootView;

  /**
   * Each public view field is non-null in any constructed holder, because bind checks every lookup
   * for null before it calls the constructor.
   */
  @NonNull
  public final StyledButton accountContinueVerification;

  @NonNull
  public final StyledTextView accountDeleteBtn;

  @NonNull
  public final LinearLayout accountDeleteView;

  @NonNull
  public final StyledTextView accountEmailData;

  @NonNull
  public final StyledTextView accountEmailLabel;

  @NonNull
  public final StyledTextView accountLastSyncDate;

  @NonNull
  public final StyledTextView accountManageBtn;

  @NonNull
  public final LinearLayout accountManageView;

  @NonNull
  public final LinearLayout accountPurchasesView;

  @NonNull
  public final StyledTextView accountResendVerificationLink;

  @NonNull
  public final LinearLayout accountStatusView;

  /**
   * Only the view is bound here. Nothing in this class sets its checked state or attaches a
   * listener.
   */
  @NonNull
  public final SwitchCompat accountSubscribeSwitch;

  @NonNull
  public final LinearLayout accountSubscribeView;

  @NonNull
  public final StyledTextView accountSyncBtn;

  @NonNull
  public final LinearLayout accountSyncView;

  /**
   * Nothing in this class sets an adapter or a layout manager, so the caller must supply both
   * before the list shows rows.
   */
  @NonNull
  public final RecyclerView accountValidPurchasesList;

  @NonNull
  public final StyledTextView accountValidTitle;

  @NonNull
  public final LinearLayout accountVerificationView;

  @NonNull
  public final StyledTextView purchasesRestore;

  @NonNull
  public final StyledTextView restoreEmpty;

  @NonNull
  public final LinearLayout restoreProgressView;

  @NonNull
  public final LinearLayout restoreView;

  /**
   * The only caller is bind, and it calls this only after all twenty-two lookups have returned
   * views. That is why no argument is checked again here.
   */
  private FragmentAccountBinding(@NonNull ScrollView rootView,
      @NonNull StyledButton accountContinueVerification, @NonNull StyledTextView accountDeleteBtn,
      @NonNull LinearLayout accountDeleteView, @NonNull StyledTextView accountEmailData,
      @NonNull StyledTextView accountEmailLabel, @NonNull StyledTextView accountLastSyncDate,
      @NonNull StyledTextView accountManageBtn, @NonNull LinearLayout accountManageView,
      @NonNull LinearLayout accountPurchasesView,
      @NonNull StyledTextView accountResendVerificationLink,
      @NonNull LinearLayout accountStatusView, @NonNull SwitchCompat accountSubscribeSwitch,
      @NonNull LinearLayout accountSubscribeView, @NonNull StyledTextView accountSyncBtn,
      @NonNull LinearLayout accountSyncView, @NonNull RecyclerView accountValidPurchasesList,
      @NonNull StyledTextView accountValidTitle, @NonNull LinearLayout accountVerificationView,
      @NonNull StyledTextView purchasesRestore, @NonNull StyledTextView restoreEmpty,
      @NonNull LinearLayout restoreProgressView, @NonNull LinearLayout restoreView) {
    this.rootView = rootView;
    this.accountContinueVerification = accountContinueVerification;
    this.accountDeleteBtn = accountDeleteBtn;
    this.accountDeleteView = accountDeleteView;
    this.accountEmailData = accountEmailData;
    this.accountEmailLabel = accountEmailLabel;
    this.accountLastSyncDate = accountLastSyncDate;
    this.accountManageBtn = accountManageBtn;
    this.accountManageView = accountManageView;
    this.accountPurchasesView = accountPurchasesView;
    this.accountResendVerificationLink = accountResendVerificationLink;
    this.accountStatusView = accountStatusView;
    this.accountSubscribeSwitch = accountSubscribeSwitch;
    this.accountSubscribeView = accountSubscribeView;
    this.accountSyncBtn = accountSyncBtn;
    this.accountSyncView = accountSyncView;
    this.accountValidPurchasesList = accountValidPurchasesList;
    this.accountValidTitle = accountValidTitle;
    this.accountVerificationView = accountVerificationView;
    this.purchasesRestore = purchasesRestore;
    this.restoreEmpty = restoreEmpty;
    this.restoreProgressView = restoreProgressView;
    this.restoreView = restoreView;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater) {
    // Has no parent, so LayoutInflater cannot turn the root's layout_ attributes into layout
    // params. The root is also never attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater returns the parent
    // rather than the inflated root, and bind needs the inflated root itself. The parent, when
    // given, still supplies the layout params for the root.
    View root = inflater.inflate(R.layout.fragment_account, parent, false);
    if (attachToParent) {
      // Runs before bind, so if bind then throws, the root stays added to the parent. A null
      // parent with attachToParent set to true fails here with a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any tree whose root is a ScrollView holding all twenty-two ids, whether it came from
   * inflate or from elsewhere. It does not modify the views it finds.
   */
  @NonNull
  public static FragmentAccountBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The label lets each failed lookup jump past the return straight to the error code. At that
    // point id still holds the id that was not found.
    missingId: {
      // The lookup order fixes which id is reported. If account_delete_btn and restore_view are
      // both absent, the loop stops at account_delete_btn, so that is the name in the message.
      id = R.id.account_continue_verification;
      StyledButton accountContinueVerification = ViewBindings.findChildViewById(rootView, id);
      if (accountContinueVerification == null) {
        break missingId;
      }

      id = R.id.account_delete_btn;
      StyledTextView accountDeleteBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteBtn == null) {
        break missingId;
      }

      id = R.id.account_delete_view;
      LinearLayout accountDeleteView = ViewBindings.findChildViewById(rootView, id);
      if (accountDeleteView == null) {
        break missingId;
      }

      id = R.id.account_email_data;
      StyledTextView accountEmailData = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailData == null) {
        break missingId;
      }

      id = R.id.account_email_label;
      StyledTextView accountEmailLabel = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailLabel == null) {
        break missingId;
      }

      id = R.id.account_last_sync_date;
      StyledTextView accountLastSyncDate = ViewBindings.findChildViewById(rootView, id);
      if (accountLastSyncDate == null) {
        break missingId;
      }

      id = R.id.account_manage_btn;
      StyledTextView accountManageBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountManageBtn == null) {
        break missingId;
      }

      id = R.id.account_manage_view;
      LinearLayout accountManageView = ViewBindings.findChildViewById(rootView, id);
      if (accountManageView == null) {
        break missingId;
      }

      id = R.id.account_purchases_view;
      LinearLayout accountPurchasesView = ViewBindings.findChildViewById(rootView, id);
      if (accountPurchasesView == null) {
        break missingId;
      }

      id = R.id.account_resend_verification_link;
      StyledTextView accountResendVerificationLink = ViewBindings.findChildViewById(rootView, id);
      if (accountResendVerificationLink == null) {
        break missingId;
      }

      id = R.id.account_status_view;
      LinearLayout accountStatusView = ViewBindings.findChildViewById(rootView, id);
      if (accountStatusView == null) {
        break missingId;
      }

      id = R.id.account_subscribe_switch;
      SwitchCompat accountSubscribeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (accountSubscribeSwitch == null) {
        break missingId;
      }

      id = R.id.account_subscribe_view;
      LinearLayout accountSubscribeView = ViewBindings.findChildViewById(rootView, id);
      if (accountSubscribeView == null) {
        break missingId;
      }

      id = R.id.account_sync_btn;
      StyledTextView accountSyncBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountSyncBtn == null) {
        break missingId;
      }

      id = R.id.account_sync_view;
      LinearLayout accountSyncView = ViewBindings.findChildViewById(rootView, id);
      if (accountSyncView == null) {
        break missingId;
      }

      id = R.id.account_valid_purchases_list;
      RecyclerView accountValidPurchasesList = ViewBindings.findChildViewById(rootView, id);
      if (accountValidPurchasesList == null) {
        break missingId;
      }

      id = R.id.account_valid_title;
      StyledTextView accountValidTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountValidTitle == null) {
        break missingId;
      }

      id = R.id.account_verification_view;
      LinearLayout accountVerificationView = ViewBindings.findChildViewById(rootView, id);
      if (accountVerificationView == null) {
        break missingId;
      }

      id = R.id.purchases_restore;
      StyledTextView purchasesRestore = ViewBindings.findChildViewById(rootView, id);
      if (purchasesRestore == null) {
        break missingId;
      }

      id = R.id.restore_empty;
      StyledTextView restoreEmpty = ViewBindings.findChildViewById(rootView, id);
      if (restoreEmpty == null) {
        break missingId;
      }

      id = R.id.restore_progress_view;
      LinearLayout restoreProgressView = ViewBindings.findChildViewById(rootView, id);
      if (restoreProgressView == null) {
        break missingId;
      }

      id = R.id.restore_view;
      LinearLayout restoreView = ViewBindings.findChildViewById(rootView, id);
      if (restoreView == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root passed to bind is not a ScrollView, for
      // example a LinearLayout that holds all the same ids.
      return new FragmentAccountBinding((ScrollView) rootView, accountContinueVerification,
          accountDeleteBtn, accountDeleteView, accountEmailData, accountEmailLabel,
          accountLastSyncDate, accountManageBtn, accountManageView, accountPurchasesView,
          accountResendVerificationLink, accountStatusView, accountSubscribeSwitch,
          accountSubscribeView, accountSyncBtn, accountSyncView, accountValidPurchasesList,
          accountValidTitle, accountVerificationView, purchasesRestore, restoreEmpty,
          restoreProgressView, restoreView);
    }
    // Resources.getResourceName gives the full package:type/entry name, which makes the message
    // easy to trace to the layout. If the id cannot be resolved, it throws
    // Resources.NotFoundException instead.
    String missingId = rootView.getResources().getResourceName(id);
    // The exception is thrown on purpose when a required view is missing, rather than letting a
    // null field surface later.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
