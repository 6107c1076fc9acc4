/*
 * Connects the fragment_bounce_paywall layout, whose root is a SwipeRefreshLayout, to typed
 * references for seventeen views: six styled texts, five styled buttons, three linear layouts, an
 * image, a toggle and the root itself. The inflate overloads build the layout and pass its root to
 * bind. bind looks up sixteen children by id in a fixed order and reuses the root as the
 * bouncePaywallLoading field. It either returns an instance holding all of them or throws, naming
 * the first missing id. The private constructor is reached only from bind, so each public field is
 * non-null, and bouncePaywallLoading and getRoot give back the same object.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.ToggleView;

/**
 * Holds only final view references, so an instance describes exactly one inflated tree; a new
 * inflate call produces a separate instance.
 */
public final class FragmentBouncePaywallBinding implements ViewBinding {
  /**
   * Private and reachable through getRoot, typed as SwipeRefreshLayout so callers need no cast.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledTextView bouncePaywallCancelLink;

  @NonNull
  public final StyledTextView bouncePaywallCancelLinkIntOffer;

  @NonNull
  public final ImageView bouncePaywallClose;

  @NonNull
  public final LinearLayout bouncePaywallHalf;

  @NonNull
  public final StyledButton bouncePaywallHalfBtn;

  @NonNull
  public final StyledTextView bouncePaywallHighlight;

  @NonNull
  public final LinearLayout bouncePaywallIntOffer;

  @NonNull
  public final StyledButton bouncePaywallIntOfferBtn;

  @NonNull
  public final StyledTextView bouncePaywallIntOfferTitle;

  /**
   * Refers to the same SwipeRefreshLayout as rootView, so any change made through this field, such
   * as its refreshing state, shows on the root returned by getRoot.
   */
  @NonNull
  public final SwipeRefreshLayout bouncePaywallLoading;

  @NonNull
  public final StyledTextView bouncePaywallSubTitle;

  @NonNull
  public final StyledTextView bouncePaywallTitle;

  @NonNull
  public final ToggleView bouncePaywallToggle;

  @NonNull
  public final LinearLayout bouncePaywallUpfront;

  @NonNull
  public final StyledButton paywallUpfront2Btn;

  @NonNull
  public final StyledButton paywallUpfront3Btn;

  @NonNull
  public final StyledButton paywallUpfront5Btn;

