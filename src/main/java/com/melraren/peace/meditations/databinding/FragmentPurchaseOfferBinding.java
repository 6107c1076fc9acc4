/*
 * Wraps the purchase offer layout in an object whose fields hold its button, close image,
 * highlight text, page indicator and pager, so callers skip repeated lookups. Either inflate
 * overload builds the view tree and passes it to bind. bind looks up each required child by id and
 * returns an instance only when all of them exist; otherwise it throws a NullPointerException
 * naming the first one missing.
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
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentPurchaseOfferBinding implements ViewBinding {
  /**
   * Private and reached only through getRoot, which returns it typed as SwipeRefreshLayout rather
   * than plain View.
   */
  @NonNull
  private final SwipeRefreshLayout rootView;

  @NonNull
  public final StyledButton purchaseOfferBtn;

  @NonNull
  public final ImageView purchaseOfferClose;

  @NonNull
  public final StyledTextView purchaseOfferHighlight;

  @NonNull
  public final CircleIndicator purchaseOfferIndicator;

  /**
   * Filled from the root itself in bind, not from a child lookup, so it is the same object getRoot
   * returns.
   */
  @NonNull
  public final SwipeRefreshLayout purchaseOfferLoading;

  @NonNull
  public final ViewPager purchaseOfferPager;

  private FragmentPurchaseOfferBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull StyledButton purchaseOfferBtn, @NonNull ImageView purchaseOfferClose,
      @NonNull StyledTextView purchaseOfferHighlight,
      @NonNull CircleIndicator purchaseOfferIndicator,
      @NonNull SwipeRefreshLayout purchaseOfferLoading, @NonNull ViewPager purchaseOfferPager) {
    this.rootView = rootView;
    this.purchaseOfferBtn = purchaseOfferBtn;
    this.purchaseOfferClose = purchaseOfferClose;
    this.purchaseOfferHighlight = purchaseOfferHighlight;
    this.purchaseOfferIndicator = purchaseOfferIndicator;
    this.purchaseOfferLoading = purchaseOfferLoading;
    this.purchaseOfferPager = purchaseOfferPager;
  }

  @Override
  @NonNull
  public SwipeRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes become no layout parameters, and the
    // tree stays detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseOfferBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout parameters and attaching
    // happens separately below; a true attachToParent with a null parent fails in addView with a
    // NullPointerException.
    View root = inflater.inflate(R.layout.fragment_purchase_offer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseOfferBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // A failed lookup leaves the block with id still naming that view, and the search stops there:
    // if both the close image and the pager are absent, only the close image is reported.
    missingId: {
      id = R.id.purchase_offer_btn;
      StyledButton purchaseOfferBtn = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferBtn == null) {
        break missingId;
      }

      id = R.id.purchase_offer_close;
      ImageView purchaseOfferClose = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferClose == null) {
        break missingId;
      }

      id = R.id.purchase_offer_highlight;
      StyledTextView purchaseOfferHighlight = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferHighlight == null) {
        break missingId;
      }

      id = R.id.purchase_offer_indicator;
      CircleIndicator purchaseOfferIndicator = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferIndicator == null) {
        break missingId;
      }

      // The layout root itself is this view, so nothing is searched; the cast throws
      // ClassCastException if the root is another type.
      SwipeRefreshLayout purchaseOfferLoading = (SwipeRefreshLayout) rootView;

      id = R.id.purchase_offer_pager;
      ViewPager purchaseOfferPager = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOfferPager == null) {
        break missingId;
      }

      return new FragmentPurchaseOfferBinding((SwipeRefreshLayout) rootView, purchaseOfferBtn,
          purchaseOfferClose, purchaseOfferHighlight, purchaseOfferIndicator, purchaseOfferLoading,
          purchaseOfferPager);
    }
    // getResourceName turns the numeric id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
