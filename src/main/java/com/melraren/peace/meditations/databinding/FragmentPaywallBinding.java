/*
 * Gives typed access to the main paywall layout, rooted in a SwipeRefreshLayout and holding three
 * StyledButtons, several text views, two images and a toggle. Callers inflate or bind. Bind
 * resolves twelve child views in a fixed order and throws a NullPointerException naming the first
 * missing ID, so every public field of a returned binding is non-null. paywallLoading is the root
 * itself rather than a child, so it and getRoot return the same SwipeRefreshLayout.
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

public final class FragmentPaywallBinding implements ViewBinding {
  /**
   * Shared with paywallLoading: both fields point at the one root view.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton paywallButton1;

  @NonNull
  public final StyledButton paywallButton2;

  @NonNull
  public final StyledButton paywallButton3;

  @NonNull
  public final StyledTextView paywallCancelLink;

  @NonNull
  public final ImageView paywallClose;

  @NonNull
  public final StyledTextView paywallHighlight;

  @NonNull
  public final ImageView paywallImage;

  /**
   * Holds the same object as rootView; bind assigns it from the root instead of finding it by ID.
   */
  @NonNull
  public final SwipeRefreshLayout paywallLoading;

  @NonNull
  public final StyledTextView paywallOr;

  @NonNull
  public final StyledTextView paywallOrBott;

  @NonNull
  public final StyledTextView paywallSubTitle;

  @NonNull
  public final StyledTextView paywallTitle;

  @NonNull
  public final ToggleView paywallToggle;

  /**
   * Parameter order matches bind's argument list. Keep the two in step when adding a view, because
   * neighbouring parameters share types and a swapped pair would still compile.
   */
  private FragmentPaywallBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton paywallButton1, @NonNull StyledButton paywallButton2,
      @NonNull StyledButton paywallButton3, @NonNull StyledTextView paywallCancelLink,
      @NonNull ImageView paywallClose, @NonNull StyledTextView paywallHighlight,
      @NonNull ImageView paywallImage, @NonNull SwipeRefreshLayout paywallLoading,
      @NonNull StyledTextView paywallOr, @NonNull StyledTextView paywallOrBott,
      @NonNull StyledTextView paywallSubTitle, @NonNull StyledTextView paywallTitle,
      @NonNull ToggleView paywallToggle) {
    this.rootView = rootView;
    this.paywallButton1 = paywallButton1;
    this.paywallButton2 = paywallButton2;
    this.paywallButton3 = paywallButton3;
    this.paywallCancelLink = paywallCancelLink;
    this.paywallClose = paywallClose;
    this.paywallHighlight = paywallHighlight;
    this.paywallImage = paywallImage;
    this.paywallLoading = paywallLoading;
    this.paywallOr = paywallOr;
    this.paywallOrBott = paywallOrBott;
    this.paywallSubTitle = paywallSubTitle;
    this.paywallTitle = paywallTitle;
    this.paywallToggle = paywallToggle;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no parent-specific layout params and is returned unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent without attaching, then attaches by hand if asked; a true
    // attachToParent with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_paywall, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step writes id first, so the break leaves id naming the view that was not found. If
    // paywall_button_2 and paywall_toggle were both absent, the message would report
    // paywall_button_2 because it is searched earlier.
    missingId: {
      id = R.id.paywall_button_1;
      StyledButton paywallButton1 = ViewBindings.findChildViewById(rootView, id);
      if (paywallButton1 == null) {
        break missingId;
      }

      id = R.id.paywall_button_2;
      StyledButton paywallButton2 = ViewBindings.findChildViewById(rootView, id);
      if (paywallButton2 == null) {
        break missingId;
      }

      id = R.id.paywall_button_3;
      StyledButton paywallButton3 = ViewBindings.findChildViewById(rootView, id);
      if (paywallButton3 == null) {
        break missingId;
      }

      id = R.id.paywall_cancel_link;
      StyledTextView paywallCancelLink = ViewBindings.findChildViewById(rootView, id);
      if (paywallCancelLink == null) {
        break missingId;
      }

      id = R.id.paywall_close;
      ImageView paywallClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallClose == null) {
        break missingId;
      }

      id = R.id.paywall_highlight;
      StyledTextView paywallHighlight = ViewBindings.findChildViewById(rootView, id);
      if (paywallHighlight == null) {
        break missingId;
      }

      id = R.id.paywall_image;
      ImageView paywallImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallImage == null) {
        break missingId;
      }

      // Taken from the root without a lookup, so it can never trigger the missing-ID path; the
      // cast throws ClassCastException if the root is another type.
      SwipeRefreshLayout paywallLoading = (SwipeRefreshLayout) rootView;

      id = R.id.paywall_or;
      StyledTextView paywallOr = ViewBindings.findChildViewById(rootView, id);
      if (paywallOr == null) {
        break missingId;
      }

      id = R.id.paywall_or_bott;
      StyledTextView paywallOrBott = ViewBindings.findChildViewById(rootView, id);
      if (paywallOrBott == null) {
        break missingId;
      }

      id = R.id.paywall_sub_title;
      StyledTextView paywallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallSubTitle == null) {
        break missingId;
      }

      id = R.id.paywall_title;
      StyledTextView paywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallTitle == null) {
        break missingId;
      }

      id = R.id.paywall_toggle;
      ToggleView paywallToggle = ViewBindings.findChildViewById(rootView, id);
      if (paywallToggle == null) {
        break missingId;
      }

      // The same root is cast again for rootView, so rootView and paywallLoading end up identical.
      return new FragmentPaywallBinding((SwipeRefreshLayout) rootView, paywallButton1,
          paywallButton2, paywallButton3, paywallCancelLink, paywallClose, paywallHighlight,
          paywallImage, paywallLoading, paywallOr, paywallOrBott, paywallSubTitle, paywallTitle,
          paywallToggle);
    }
    // getResourceName gives the full resource name for the ID left in id, so the exception says
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
