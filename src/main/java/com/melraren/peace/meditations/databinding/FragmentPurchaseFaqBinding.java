/*
 * Binds the fragment_purchase_faq layout, a LinearLayout root with one required RecyclerView.
 * inflate inflates the layout without attaching, adds it to the parent only when asked, then hands
 * it to bind, which finds faq_recycle or throws a NullPointerException naming it; the constructor
 * runs only after that lookup succeeds.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class FragmentPurchaseFaqBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView faqRecycle;

  private FragmentPurchaseFaqBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView faqRecycle) {
    this.rootView = rootView;
    this.faqRecycle = faqRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPurchaseFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPurchaseFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching happens on the next lines and needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_purchase_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPurchaseFaqBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.faq_recycle;
      RecyclerView faqRecycle = ViewBindings.findChildViewById(rootView, id);
      if (faqRecycle == null) {
        break missingId;
      }

      // Reached only when faqRecycle was found; the cast fails if rootView is not a LinearLayout.
      return new FragmentPurchaseFaqBinding((LinearLayout) rootView, faqRecycle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
