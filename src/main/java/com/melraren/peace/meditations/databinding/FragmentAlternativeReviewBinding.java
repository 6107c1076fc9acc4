/*
 * Wraps the fragment_alternative_review layout in a typed holder: a LinearLayout root with a
 * button, an edit box, a swipe-to-refresh container, a seek bar, a title and an inner layout. Both
 * inflate overloads hand the new root to bind. bind looks up the six children in order, throws at
 * the first missing one, and builds the holder only when all are present. Fields are final, so the
 * holder stays tied to the tree it was bound to.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentAlternativeReviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton alternativeReviewBtn;

  @NonNull
  public final StyledEditText alternativeReviewEditBox;

  /**
   * Only the container is bound here. Nothing in this class sets a refresh listener or changes its
   * refreshing state.
   */
  @NonNull
  public final SwipeRefreshLayout alternativeReviewRefresh;

  /**
   * No range, progress or change listener is set in this class, so the seek bar keeps whatever the
   * layout gives it.
   */
  @NonNull
  public final AppCompatSeekBar alternativeReviewSeek;

  @NonNull
  public final StyledTextView alternativeReviewTitle;

  @NonNull
  public final LinearLayout alternativeReviewView;

  /**
   * Reached only from bind, after every child has been found, so each argument is already known to
   * be non-null.
   */
  private FragmentAlternativeReviewBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton alternativeReviewBtn,
      @NonNull StyledEditText alternativeReviewEditBox,
      @NonNull SwipeRefreshLayout alternativeReviewRefresh,
      @NonNull AppCompatSeekBar alternativeReviewSeek,
      @NonNull StyledTextView alternativeReviewTitle, @NonNull LinearLayout alternativeReviewView) {
    this.rootView = rootView;
    this.alternativeReviewBtn = alternativeReviewBtn;
    this.alternativeReviewEditBox = alternativeReviewEditBox;
    this.alternativeReviewRefresh = alternativeReviewRefresh;
    this.alternativeReviewSeek = alternativeReviewSeek;
    this.alternativeReviewTitle = alternativeReviewTitle;
    this.alternativeReviewView = alternativeReviewView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAlternativeReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAlternativeReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false because with true the inflater returns the parent, not this
    // layout's root. Attaching happens in the next step.
    View root = inflater.inflate(R.layout.fragment_alternative_review, parent, false);
    if (attachToParent) {
      // Adds the root before bind runs, so a bind failure leaves the root already attached to the
      // parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAlternativeReviewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The six lookups run in field order, and a break keeps the id of the view that failed. For
    // example, if alternative_review_seek and alternative_review_title are both absent, the
    // message names alternative_review_seek.
    missingId: {
      id = R.id.alternative_review_btn;
      StyledButton alternativeReviewBtn = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewBtn == null) {
        break missingId;
      }

      id = R.id.alternative_review_edit_box;
      StyledEditText alternativeReviewEditBox = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewEditBox == null) {
        break missingId;
      }

      id = R.id.alternative_review_refresh;
      SwipeRefreshLayout alternativeReviewRefresh = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewRefresh == null) {
        break missingId;
      }

      id = R.id.alternative_review_seek;
      AppCompatSeekBar alternativeReviewSeek = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewSeek == null) {
        break missingId;
      }

      id = R.id.alternative_review_title;
      StyledTextView alternativeReviewTitle = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewTitle == null) {
        break missingId;
      }

      id = R.id.alternative_review_view;
      LinearLayout alternativeReviewView = ViewBindings.findChildViewById(rootView, id);
      if (alternativeReviewView == null) {
        break missingId;
      }

      // The cast throws ClassCastException when the root passed in is not a LinearLayout.
      return new FragmentAlternativeReviewBinding((LinearLayout) rootView, alternativeReviewBtn,
          alternativeReviewEditBox, alternativeReviewRefresh, alternativeReviewSeek,
          alternativeReviewTitle, alternativeReviewView);
    }
    // The message carries the full package:type/entry name from Resources.getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
