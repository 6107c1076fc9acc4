/*
 * Binds the cancel screen's layout to typed view references. inflate builds the tree from
 * R.layout.activity_cancel and hands the root to bind. bind resolves fifteen child views by id
 * (nine of them StyledButtons) and stops at the first absent one. The root must be a
 * CoordinatorLayout and fills both rootView and cancelBase. Each view is exposed as a final public
 * field for the activity to use.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;

public final class ActivityCancelBinding implements ViewBinding {
  /**
   * Returned by getRoot; cancelBase holds the same view.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * cancelAnswer1 through cancelAnswer6 are looked up in numeric order, so the lowest-numbered
   * missing answer is the one reported.
   */
  @NonNull
  public final StyledButton cancelAnswer1;

  @NonNull
  public final StyledButton cancelAnswer2;

  @NonNull
  public final StyledButton cancelAnswer3;

  @NonNull
  public final StyledButton cancelAnswer4;

  @NonNull
  public final StyledButton cancelAnswer5;

  @NonNull
  public final StyledButton cancelAnswer6;

  /**
   * Set from the root view itself by a cast, never looked up by id.
   */
  @NonNull
  public final CoordinatorLayout cancelBase;

  @NonNull
  public final LinearLayout cancelFinal;

  @NonNull
  public final StyledButton cancelKeepBtn;

  @NonNull
  public final StyledButton cancelNextBtn;

  @NonNull
  public final LinearLayout cancelOther;

  @NonNull
  public final StyledEditText cancelOtherEdit;

  @NonNull
  public final ScrollView cancelQuestions;

  @NonNull
  public final StyledButton cancelRedirectBtn;

  @NonNull
  public final SwipeRefreshLayout cancelRefresh;

  @NonNull
  public final ImageView toolbarBack;

  private ActivityCancelBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton cancelAnswer1, @NonNull StyledButton cancelAnswer2,
      @NonNull StyledButton cancelAnswer3, @NonNull StyledButton cancelAnswer4,
      @NonNull StyledButton cancelAnswer5, @NonNull StyledButton cancelAnswer6,
      @NonNull CoordinatorLayout cancelBase, @NonNull LinearLayout cancelFinal,
      @NonNull StyledButton cancelKeepBtn, @NonNull StyledButton cancelNextBtn,
      @NonNull LinearLayout cancelOther, @NonNull StyledEditText cancelOtherEdit,
      @NonNull ScrollView cancelQuestions, @NonNull StyledButton cancelRedirectBtn,
      @NonNull SwipeRefreshLayout cancelRefresh, @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.cancelAnswer1 = cancelAnswer1;
    this.cancelAnswer2 = cancelAnswer2;
    this.cancelAnswer3 = cancelAnswer3;
    this.cancelAnswer4 = cancelAnswer4;
    this.cancelAnswer5 = cancelAnswer5;
    this.cancelAnswer6 = cancelAnswer6;
    this.cancelBase = cancelBase;
    this.cancelFinal = cancelFinal;
    this.cancelKeepBtn = cancelKeepBtn;
    this.cancelNextBtn = cancelNextBtn;
    this.cancelOther = cancelOther;
    this.cancelOtherEdit = cancelOtherEdit;
    this.cancelQuestions = cancelQuestions;
    this.cancelRedirectBtn = cancelRedirectBtn;
    this.cancelRefresh = cancelRefresh;
    this.toolbarBack = toolbarBack;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater) {
    // Convenience overload with no parent and no attach, so the root has no parent until a caller
    // adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCancelBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent supplies layout params only; the false flag leaves attaching to the explicit step
    // below.
    View root = inflater.inflate(R.layout.activity_cancel, parent, false);
    if (attachToParent) {
      // Attaching before bind means the lookups run on the tree the caller now shows; this line
      // needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCancelBinding bind(@NonNull View rootView) {
    // Leaves the block with id set to the first required view that is missing.
    int id;
    // Lookups follow field order: if cancel_other_edit and toolbar_back are both absent, the break
    // happens at cancel_other_edit and toolbar_back is never checked.
    missingId: {
      id = R.id.cancel_answer_1;
      StyledButton cancelAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer1 == null) {
        break missingId;
      }

      id = R.id.cancel_answer_2;
      StyledButton cancelAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer2 == null) {
        break missingId;
      }

      id = R.id.cancel_answer_3;
      StyledButton cancelAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer3 == null) {
        break missingId;
      }

      id = R.id.cancel_answer_4;
      StyledButton cancelAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer4 == null) {
        break missingId;
      }

      id = R.id.cancel_answer_5;
      StyledButton cancelAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer5 == null) {
        break missingId;
      }

      id = R.id.cancel_answer_6;
      StyledButton cancelAnswer6 = ViewBindings.findChildViewById(rootView, id);
      if (cancelAnswer6 == null) {
        break missingId;
      }

      // The root is cast partway through the sequence, so a root of another type throws
      // ClassCastException here, only after all six answer lookups have passed.
      CoordinatorLayout cancelBase = (CoordinatorLayout) rootView;

      id = R.id.cancel_final;
      LinearLayout cancelFinal = ViewBindings.findChildViewById(rootView, id);
      if (cancelFinal == null) {
        break missingId;
      }

      id = R.id.cancel_keep_btn;
      StyledButton cancelKeepBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelKeepBtn == null) {
        break missingId;
      }

      id = R.id.cancel_next_btn;
      StyledButton cancelNextBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelNextBtn == null) {
        break missingId;
      }

      id = R.id.cancel_other;
      LinearLayout cancelOther = ViewBindings.findChildViewById(rootView, id);
      if (cancelOther == null) {
        break missingId;
      }

      id = R.id.cancel_other_edit;
      StyledEditText cancelOtherEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelOtherEdit == null) {
        break missingId;
      }

      id = R.id.cancel_questions;
      ScrollView cancelQuestions = ViewBindings.findChildViewById(rootView, id);
      if (cancelQuestions == null) {
        break missingId;
      }

      id = R.id.cancel_redirect_btn;
      StyledButton cancelRedirectBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelRedirectBtn == null) {
        break missingId;
      }

      id = R.id.cancel_refresh;
      SwipeRefreshLayout cancelRefresh = ViewBindings.findChildViewById(rootView, id);
      if (cancelRefresh == null) {
        break missingId;
      }

      // The last check; passing it means all fifteen lookups found a view.
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // The root is cast a second time for rootView, so cancelBase and rootView hold the same
      // view.
      return new ActivityCancelBinding((CoordinatorLayout) rootView, cancelAnswer1, cancelAnswer2,
          cancelAnswer3, cancelAnswer4, cancelAnswer5, cancelAnswer6, cancelBase, cancelFinal,
          cancelKeepBtn, cancelNextBtn, cancelOther, cancelOtherEdit, cancelQuestions,
          cancelRedirectBtn, cancelRefresh, toolbarBack);
    }
    // Reached only through a break, so id names the failed lookup and the resource name makes the
    // message readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
