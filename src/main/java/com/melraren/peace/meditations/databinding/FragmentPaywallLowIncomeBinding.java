/*
 * Binds a fragment_paywall_low_income view tree to its CoordinatorLayout root and eight child
 * views, among them a SwipeRefreshLayout and a LowIncomeToggleView. An instance comes either from
 * inflate, which builds the tree and calls bind, or from bind on a tree already built. bind
 * resolves the children in a fixed order. It either returns a binding with every field set, or
 * throws and names the first absent view, so no field is ever null. The fields are final and share
 * one tree with getRoot.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.melraren.peace.meditations.view.toggle.LowIncomeToggleView;

public final class FragmentPaywallLowIncomeBinding implements ViewBinding {
  /**
   * Set only through bind's cast, so it is always a CoordinatorLayout, and it is the top of the
   * tree that every other field lies within.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView paywallLowClose;

  @NonNull
  public final ImageView paywallLowImage;

  @NonNull
  public final LowIncomeToggleView paywallLowIncomeToggle;

  /**
   * This SwipeRefreshLayout lies below the root, not at it, so bind finds it by ID rather than by
   * casting rootView.
   */
  @NonNull
  public final SwipeRefreshLayout paywallLowLoading;

  @NonNull
  public final StyledButton paywallLowPurchaseBtn;

  @NonNull
  public final StyledTextView paywallLowSubtitle;

  @NonNull
  public final StyledTextView paywallLowText;

  @NonNull
  public final StyledTextView paywallLowTitle;

  /**
   * Private, so construction always passes through bind's checks first. The arguments are stored
   * unchanged.
   */
  private FragmentPaywallLowIncomeBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView paywallLowClose, @NonNull ImageView paywallLowImage,
      @NonNull LowIncomeToggleView paywallLowIncomeToggle,
      @NonNull SwipeRefreshLayout paywallLowLoading, @NonNull StyledButton paywallLowPurchaseBtn,
      @NonNull StyledTextView paywallLowSubtitle, @NonNull StyledTextView paywallLowText,
      @NonNull StyledTextView paywallLowTitle) {
    this.rootView = rootView;
    this.paywallLowClose = paywallLowClose;
    this.paywallLowImage = paywallLowImage;
    this.paywallLowIncomeToggle = paywallLowIncomeToggle;
    this.paywallLowLoading = paywallLowLoading;
    this.paywallLowPurchaseBtn = paywallLowPurchaseBtn;
    this.paywallLowSubtitle = paywallLowSubtitle;
    this.paywallLowText = paywallLowText;
    this.paywallLowTitle = paywallLowTitle;
  }

  /**
   * Returns the root typed as CoordinatorLayout instead of the plain View required by the
   * interface.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. Attaching happens below, and only when
    // attachToParent is true; in that case parent must not be null.
    View root = inflater.inflate(R.layout.fragment_paywall_low_income, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallLowIncomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // On any null lookup the block exits early. The code after it then reports whichever ID was
    // stored last in id.
    missingId: {
      id = R.id.paywall_low_close;
      ImageView paywallLowClose = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowClose == null) {
        break missingId;
      }

      id = R.id.paywall_low_image;
      ImageView paywallLowImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowImage == null) {
        break missingId;
      }

      id = R.id.paywall_low_income_toggle;
      // The lookup result is cast to LowIncomeToggleView on assignment, so a view with this ID but
      // a different class throws ClassCastException instead of reaching the break.
      LowIncomeToggleView paywallLowIncomeToggle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowIncomeToggle == null) {
        break missingId;
      }

      id = R.id.paywall_low_loading;
      SwipeRefreshLayout paywallLowLoading = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowLoading == null) {
        break missingId;
      }

      id = R.id.paywall_low_purchase_btn;
      StyledButton paywallLowPurchaseBtn = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowPurchaseBtn == null) {
        break missingId;
      }

      id = R.id.paywall_low_subtitle;
      StyledTextView paywallLowSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowSubtitle == null) {
        break missingId;
      }

      id = R.id.paywall_low_text;
      StyledTextView paywallLowText = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowText == null) {
        break missingId;
      }

      id = R.id.paywall_low_title;
      StyledTextView paywallLowTitle = ViewBindings.findChildViewById(rootView, id);
      if (paywallLowTitle == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root must be a CoordinatorLayout, or
      // this cast throws.
      return new FragmentPaywallLowIncomeBinding((CoordinatorLayout) rootView, paywallLowClose,
          paywallLowImage, paywallLowIncomeToggle, paywallLowLoading, paywallLowPurchaseBtn,
          paywallLowSubtitle, paywallLowText, paywallLowTitle);
    }
    // Example: if paywall_low_purchase_btn is missing, the close, image, toggle and loading
    // lookups succeed, and the exception names paywall_low_purchase_btn through getResourceName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
