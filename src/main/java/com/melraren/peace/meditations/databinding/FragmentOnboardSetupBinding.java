/*
 * Gives typed access to the onboarding setup layout: a Lottie animation and a styled view pager.
 * inflate builds fragment_onboard_setup and passes its root to bind. bind looks up both children
 * by ID and returns a binding, or throws naming the first one not found. The binding keeps the
 * root as a LinearLayout and exposes both views as final fields.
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

import com.airbnb.lottie.LottieAnimationView;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledViewPager;

public final class FragmentOnboardSetupBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LottieAnimationView onboardAnimation;

  @NonNull
  public final StyledViewPager onboardFeatures;

  private FragmentOnboardSetupBinding(@NonNull LinearLayout rootView,
      @NonNull LottieAnimationView onboardAnimation,
      @NonNull StyledViewPager onboardFeatures) {
    this.rootView = rootView;
    this.onboardAnimation = onboardAnimation;
    this.onboardFeatures = onboardFeatures;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardSetupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardSetupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params here. Attaching happens below, and it needs a
    // non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_onboard_setup, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardSetupBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labelled block gives a single exit for any failed lookup. id always holds the ID that
    // was last tried, so the failure path knows which view was absent.
    missingId: {
      id = R.id.onboard_animation;
      LottieAnimationView onboardAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnimation == null) {
        break missingId;
      }

      id = R.id.onboard_features;
      StyledViewPager onboardFeatures = ViewBindings.findChildViewById(rootView, id);
      if (onboardFeatures == null) {
        break missingId;
      }

      // If both children exist but the root is not a LinearLayout, this cast throws a
      // ClassCastException instead of the missing-view error.
      return new FragmentOnboardSetupBinding((LinearLayout) rootView, onboardAnimation,
          onboardFeatures);
    }
    // If neither view is present, the message names onboard_animation, because it is checked
    // first.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
