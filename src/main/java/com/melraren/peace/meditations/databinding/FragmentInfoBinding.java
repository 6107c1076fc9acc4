/*
 * Holds typed references to the fragment_info layout's CircleIndicator and ViewPager, which sit
 * under a LinearLayout root. The inflate overloads create the view tree and pass it to bind. bind
 * looks up both children by id and fails with the missing id's resource name if either is absent.
 * getRoot returns the root for display.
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
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CircleIndicator infoIndicator;

  @NonNull
  public final ViewPager infoPager;

  private FragmentInfoBinding(@NonNull LinearLayout rootView,
      @NonNull CircleIndicator infoIndicator, @NonNull ViewPager infoPager) {
    this.rootView = rootView;
    this.infoIndicator = infoIndicator;
    this.infoPager = infoPager;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // The indicator is looked up before the pager, so when both are absent the exception names
      // info_indicator.
      id = R.id.info_indicator;
      CircleIndicator infoIndicator = ViewBindings.findChildViewById(rootView, id);
      if (infoIndicator == null) {
        break missingId;
      }

      id = R.id.info_pager;
      ViewPager infoPager = ViewBindings.findChildViewById(rootView, id);
      if (infoPager == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The cast throws ClassCastException, not the
      // missing-view NullPointerException, if the layout's root is not a LinearLayout.
      return new FragmentInfoBinding((LinearLayout) rootView, infoIndicator, infoPager);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
