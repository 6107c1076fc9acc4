/*
 * Wraps the purchase alternatives layout, a LinearLayout holding a ViewPager2 and two text views,
 * in an object with a typed field for each. inflate builds the tree and passes it to bind. bind
 * looks up the three children in order and returns an instance only if all exist; the first
 * missing one ends the search and is named in a NullPointerException.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentPurchaseOtherBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ViewPager2 purchaseOtherPager;

  @NonNull
  public final StyledTextView purchaseOtherUpfront;

  @NonNull
  public final StyledTextView purchasePagerIndividual;

  private FragmentPurchaseOtherBinding(@NonNull LinearLayout rootView,
      @NonNull ViewPager2 purchaseOtherPager, @NonNull StyledTextView purchaseOtherUpfront,
      @NonNull StyledTextView purchasePagerIndividual) {
    this.rootView = rootView;
    this.purchaseOtherPager = purchaseOtherPager;
    this.purchaseOtherUpfront = purchaseOtherUpfront;
    this.purchasePagerIndividual = purchasePagerIndividual;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseOtherBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent, the root element's layout attributes turn into no layout parameters, and
    // the view is not attached anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseOtherBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout parameters; attaching waits for the flag, and a
    // true flag with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_purchase_other, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseOtherBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Order decides which missing view is reported: if only the upfront text is absent, the pager
    // is found, id is left at purchase_other_upfront and the individual text is never searched.
    missingId: {
      id = R.id.purchase_other_pager;
      ViewPager2 purchaseOtherPager = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOtherPager == null) {
        break missingId;
      }

      id = R.id.purchase_other_upfront;
      StyledTextView purchaseOtherUpfront = ViewBindings.findChildViewById(rootView, id);
      if (purchaseOtherUpfront == null) {
        break missingId;
      }

      id = R.id.purchase_pager_individual;
      StyledTextView purchasePagerIndividual = ViewBindings.findChildViewById(rootView, id);
      if (purchasePagerIndividual == null) {
        break missingId;
      }

      // Runs only after all three children were found; the cast throws ClassCastException if the
      // layout root is not a LinearLayout.
      return new FragmentPurchaseOtherBinding((LinearLayout) rootView, purchaseOtherPager,
          purchaseOtherUpfront, purchasePagerIndividual);
    }
    // The message carries the id's package:type/entry name rather than its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
