/*
 * Wraps the fragment_appearance layout, a LinearLayout root holding three SwitchCompat views, in a
 * typed holder. Inflation passes the root to bind, which finds each switch by id and throws naming
 * the first missing one. Nothing in this class links the three switches or keeps only one of them
 * on, so any such rule is up to the caller.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;

public final class FragmentAppearanceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final SwitchCompat appearanceDark;

  @NonNull
  public final SwitchCompat appearanceDevice;

  @NonNull
  public final SwitchCompat appearanceLight;

  /**
   * Only bind calls this, and only once all three switches have been found.
   */
  private FragmentAppearanceBinding(@NonNull LinearLayout rootView,
      @NonNull SwitchCompat appearanceDark, @NonNull SwitchCompat appearanceDevice,
      @NonNull SwitchCompat appearanceLight) {
    this.rootView = rootView;
    this.appearanceDark = appearanceDark;
    this.appearanceDevice = appearanceDevice;
    this.appearanceLight = appearanceLight;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAppearanceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the inflated root, not the parent, is returned and then bound.
    // Attaching is done separately below.
    View root = inflater.inflate(R.layout.fragment_appearance, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAppearanceBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is not found.
    int id;
    // The switches are looked up dark, then device, then light. The first one absent is the one
    // named in the exception.
    missingId: {
      id = R.id.appearance_dark;
      SwitchCompat appearanceDark = ViewBindings.findChildViewById(rootView, id);
      if (appearanceDark == null) {
        break missingId;
      }

      id = R.id.appearance_device;
      SwitchCompat appearanceDevice = ViewBindings.findChildViewById(rootView, id);
      if (appearanceDevice == null) {
        break missingId;
      }

      id = R.id.appearance_light;
      SwitchCompat appearanceLight = ViewBindings.findChildViewById(rootView, id);
      if (appearanceLight == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a LinearLayout.
      return new FragmentAppearanceBinding((LinearLayout) rootView, appearanceDark,
          appearanceDevice, appearanceLight);
    }
    // The message uses the full resource name so the missing switch can be found in the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
