/*
 * Connects the fragment_cancel_feedback layout, whose root is a SwipeRefreshLayout, to a button,
 * an edit text, a title text and the root itself. inflate builds the layout and passes its root to
 * bind. bind looks up the three children by id, reuses the root as cancelFeedbackRefresh, and
 * either returns an instance or throws on the first missing id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentCancelFeedbackBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton cancelFeedbackBtn;

  @NonNull
  public final StyledEditText cancelFeedbackEdit;

  /**
   * The same object as rootView, so the refresh state set through this field is the root's own.
   */
  @NonNull
  public final SwipeRefreshLayout cancelFeedbackRefresh;

  @NonNull
  public final StyledTextView cancelFeedbackTitle;

  private FragmentCancelFeedbackBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton cancelFeedbackBtn, @NonNull StyledEditText cancelFeedbackEdit,
      @NonNull SwipeRefreshLayout cancelFeedbackRefresh,
      @NonNull StyledTextView cancelFeedbackTitle) {
    this.rootView = rootView;
    this.cancelFeedbackBtn = cancelFeedbackBtn;
    this.cancelFeedbackEdit = cancelFeedbackEdit;
    this.cancelFeedbackRefresh = cancelFeedbackRefresh;
    this.cancelFeedbackTitle = cancelFeedbackTitle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the root stays unattached; the caller adds getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCancelFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so it returns the layout root; the parent only shapes its
    // layout params.
    View root = inflater.inflate(R.layout.fragment_cancel_feedback, parent, false);
    // Manual attach; true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCancelFeedbackBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.cancel_feedback_btn;
      StyledButton cancelFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.cancel_feedback_edit;
      StyledEditText cancelFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackEdit == null) {
        break missingId;
      }

      // The root is cast rather than looked up, because child lookups search only below it; a root
      // of another type throws ClassCastException here, after the first two lookups succeed.
      SwipeRefreshLayout cancelFeedbackRefresh = (SwipeRefreshLayout) rootView;

      id = R.id.cancel_feedback_title;
      StyledTextView cancelFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (cancelFeedbackTitle == null) {
        break missingId;
      }

      return new FragmentCancelFeedbackBinding((SwipeRefreshLayout) rootView, cancelFeedbackBtn,
          cancelFeedbackEdit, cancelFeedbackRefresh, cancelFeedbackTitle);
    }
    // id still holds the failed lookup, so the message names the first missing view, such as the
    // title when only it is absent.
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown instead of returning a partly bound instance, so every field of a returned binding is
    // set.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
