/*
 * Gives typed access to the fragment_onboard_bounce layout, whose root is a SwipeRefreshLayout
 * holding two StyledButtons, two ImageViews and three StyledTextViews. bind looks up those seven
 * children in a fixed order and throws an error naming the first missing one. The root itself is
 * exposed twice, through getRoot and as onboardBounceLoading. inflate creates the tree and hands
 * it to bind, and the host then reads the fields.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentOnboardBounceBinding implements ViewBinding {
  /**
   * Same object as onboardBounceLoading, since both are set from the one rootView passed to bind.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton onboardBounceBtn;

  @NonNull
  public final StyledButton onboardBounceCancelBtn;

  @NonNull
  public final ImageView onboardBounceClose;

  @NonNull
  public final StyledTextView onboardBounceHighlight;

  @NonNull
  public final ImageView onboardBounceImage;

  /**
   * Refers to the root layout, not a child, so refresh state set through this field and through
   * getRoot acts on the same view.
   */
  @NonNull
  public final SwipeRefreshLayout onboardBounceLoading;

  @NonNull
  public final StyledTextView onboardBounceTitle;

  @NonNull
  public final StyledTextView onboardPaywallCancelLink;

  private FragmentOnboardBounceBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton onboardBounceBtn, @NonNull StyledButton onboardBounceCancelBtn,
      @NonNull ImageView onboardBounceClose, @NonNull StyledTextView onboardBounceHighlight,
      @NonNull ImageView onboardBounceImage, @NonNull SwipeRefreshLayout onboardBounceLoading,
      @NonNull StyledTextView onboardBounceTitle,
      @NonNull StyledTextView onboardPaywallCancelLink) {
    this.rootView = rootView;
    this.onboardBounceBtn = onboardBounceBtn;
    this.onboardBounceCancelBtn = onboardBounceCancelBtn;
    this.onboardBounceClose = onboardBounceClose;
    this.onboardBounceHighlight = onboardBounceHighlight;
    this.onboardBounceImage = onboardBounceImage;
    this.onboardBounceLoading = onboardBounceLoading;
    this.onboardBounceTitle = onboardBounceTitle;
    this.onboardPaywallCancelLink = onboardPaywallCancelLink;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardBounceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_onboard_bounce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardBounceBinding bind(@NonNull View rootView) {
    // Only the seven child lookups write to id; the loading layout step leaves it unchanged.
    int id;
    missingId: {
      id = R.id.onboard_bounce_btn;
      StyledButton onboardBounceBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceBtn == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_cancel_btn;
      StyledButton onboardBounceCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceCancelBtn == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_close;
      ImageView onboardBounceClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceClose == null) {
        break missingId;
      }

      id = R.id.onboard_bounce_highlight;
      StyledTextView onboardBounceHighlight = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceHighlight == null) {
        break missingId;
      }

      // The image is the fifth lookup. If it is missing, the loading layout cast and the remaining
      // lookups never run.
      id = R.id.onboard_bounce_image;
      ImageView onboardBounceImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceImage == null) {
        break missingId;
      }

      // The loading layout is the root view itself.
      SwipeRefreshLayout onboardBounceLoading = (SwipeRefreshLayout) rootView;

      // The loading layout needs no lookup because findChildViewById searches only the root's
      // children and would not match the root's own id. The cast just before this runs after five
      // lookups, so a root that is not a SwipeRefreshLayout throws ClassCastException mid-sequence
      // rather than the missing-view error.
      id = R.id.onboard_bounce_title;
      StyledTextView onboardBounceTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardBounceTitle == null) {
        break missingId;
      }

      // The last required child. Its id begins with onboard_paywall rather than onboard_bounce,
      // and the lookup uses it exactly as named.
      id = R.id.onboard_paywall_cancel_link;
      StyledTextView onboardPaywallCancelLink = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallCancelLink == null) {
        break missingId;
      }

      // onboardBounceLoading is passed sixth, matching its position in the constructor and the
      // field order, and is the same object as the first argument.
      return new FragmentOnboardBounceBinding((SwipeRefreshLayout) rootView, onboardBounceBtn,
          onboardBounceCancelBtn, onboardBounceClose, onboardBounceHighlight, onboardBounceImage,
          onboardBounceLoading, onboardBounceTitle, onboardPaywallCancelLink);
    }
    // If, for example, only onboard_bounce_title is absent, the first five lookups succeed, the
    // cast runs, and the message ends in id/onboard_bounce_title.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
