/*
 * Binds a fragment_paywall_upfront view tree whose root is a SwipeRefreshLayout. It exposes four
 * StyledButtons and an ImageView, and exposes the root a second time as paywallUpfrontLoading.
 * bind looks up the five children by ID, stops at the first one missing and throws an exception
 * that names it; otherwise it builds the binding. inflate creates the tree from the layout and
 * then calls bind.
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

public final class FragmentPaywallUpfrontBinding implements ViewBinding {
  /**
   * The top of the bound tree. This object is also stored in paywallUpfrontLoading.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton paywallUpfront2Btn;

  @NonNull
  public final StyledButton paywallUpfront3Btn;

  @NonNull
  public final StyledButton paywallUpfront5Btn;

  @NonNull
  public final StyledButton paywallUpfrontCancelBtn;

  @NonNull
  public final ImageView paywallUpfrontClose;

  /**
   * Refers to the same object as rootView, since bind fills it from the root rather than from a
   * child lookup.
   */
  @NonNull
  public final SwipeRefreshLayout paywallUpfrontLoading;

  /**
   * Private so that only bind, after its lookups, can create an instance. rootView and
   * paywallUpfrontLoading receive the same object.
   */
  private FragmentPaywallUpfrontBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton paywallUpfront2Btn, @NonNull StyledButton paywallUpfront3Btn,
      @NonNull StyledButton paywallUpfront5Btn, @NonNull StyledButton paywallUpfrontCancelBtn,
      @NonNull ImageView paywallUpfrontClose,
      @NonNull SwipeRefreshLayout paywallUpfrontLoading) {
    this.rootView = rootView;
    this.paywallUpfront2Btn = paywallUpfront2Btn;
    this.paywallUpfront3Btn = paywallUpfront3Btn;
    this.paywallUpfront5Btn = paywallUpfront5Btn;
    this.paywallUpfrontCancelBtn = paywallUpfrontCancelBtn;
    this.paywallUpfrontClose = paywallUpfrontClose;
    this.paywallUpfrontLoading = paywallUpfrontLoading;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallUpfrontBinding inflate(@NonNull LayoutInflater inflater) {
    // Forwards with a null parent and false, so the result is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallUpfrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never done by the inflater here. It is done by hand below when asked for, and
    // that path needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paywall_upfront, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallUpfrontBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so it names the view in progress when a null result breaks
    // out of the block.
    missingId: {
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

      id = R.id.paywall_upfront_cancel_btn;
      StyledButton paywallUpfrontCancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (paywallUpfrontCancelBtn == null) {
        break missingId;
      }

      id = R.id.paywall_upfront_close;
      ImageView paywallUpfrontClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallUpfrontClose == null) {
        break missingId;
      }

      // findChildViewById searches only below rootView, so the root can never be found by its own
      // ID; it is cast instead. This cast throws ClassCastException if the root is not a
      // SwipeRefreshLayout.
      SwipeRefreshLayout paywallUpfrontLoading = (SwipeRefreshLayout) rootView;

      // Both the first and the last constructor arguments are the root view, after the five child
      // lookups have all succeeded.
      return new FragmentPaywallUpfrontBinding((SwipeRefreshLayout) rootView, paywallUpfront2Btn,
          paywallUpfront3Btn, paywallUpfront5Btn, paywallUpfrontCancelBtn, paywallUpfrontClose,
          paywallUpfrontLoading);
    }
    // For example, if paywall_upfront_cancel_btn is absent, the three numbered buttons are found
    // and the thrown message names paywall_upfront_cancel_btn.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
