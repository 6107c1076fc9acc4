/*
 * Gives typed access to the views of the onboarding paywall layout, whose root is a
 * SwipeRefreshLayout. Both inflate overloads build the view tree and hand it to bind. Bind looks
 * up eight required child views by ID and throws a NullPointerException naming the first one that
 * is absent. A returned binding holds only final references, so callers read its public fields
 * instead of searching the tree again. The root also serves as the loading field, so both refer to
 * one view.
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
import com.melraren.peace.meditations.view.toggle.ToggleView;

public final class FragmentOnboardPaywallBinding implements ViewBinding {
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton onboardPaywallBtn;

  @NonNull
  public final StyledTextView onboardPaywallCancelLink;

  @NonNull
  public final ImageView onboardPaywallClose;

  @NonNull
  public final StyledTextView onboardPaywallHighlight;

  @NonNull
  public final ImageView onboardPaywallImage;

  @NonNull
  public final SwipeRefreshLayout onboardPaywallLoading;

  @NonNull
  public final StyledTextView onboardPaywallSubtitle;

  @NonNull
  public final StyledTextView onboardPaywallTitle;

  @NonNull
  public final ToggleView onboardPaywallToggle;

  /**
   * Private, so bind is the only way to get an instance, and bind calls this only after every
   * lookup has returned a view.
   */
  private FragmentOnboardPaywallBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton onboardPaywallBtn, @NonNull StyledTextView onboardPaywallCancelLink,
      @NonNull ImageView onboardPaywallClose, @NonNull StyledTextView onboardPaywallHighlight,
      @NonNull ImageView onboardPaywallImage, @NonNull SwipeRefreshLayout onboardPaywallLoading,
      @NonNull StyledTextView onboardPaywallSubtitle, @NonNull StyledTextView onboardPaywallTitle,
      @NonNull ToggleView onboardPaywallToggle) {
    this.rootView = rootView;
    this.onboardPaywallBtn = onboardPaywallBtn;
    this.onboardPaywallCancelLink = onboardPaywallCancelLink;
    this.onboardPaywallClose = onboardPaywallClose;
    this.onboardPaywallHighlight = onboardPaywallHighlight;
    this.onboardPaywallImage = onboardPaywallImage;
    this.onboardPaywallLoading = onboardPaywallLoading;
    this.onboardPaywallSubtitle = onboardPaywallSubtitle;
    this.onboardPaywallTitle = onboardPaywallTitle;
    this.onboardPaywallToggle = onboardPaywallToggle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root layout params that suit that parent, while
    // the false keeps it unattached; attaching is done by hand below, before bind runs.
    View root = inflater.inflate(R.layout.fragment_onboard_paywall, parent, false);
    // If this flag is true, parent must be non-null, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so when a lookup yields null the break
    // leaves id holding that view's ID for the message below. Because lookups run in this order,
    // if onboard_paywall_btn and onboard_paywall_toggle were both absent, onboard_paywall_btn is
    // reported.
    missingId: {
      id = R.id.onboard_paywall_btn;
      StyledButton onboardPaywallBtn = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallBtn == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_cancel_link;
      StyledTextView onboardPaywallCancelLink = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallCancelLink == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_close;
      ImageView onboardPaywallClose = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallClose == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_highlight;
      StyledTextView onboardPaywallHighlight = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallHighlight == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_image;
      ImageView onboardPaywallImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallImage == null) {
        break missingId;
      }

      // The loading view is the root itself rather than a child, so it needs no lookup and never
      // reaches the missing-ID path; the cast throws ClassCastException if the layout's root is
      // another type.
      SwipeRefreshLayout onboardPaywallLoading = (SwipeRefreshLayout) rootView;

      id = R.id.onboard_paywall_subtitle;
      StyledTextView onboardPaywallSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallSubtitle == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_title;
      StyledTextView onboardPaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallTitle == null) {
        break missingId;
      }

      id = R.id.onboard_paywall_toggle;
      ToggleView onboardPaywallToggle = ViewBindings.findChildViewById(rootView, id);
      if (onboardPaywallToggle == null) {
        break missingId;
      }

      return new FragmentOnboardPaywallBinding((SwipeRefreshLayout) rootView, onboardPaywallBtn,
          onboardPaywallCancelLink, onboardPaywallClose, onboardPaywallHighlight,
          onboardPaywallImage, onboardPaywallLoading, onboardPaywallSubtitle, onboardPaywallTitle,
          onboardPaywallToggle);
    }
    // getResourceName turns the numeric ID left in id into its full resource name, so the message
    // names the missing view instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
