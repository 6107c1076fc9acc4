/*
 * Wraps the fragment_language layout, whose LinearLayout root holds a single RecyclerView exposed
 * as languageRecycle. inflate builds the tree and calls bind, which resolves that one required
 * child or throws. getRoot gives back the root.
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

public final class FragmentLanguageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView languageRecycle;

  private FragmentLanguageBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView languageRecycle) {
    this.rootView = rootView;
    this.languageRecycle = languageRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentLanguageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added only by the addView below, so it is bound the same
    // way whether or not a parent is given.
    View root = inflater.inflate(R.layout.fragment_language, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentLanguageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.language_recycle;
      // findChildViewById searches the root's descendants, so the RecyclerView may sit at any
      // depth below the root but cannot be the root itself.
      RecyclerView languageRecycle = ViewBindings.findChildViewById(rootView, id);
      if (languageRecycle == null) {
        break missingId;
      }

      return new FragmentLanguageBinding((LinearLayout) rootView, languageRecycle);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message names
    // the layout id, here language_recycle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
