/*
 * Wraps the purchase status layout in an object with typed fields for its plan, switch,
 * description, end date, cancel and notice texts, the end date container and the renew and other
 * buttons. inflate builds the tree and passes it to bind. bind looks up all nine children in a
 * fixed order and returns an instance only when every one exists; the first missing view stops the
 * search and is named in a NullPointerException. The fields are final and set once, so one
 * instance keeps pointing at the same views for its whole life.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseStatusBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView purchaseCancel;

  @NonNull
  public final StyledTextView purchaseDescription;

  @NonNull
  public final StyledTextView purchaseEndDate;

  /**
   * Looked up as a LinearLayout of its own, separate from the end date text, so the whole end date
   * group can be handled as one view.
   */
  @NonNull
  public final LinearLayout purchaseEndView;

  @NonNull
  public final StyledTextView purchaseImportant;

  @NonNull
  public final StyledButton purchaseOtherBtn;

  @NonNull
  public final StyledButton purchaseRenewBtn;

  @NonNull
  public final StyledTextView purchaseStatusPlan;

  @NonNull
  public final StyledTextView purchaseStatusSwitch;

  /**
   * Private, so bind is the only way to create an instance, and it passes views only after each
   * lookup succeeded.
   */
  private FragmentPurchaseStatusBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView purchaseCancel, @NonNull StyledTextView purchaseDescription,
      @NonNull StyledTextView purchaseEndDate, @NonNull LinearLayout purchaseEndView,
      @NonNull StyledTextView purchaseImportant, @NonNull StyledButton purchaseOtherBtn,
      @NonNull StyledButton purchaseRenewBtn, @NonNull StyledTextView purchaseStatusPlan,
      @NonNull StyledTextView purchaseStatusSwitch) {
    this.rootView = rootView;
    this.purchaseCancel = purchaseCancel;
    this.purchaseDescription = purchaseDescription;
    this.purchaseEndDate = purchaseEndDate;
    this.purchaseEndView = purchaseEndView;
    this.purchaseImportant = purchaseImportant;
    this.purchaseOtherBtn = purchaseOtherBtn;
    this.purchaseRenewBtn = purchaseRenewBtn;
    this.purchaseStatusPlan = purchaseStatusPlan;
    this.purchaseStatusSwitch = purchaseStatusSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseStatusBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the longer overload with no parent and no attach, so the root element's layout
    // attributes produce no layout parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseStatusBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call, so a parent only supplies layout parameters;
    // attachToParent true needs a non-null parent, since addView is called on it.
    View root = inflater.inflate(R.layout.fragment_purchase_status, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseStatusBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Lookups run in field order. Worked case: if the cancel and description texts are found but
    // the end date text is absent, id holds R.id.purchase_end_date when the block is left, and the
    // six views after it are never searched.
    missingId: {
      id = R.id.purchase_cancel;
      StyledTextView purchaseCancel = ViewBindings.findChildViewById(rootView, id);
      if (purchaseCancel == null) {
        break missingId;
      }

      id = R.id.purchase_description;
      StyledTextView purchaseDescription = ViewBindings.findChildViewById(rootView, id);
      if (purchaseDescription == null) {
        break missingId;
      }

      id = R.id.purchase_end_date;
      StyledTextView purchaseEndDate = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEndDate == null) {
        break missingId;
      }

      id = R.id.purchase_end_view;
      LinearLayout purchaseEndView = ViewBindings.findChildViewById(rootView, id);
      if (purchaseEndView == null) {
        break missingId;
      }

      id = R.id.purchase_important;
      StyledTextView purchaseImportant = ViewBindings.findChildViewById(rootView, id);
      if (purchaseImportant == null) {
        break missingId;
      }

      id = R.id.purchase_other_btn;
      StyledButton purchaseOtherBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOtherBtn == null) {
        break missingId;
      }

      id = R.id.purchase_renew_btn;
      StyledButton purchaseRenewBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseRenewBtn == null) {
        break missingId;
      }

      id = R.id.purchase_status_plan;
      StyledTextView purchaseStatusPlan = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStatusPlan == null) {
        break missingId;
      }

      id = R.id.purchase_status_switch;
      StyledTextView purchaseStatusSwitch = ViewBindings.findChildViewById(rootView, id);
      if (purchaseStatusSwitch == null) {
        break missingId;
      }

      // Reached only once all nine children are found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentPurchaseStatusBinding((LinearLayout) rootView, purchaseCancel,
          purchaseDescription, purchaseEndDate, purchaseEndView, purchaseImportant,
          purchaseOtherBtn, purchaseRenewBtn, purchaseStatusPlan, purchaseStatusSwitch);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message names
    // the view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