  /**
   * Assigns the views without any checks of its own; bind is the only caller and the only place
   * nulls are ruled out.
   */
  private FragmentBouncePaywallBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledTextView bouncePaywallCancelLink,
      @NonNull StyledTextView bouncePaywallCancelLinkIntOffer, @NonNull ImageView bouncePaywallClose,
      @NonNull LinearLayout bouncePaywallHalf, @NonNull StyledButton bouncePaywallHalfBtn,
      @NonNull StyledTextView bouncePaywallHighlight, @NonNull LinearLayout bouncePaywallIntOffer,
      @NonNull StyledButton bouncePaywallIntOfferBtn,
      @NonNull StyledTextView bouncePaywallIntOfferTitle,
      @NonNull SwipeRefreshLayout bouncePaywallLoading,
      @NonNull StyledTextView bouncePaywallSubTitle, @NonNull StyledTextView bouncePaywallTitle,
      @NonNull ToggleView bouncePaywallToggle, @NonNull LinearLayout bouncePaywallUpfront,
      @NonNull StyledButton paywallUpfront2Btn, @NonNull StyledButton paywallUpfront3Btn,
      @NonNull StyledButton paywallUpfront5Btn) {
    this.rootView = rootView;
    this.bouncePaywallCancelLink = bouncePaywallCancelLink;
    this.bouncePaywallCancelLinkIntOffer = bouncePaywallCancelLinkIntOffer;
    this.bouncePaywallClose = bouncePaywallClose;
    this.bouncePaywallHalf = bouncePaywallHalf;
    this.bouncePaywallHalfBtn = bouncePaywallHalfBtn;
    this.bouncePaywallHighlight = bouncePaywallHighlight;
    this.bouncePaywallIntOffer = bouncePaywallIntOffer;
    this.bouncePaywallIntOfferBtn = bouncePaywallIntOfferBtn;
    this.bouncePaywallIntOfferTitle = bouncePaywallIntOfferTitle;
    this.bouncePaywallLoading = bouncePaywallLoading;
    this.bouncePaywallSubTitle = bouncePaywallSubTitle;
    this.bouncePaywallTitle = bouncePaywallTitle;
    this.bouncePaywallToggle = bouncePaywallToggle;
    this.bouncePaywallUpfront = bouncePaywallUpfront;
    this.paywallUpfront2Btn = paywallUpfront2Btn;
    this.paywallUpfront3Btn = paywallUpfront3Btn;
    this.paywallUpfront5Btn = paywallUpfront5Btn;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBouncePaywallBinding inflate(@NonNull LayoutInflater inflater) {
    // Passing a null parent means the root is not attached and gets no container-specific layout
    // params, so the caller must add getRoot to a view tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBouncePaywallBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, so it returns the layout's root rather than the
    // parent. The parent still shapes the root's layout params.
    View root = inflater.inflate(R.layout.fragment_bounce_paywall, parent, false);
    // Attaching is done manually after inflation. attachToParent set to true with a null parent
    // throws NullPointerException from addView.
    if (attachToParent) {
      parent.addView(root);
    }
    // Inflation and hand-built roots share this one path, so both report a missing view the same
    // way.
    return bind(root);
  }

  /**
   * rootView must be the inflated SwipeRefreshLayout. Children are searched only below it, which
   * is why the root is never looked up by id.
   */
  @NonNull
  public static FragmentBouncePaywallBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // Success returns from inside the labeled block; reaching its end means some lookup returned
    // null and id still holds that lookup's id.
    missingId: {
      id = R.id.bounce_paywall_cancel_link;
      StyledTextView bouncePaywallCancelLink = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallCancelLink == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_cancel_link_int_offer;
      StyledTextView bouncePaywallCancelLinkIntOffer = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallCancelLinkIntOffer == null) {
        break missingId;
      }

      // The close image is a plain ImageView, but it is required like the styled views: its
      // absence stops binding just the same.
      id = R.id.bounce_paywall_close;
      ImageView bouncePaywallClose = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallClose == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_half;
      LinearLayout bouncePaywallHalf = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallHalf == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_half_btn;
      StyledButton bouncePaywallHalfBtn = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallHalfBtn == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_highlight;
      StyledTextView bouncePaywallHighlight = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallHighlight == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_int_offer;
      LinearLayout bouncePaywallIntOffer = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallIntOffer == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_int_offer_btn;
      StyledButton bouncePaywallIntOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallIntOfferBtn == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_int_offer_title;
      StyledTextView bouncePaywallIntOfferTitle = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallIntOfferTitle == null) {
        break missingId;
      }

      // The root is taken by cast rather than by lookup, so it gets no null check and leaves id
      // unchanged. If the root is another type, ClassCastException is thrown here, but only after
      // the first nine lookups have succeeded.
      SwipeRefreshLayout bouncePaywallLoading = (SwipeRefreshLayout) rootView;

      id = R.id.bounce_paywall_sub_title;
      StyledTextView bouncePaywallSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallSubTitle == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_title;
      StyledTextView bouncePaywallTitle = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallTitle == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_toggle;
      ToggleView bouncePaywallToggle = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallToggle == null) {
        break missingId;
      }

      id = R.id.bounce_paywall_upfront;
      LinearLayout bouncePaywallUpfront = ViewBindings.findChildViewById(rootView, id);
      if (bouncePaywallUpfront == null) {
        break missingId;
      }

      // The three upfront buttons are looked up last, in the order 2, 3, 5. If both the 3 and 5
      // buttons are absent, only paywall_upfront_3_btn appears in the message.
      id = R.id.paywall_upfront_2_btn;
      StyledButton paywallUpfront2Btn = ViewBindings.findChildViewById(rootView, id);
      if (paywallUpfront2Btn == null) {
        break missingId;
      }

      id = R.id.paywall_upfront_3_btn;
      StyledButton paywallUpfront3Btn = ViewBindings.findChildViewById(rootView, id);
      if (paywallUpfront3Btn == null) {
        break missingId;
      }

      id = R.id.paywall_upfront_5_btn;
      StyledButton paywallUpfront5Btn = ViewBindings.findChildViewById(rootView, id);
      if (paywallUpfront5Btn == null) {
        break missingId;
      }

      // Reached only after all sixteen lookups succeed. rootView and bouncePaywallLoading go in as
      // two arguments, but they are one object.
      return new FragmentBouncePaywallBinding((SwipeRefreshLayout) rootView,
          bouncePaywallCancelLink, bouncePaywallCancelLinkIntOffer, bouncePaywallClose,
          bouncePaywallHalf, bouncePaywallHalfBtn, bouncePaywallHighlight, bouncePaywallIntOffer,
          bouncePaywallIntOfferBtn, bouncePaywallIntOfferTitle, bouncePaywallLoading,
          bouncePaywallSubTitle, bouncePaywallTitle, bouncePaywallToggle, bouncePaywallUpfront,
          paywallUpfront2Btn, paywallUpfront3Btn, paywallUpfront5Btn);
    }
    // id holds the lookup that broke out, and getResourceName turns it into a full name, such as
    // "com.melraren.peace.meditations:id/paywall_upfront_5_btn".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown for the first missing view only; views found before it are discarded and none after
    // it are searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
