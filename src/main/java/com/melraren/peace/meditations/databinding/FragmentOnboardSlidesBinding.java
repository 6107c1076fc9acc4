package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.indicator.ProgressIndicator;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * View binding for R.layout.fragment_onboard_slides, whose root must be a LinearLayout. All six
 * child views are required, so a layout variant missing any of them makes bind throw.
 */
public final class FragmentOnboardSlidesBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView onboardSlideImage;

  @NonNull
  public final StyledTextView onboardSlideSubTitle;

  @NonNull
  public final StyledTextView onboardSlideTitle;

  @NonNull
  public final ProgressIndicator onboardSlidesIndicator;

  @NonNull
  public final StyledButton onboardSlidesNext;

  @NonNull
  public final StyledTextView onboardSlidesReturning;

  private FragmentOnboardSlidesBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView onboardSlideImage, @NonNull StyledTextView onboardSlideSubTitle,
      @NonNull StyledTextView onboardSlideTitle,
      @NonNull ProgressIndicator onboardSlidesIndicator, @NonNull StyledButton onboardSlidesNext,
      @NonNull StyledTextView onboardSlidesReturning) {
    this.rootView = rootView;
    this.onboardSlideImage = onboardSlideImage;
    this.onboardSlideSubTitle = onboardSlideSubTitle;
    this.onboardSlideTitle = onboardSlideTitle;
    this.onboardSlidesIndicator = onboardSlidesIndicator;
    this.onboardSlidesNext = onboardSlidesNext;
    this.onboardSlidesReturning = onboardSlidesReturning;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the layout_* attributes on the layout root are dropped.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentOnboardSlidesBinding} the {@link LayoutInflater}
   * and adds it as a child of the {@code root} {@link ViewGroup} if {@code attachToRoot}
   * is true.
   *
   * @param inflater the {@link LayoutInflater} used to specify the layout used
   *    for the {@link View} binding
   * @param root the {@link ViewGroup} to inflate the new {@link View} into
   * @param attachToRoot whether or not to inflate the layout as a {@link View}
   *    and attach it as a child of the {@code root}
   * @return the newly inflated {@link FragmentOnboardSlidesBinding}
   * @throws NullPointerException if the {@code inflater} parameter is {@code null}
   *    or if the {@code attachToRoot} is set to {@code true} but the {@code root}
   *    parameter is {@code null}
   */
  @NonNull
  public static FragmentOnboardSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // root is passed only to build LayoutParams. Attaching is done below, so bind always receives
    // the inflated layout root rather than the parent.
    View view = inflater.inflate(R.layout.fragment_onboard_slides, root, false);
    if (attachToRoot) {
      // Throws NullPointerException when attachToRoot is true and root is null.
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a new {@link FragmentOnboardSlidesBinding} to the {@code rootView}
   *
   * @param rootView the non-null {@link View} tree to bind a new
   *    {@link FragmentOnboardSlidesBinding} to
   * @return the {@link FragmentOnboardSlidesBinding} instance with the corresponding
   *    {@link View} reference set
   * @throws NullPointerException if the {@code rootView} parameter is {@code null} or if
   *    any {@link View}s that will have references set were not found
   */
  @NonNull
  public static FragmentOnboardSlidesBinding bind(@NonNull View rootView) {
    int id;
    // A failed lookup breaks out with id still set to that view's id, giving one shared error
    // path. Checks run in this order, so with several views missing only the first in this order
    // is reported.
    missingId: {
      id = R.id.onboard_slide_image;
      ImageView onboardSlideImage = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlideImage == null) {
        break missingId;
      }

      id = R.id.onboard_slide_sub_title;
      StyledTextView onboardSlideSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlideSubTitle == null) {
        break missingId;
      }

      id = R.id.onboard_slide_title;
      StyledTextView onboardSlideTitle = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlideTitle == null) {
        break missingId;
      }

      id = R.id.onboard_slides_indicator;
      // ProgressIndicator is a custom view, so the layout must declare this exact class or a
      // subclass at this id.
      ProgressIndicator onboardSlidesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlidesIndicator == null) {
        break missingId;
      }

      id = R.id.onboard_slides_next;
      StyledButton onboardSlidesNext = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlidesNext == null) {
        break missingId;
      }

      id = R.id.onboard_slides_returning;
      StyledTextView onboardSlidesReturning = ViewBindings.findChildViewById(rootView, id);
      if (onboardSlidesReturning == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout root is not a LinearLayout.
      return new FragmentOnboardSlidesBinding((LinearLayout) rootView, onboardSlideImage,
          onboardSlideSubTitle, onboardSlideTitle, onboardSlidesIndicator, onboardSlidesNext,
          onboardSlidesReturning);
    }
    // getResourceName gives a readable name for the message instead of a raw integer id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
