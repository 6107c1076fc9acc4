/*
 * Binds a fragment_paywall_feedback view tree, whose root is a ScrollView, to four final fields:
 * two ImageViews and two StyledTextViews. inflate builds the tree and hands it to bind. bind finds
 * each child by ID before the private constructor stores it, and it throws if any child is absent.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPaywallFeedbackBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView paywallFeedbackClose;

  @NonNull
  public final ImageView paywallFeedbackImage;

  @NonNull
  public final StyledTextView paywallFeedbackMessage;

  @NonNull
  public final StyledTextView paywallFeedbackTitle;

  private FragmentPaywallFeedbackBinding(@NonNull ScrollView rootView,
      @NonNull ImageView paywallFeedbackClose, @NonNull ImageView paywallFeedbackImage,
      @NonNull StyledTextView paywallFeedbackMessage, @NonNull StyledTextView paywallFeedbackTitle) {
    this.rootView = rootView;
    this.paywallFeedbackClose = paywallFeedbackClose;
    this.paywallFeedbackImage = paywallFeedbackImage;
    this.paywallFeedbackMessage = paywallFeedbackMessage;
    this.paywallFeedbackTitle = paywallFeedbackTitle;
  }

  /**
   * Gives back the ScrollView that bind received, typed so that callers need no cast.
   */
  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent layout params and stays unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // As in the other inflate paths, the parent only shapes the root's layout params. The addView
    // call below runs only when asked for, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paywall_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the lookup in progress, so after a break it holds the first of the four views not
    // found beneath the root.
    missingId: {
      id = R.id.paywall_feedback_close;
      ImageView paywallFeedbackClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallFeedbackClose == null) {
        break missingId;
      }

      id = R.id.paywall_feedback_image;
      ImageView paywallFeedbackImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallFeedbackImage == null) {
        break missingId;
      }

      id = R.id.paywall_feedback_message;
      StyledTextView paywallFeedbackMessage = ViewBindings.findChildViewById(rootView, id);
      if (paywallFeedbackMessage == null) {
        break missingId;
      }

      id = R.id.paywall_feedback_title;
      StyledTextView paywallFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallFeedbackTitle == null) {
        break missingId;
      }

      // This cast needs a ScrollView. A root of any other type throws ClassCastException here,
      // even after all four children were found.
      return new FragmentPaywallFeedbackBinding((ScrollView) rootView, paywallFeedbackClose,
          paywallFeedbackImage, paywallFeedbackMessage, paywallFeedbackTitle);
    }
    // For instance, a tree that lacks paywall_feedback_message passes the close and image lookups,
    // breaks with id set to the message ID, and the thrown NullPointerException names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
