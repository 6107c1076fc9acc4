/*
 * Gives typed access to the single RecyclerView of the fragment_meditation layout under a
 * LinearLayout root. Either inflate overload creates the tree and hands it to bind. bind looks up
 * meditation_list and either wraps it with the root or throws a NullPointerException carrying that
 * id's resource name.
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

public final class FragmentMeditationBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView meditationList;

  private FragmentMeditationBinding(@NonNull LinearLayout rootView,
      @NonNull RecyclerView meditationList) {
    this.rootView = rootView;
    this.meditationList = meditationList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeditationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only for layout params at this step, and attaching waits for the check
    // below, so the returned root stays the inflated view.
    View root = inflater.inflate(R.layout.fragment_meditation, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeditationBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.meditation_list;
      RecyclerView meditationList = ViewBindings.findChildViewById(rootView, id);
      if (meditationList == null) {
        break missingId;
      }

      return new FragmentMeditationBinding((LinearLayout) rootView, meditationList);
    }
    // Only reached through the break above, when meditation_list was not found under the root.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
