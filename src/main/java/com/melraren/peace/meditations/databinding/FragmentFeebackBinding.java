/*
 * Gives typed access to the views of the fragment_feeback layout, whose root is a ScrollView. bind
 * looks up five required views, four StyledButton instances and one StyledTextView, in
 * alphabetical id order. Both inflate overloads finish by calling bind on the freshly inflated
 * root. A missing view aborts binding with a NullPointerException naming its id, so every public
 * field is non-null once an instance exists.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentFeebackBinding implements ViewBinding {
  /**
   * Typed as ScrollView to match the layout root; getRoot returns it with that type.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledButton feedbackCancel;

  @NonNull
  public final StyledTextView feedbackLove;

  @NonNull
  public final StyledButton feedbackReview;

  @NonNull
  public final StyledButton feedbackSpread;

  @NonNull
  public final StyledButton feedbackSupport;

  private FragmentFeebackBinding(@NonNull ScrollView rootView, @NonNull StyledButton feedbackCancel,
      @NonNull StyledTextView feedbackLove, @NonNull StyledButton feedbackReview,
      @NonNull StyledButton feedbackSpread, @NonNull StyledButton feedbackSupport) {
    this.rootView = rootView;
    this.feedbackCancel = feedbackCancel;
    this.feedbackLove = feedbackLove;
    this.feedbackReview = feedbackReview;
    this.feedbackSpread = feedbackSpread;
    this.feedbackSupport = feedbackSupport;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentFeebackBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the caller must add the root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFeebackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false so the returned view is the layout root itself. When attachToParent is true,
    // parent must be non-null for the addView call.
    View root = inflater.inflate(R.layout.fragment_feeback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFeebackBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup below breaks to the shared error path on null, leaving id set to the failing
    // lookup.
    missingId: {
      id = R.id.feedback_cancel;
      StyledButton feedbackCancel = ViewBindings.findChildViewById(rootView, id);
      if (feedbackCancel == null) {
        break missingId;
      }

      id = R.id.feedback_love;
      StyledTextView feedbackLove = ViewBindings.findChildViewById(rootView, id);
      if (feedbackLove == null) {
        break missingId;
      }

      id = R.id.feedback_review;
      StyledButton feedbackReview = ViewBindings.findChildViewById(rootView, id);
      if (feedbackReview == null) {
        break missingId;
      }

      id = R.id.feedback_spread;
      StyledButton feedbackSpread = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSpread == null) {
        break missingId;
      }

      id = R.id.feedback_support;
      StyledButton feedbackSupport = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSupport == null) {
        break missingId;
      }

      // A root that is not a ScrollView makes this cast throw ClassCastException.
      return new FragmentFeebackBinding((ScrollView) rootView, feedbackCancel, feedbackLove,
          feedbackReview, feedbackSpread, feedbackSupport);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here keeps the non-null annotations on the fields true for every binding returned.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
