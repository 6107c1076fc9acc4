/*
 * Binds the packs layout, a LinearLayout root with one required RecyclerView found by bind. Both
 * inflate overloads end in bind, so any path that returns a binding has already checked that the
 * list exists.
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

public final class FragmentPacksBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView packsRecycle;

  /**
   * Private; instances come only from bind.
   */
  private FragmentPacksBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView packsRecycle) {
    this.rootView = rootView;
    this.packsRecycle = packsRecycle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPacksBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPacksBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Layout params come from parent, even though attaching is left to the next step and needs a
    // non-null parent when requested.
    View root = inflater.inflate(R.layout.fragment_packs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPacksBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // With a single lookup, the label still routes the failure to the shared throw below, with id
    // left set to packs_recycle for the message.
    missingId: {
      id = R.id.packs_recycle;
      RecyclerView packsRecycle = ViewBindings.findChildViewById(rootView, id);
      if (packsRecycle == null) {
        break missingId;
      }

      return new FragmentPacksBinding((LinearLayout) rootView, packsRecycle);
    }
    // Builds the exception text from the resource name of the lookup that failed.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
