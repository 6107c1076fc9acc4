/*
 * Wraps the upfront purchase layout, a ScrollView holding three copies of an included purchase
 * button layout for 2, 3 and 5 years, in an object. Each field is a LayoutPurchaseBtnBinding over
 * one copy instead of a single view. inflate builds the tree and passes it to bind, which finds
 * each copy by id and binds it before moving on; the first copy that is missing stops the work
 * with a NullPointerException naming its id.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class FragmentPurchaseUpfrontBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final LayoutPurchaseBtnBinding purchaseUpfront2Years;

  @NonNull
  public final LayoutPurchaseBtnBinding purchaseUpfront3Years;

  @NonNull
  public final LayoutPurchaseBtnBinding purchaseUpfront5Years;

  private FragmentPurchaseUpfrontBinding(@NonNull ScrollView rootView,
      @NonNull LayoutPurchaseBtnBinding purchaseUpfront2Years,
      @NonNull LayoutPurchaseBtnBinding purchaseUpfront3Years,
      @NonNull LayoutPurchaseBtnBinding purchaseUpfront5Years) {
    this.rootView = rootView;
    this.purchaseUpfront2Years = purchaseUpfront2Years;
    this.purchaseUpfront3Years = purchaseUpfront3Years;
    this.purchaseUpfront5Years = purchaseUpfront5Years;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseUpfrontBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root element's layout attributes yield no layout parameters and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseUpfrontBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here, so a given parent only supplies layout parameters; a true flag
    // with a null parent fails in addView.
    View root = inflater.inflate(R.layout.fragment_purchase_upfront, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseUpfrontBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be named in the exception.
    int id;
    // Each copy is found as a plain View, since the lookup does not know its type.
    missingId: {
      id = R.id.purchase_upfront_2_years;
      View purchaseUpfront2Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront2Years == null) {
        break missingId;
      }
      // Binding right after the lookup means the 2-year copy is fully bound before the 3-year copy
      // is searched.
      LayoutPurchaseBtnBinding binding_purchaseUpfront2Years = LayoutPurchaseBtnBinding.bind(purchaseUpfront2Years);

      id = R.id.purchase_upfront_3_years;
      View purchaseUpfront3Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront3Years == null) {
        break missingId;
      }
      LayoutPurchaseBtnBinding binding_purchaseUpfront3Years = LayoutPurchaseBtnBinding.bind(purchaseUpfront3Years);

      id = R.id.purchase_upfront_5_years;
      View purchaseUpfront5Years = ViewBindings.findChildViewById(rootView, id);
      if (purchaseUpfront5Years == null) {
        break missingId;
      }
      LayoutPurchaseBtnBinding binding_purchaseUpfront5Years = LayoutPurchaseBtnBinding.bind(purchaseUpfront5Years);

      // The cast throws ClassCastException if the layout root is not a ScrollView.
      return new FragmentPurchaseUpfrontBinding((ScrollView) rootView, binding_purchaseUpfront2Years,
          binding_purchaseUpfront3Years, binding_purchaseUpfront5Years);
    }
    // The message gives the id's package:type/entry name for the copy that was missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
