/*
 * Holds the views of the fragment_purchase_individual layout under a LinearLayout root: an
 * AppBarLayout, a FrameLayout, a ViewPager2, a TabLayout, a StyledButton, an ImageView and a
 * StyledTextView. inflate inflates the layout, attaches it to the parent only when asked, and
 * passes the root to bind, which looks up each child by id in declaration order. The private
 * constructor runs only when all seven lookups succeed, so all seven public fields are non-null on
 * any binding. Otherwise bind throws a NullPointerException naming the first id it could not find.
 * The fields are final, so a binding always refers to the views of the hierarchy it was bound to.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.tabs.TabLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseIndividualBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * appBar and appToolbar are found by separate ids, so each must exist under the root; bind does
   * not check how the two are nested.
   */
  @NonNull
  public final AppBarLayout appBar;

  @NonNull
  public final FrameLayout appToolbar;

  @NonNull
  public final ViewPager2 purchaseIndividualPager;

  @NonNull
  public final TabLayout purchaseIndividualTab;

  @NonNull
  public final StyledButton purchaseToolbarConcession;

  @NonNull
  public final ImageView toolbarHome;

  @NonNull
  public final StyledTextView toolbarTitle;

  /**
   * Stores the root and the seven views as passed; a binding can only be created through bind.
   */
  private FragmentPurchaseIndividualBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBar, @NonNull FrameLayout appToolbar,
      @NonNull ViewPager2 purchaseIndividualPager, @NonNull TabLayout purchaseIndividualTab,
      @NonNull StyledButton purchaseToolbarConcession, @NonNull ImageView toolbarHome,
      @NonNull StyledTextView toolbarTitle) {
    this.rootView = rootView;
    this.appBar = appBar;
    this.appToolbar = appToolbar;
    this.purchaseIndividualPager = purchaseIndividualPager;
    this.purchaseIndividualTab = purchaseIndividualTab;
    this.purchaseToolbarConcession = purchaseToolbarConcession;
    this.toolbarHome = toolbarHome;
    this.toolbarTitle = toolbarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseIndividualBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates to the three-argument inflate with no parent, so attachToParent is false and the
    // returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseIndividualBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is always false here, so the inflater returns the layout's own root and not the
    // parent; it is added by hand below only when attachToParent is set, which then requires a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase_individual, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseIndividualBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // Views are checked in the order appBar, appToolbar, purchaseIndividualPager,
      // purchaseIndividualTab, purchaseToolbarConcession, toolbarHome, toolbarTitle; id is updated
      // before each lookup, so a break reports exactly the one that failed.
      id = R.id.app_bar;
      AppBarLayout appBar = ViewBindings.findChildViewById(rootView, id);
      if (appBar == null) {
        break missingId;
      }

      id = R.id.app_toolbar;
      FrameLayout appToolbar = ViewBindings.findChildViewById(rootView, id);
      if (appToolbar == null) {
        break missingId;
      }

      id = R.id.purchase_individual_pager;
      ViewPager2 purchaseIndividualPager = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualPager == null) {
        break missingId;
      }

      id = R.id.purchase_individual_tab;
      TabLayout purchaseIndividualTab = ViewBindings.findChildViewById(rootView, id);
      if (purchaseIndividualTab == null) {
        break missingId;
      }

      id = R.id.purchase_toolbar_concession;
      StyledButton purchaseToolbarConcession = ViewBindings.findChildViewById(rootView, id);
      if (purchaseToolbarConcession == null) {
        break missingId;
      }

      id = R.id.toolbar_home;
      ImageView toolbarHome = ViewBindings.findChildViewById(rootView, id);
      if (toolbarHome == null) {
        break missingId;
      }

      id = R.id.toolbar_title;
      StyledTextView toolbarTitle = ViewBindings.findChildViewById(rootView, id);
      if (toolbarTitle == null) {
        break missingId;
      }

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if bind
      // was given a root of another type.
      return new FragmentPurchaseIndividualBinding((LinearLayout) rootView, appBar, appToolbar,
          purchaseIndividualPager, purchaseIndividualTab, purchaseToolbarConcession, toolbarHome,
          toolbarTitle);
    }
    // Converts the failing id to its resource name, such as an entry ending in id/toolbar_home,
    // and puts it in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
