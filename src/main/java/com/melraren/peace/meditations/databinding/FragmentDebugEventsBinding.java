/*
 * Binds the fragment_debug_events layout, a LinearLayout root holding one ListView, which bind
 * finds after either inflate method builds the tree.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

/**
 * A view binding for {@link R.layout#fragment_debug_events}.
 */
public final class FragmentDebugEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ListView debugEventsList;

  private FragmentDebugEventsBinding(@NonNull LinearLayout rootView,
      @NonNull ListView debugEventsList) {
    this.rootView = rootView;
    this.debugEventsList = debugEventsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDebugEventsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDebugEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the root's layout params. Attaching is the addView below, which needs
    // a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_debug_events, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDebugEventsBinding bind(@NonNull View rootView) {
    // With a single view to find, the check throws directly instead of using a labelled block. The
    // message carries the id's resource name, such as one ending in id/debug_events_list.
    int id = R.id.debug_events_list;
    ListView debugEventsList = ViewBindings.findChildViewById(rootView, id);
    if (debugEventsList == null) {
      throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(id)));
    }

    // The cast requires the root to be a LinearLayout.
    return new FragmentDebugEventsBinding((LinearLayout) rootView, debugEventsList);
  }
}
