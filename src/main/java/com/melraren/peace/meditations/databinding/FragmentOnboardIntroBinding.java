/*
 * Gives typed access to the three views of the onboarding intro layout: a title text, a Lottie
 * animation and a begin button. Both inflate overloads build the view tree from
 * fragment_onboard_intro and then hand the root to bind. bind looks up each required child by ID
 * and returns a binding that holds them, or throws an exception naming the first ID it could not
 * find. All fields are final and set once in the private constructor, so a binding only exists
 * when every view was found.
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
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentOnboardIntroBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView boardingTitle;

  @NonNull
  public final LottieAnimationView onboardAnimation;

  @NonNull
  public final StyledButton onboardBegin;

  private FragmentOnboardIntroBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView boardingTitle, @NonNull LottieAnimationView onboardAnimation,
      @NonNull StyledButton onboardBegin) {
    this.rootView = rootView;
    this.boardingTitle = boardingTitle;
    this.onboardAnimation = onboardAnimation;
    this.onboardBegin = onboardBegin;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardIntroBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to derive layout params from, so any layout params
    // set on the root in the XML are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardIntroBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build matching layout params; attaching is
    // done separately. Calling with attachToParent true and a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_onboard_intro, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardIntroBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its ID in id before searching, so breaking out of this block leaves id
    // naming the view that was missing; lookups run in a fixed order, and only the first missing
    // view is reported.
    missingId: {
      id = R.id.boarding_title;
      StyledTextView boardingTitle = ViewBindings.findChildViewById(rootView, id);
      if (boardingTitle == null) {
        break missingId;
      }

      id = R.id.onboard_animation;
      LottieAnimationView onboardAnimation = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnimation == null) {
        break missingId;
      }

      id = R.id.onboard_begin;
      StyledButton onboardBegin = ViewBindings.findChildViewById(rootView, id);
      if (onboardBegin == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout whose root is not a LinearLayout fails here
      // with a ClassCastException.
      return new FragmentOnboardIntroBinding((LinearLayout) rootView, boardingTitle,
          onboardAnimation, onboardBegin);
    }
    // getResourceName turns the numeric ID into its "package:id/name" form, so the message reads
    // "Missing required view with ID: <package>:id/onboard_animation" when the animation is
    // absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
