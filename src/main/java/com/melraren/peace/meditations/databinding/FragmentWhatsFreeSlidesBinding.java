/*
 * Binds the view tree of R.layout.fragment_whats_free_slides, whose CoordinatorLayout root holds
 * an ImageView, a FrameLayout, a CircleIndicator from the me.relex.circleindicator library, a
 * StyledButton and a ViewPager. Both inflate overloads inflate that layout and pass it to bind,
 * the only path to the private constructor. bind finds each of the five children once. This class
 * does not link the pager to the indicator or give the pager any pages.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;

import me.relex.circleindicator.CircleIndicator;

public final class FragmentWhatsFreeSlidesBinding implements ViewBinding {
  @NonNull
  private final CoordinatorLayout rootView;

  @NonNull
  public final ImageView whatsFreeSlidesClose;

  @NonNull
  public final FrameLayout whatsFreeSlidesContainer;

  @NonNull
  public final CircleIndicator whatsFreeSlidesIndicator;

  @NonNull
  public final StyledButton whatsFreeSlidesNext;

  /**
   * This is the androidx.viewpager ViewPager, not ViewPager2, and it is found by id like every
   * other child.
   */
  @NonNull
  public final ViewPager whatsFreeSlidesPager;

  private FragmentWhatsFreeSlidesBinding(@NonNull CoordinatorLayout rootView,
      @NonNull ImageView whatsFreeSlidesClose, @NonNull FrameLayout whatsFreeSlidesContainer,
      @NonNull CircleIndicator whatsFreeSlidesIndicator, @NonNull StyledButton whatsFreeSlidesNext,
      @NonNull ViewPager whatsFreeSlidesPager) {
    this.rootView = rootView;
    this.whatsFreeSlidesClose = whatsFreeSlidesClose;
    this.whatsFreeSlidesContainer = whatsFreeSlidesContainer;
    this.whatsFreeSlidesIndicator = whatsFreeSlidesIndicator;
    this.whatsFreeSlidesNext = whatsFreeSlidesNext;
    this.whatsFreeSlidesPager = whatsFreeSlidesPager;
  }

  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentWhatsFreeSlidesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentWhatsFreeSlidesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater give the root its layout params. Attaching waits for the
    // addView call below, which needs a non-null parent and runs before bind.
    View root = inflater.inflate(R.layout.fragment_whats_free_slides, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentWhatsFreeSlidesBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.whats_free_slides_close;
      ImageView whatsFreeSlidesClose = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeSlidesClose == null) {
        break missingId;
      }

      id = R.id.whats_free_slides_container;
      FrameLayout whatsFreeSlidesContainer = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeSlidesContainer == null) {
        break missingId;
      }

      id = R.id.whats_free_slides_indicator;
      // The CircleIndicator is matched by id alone, so a view of another type under that id makes
      // this assignment throw ClassCastException.
      CircleIndicator whatsFreeSlidesIndicator = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeSlidesIndicator == null) {
        break missingId;
      }

      id = R.id.whats_free_slides_next;
      StyledButton whatsFreeSlidesNext = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeSlidesNext == null) {
        break missingId;
      }

      id = R.id.whats_free_slides_pager;
      ViewPager whatsFreeSlidesPager = ViewBindings.findChildViewById(rootView, id);
      if (whatsFreeSlidesPager == null) {
        break missingId;
      }

      // This line runs only when all five lookups succeeded. The cast needs a CoordinatorLayout
      // root and throws ClassCastException for any other type.
      return new FragmentWhatsFreeSlidesBinding((CoordinatorLayout) rootView, whatsFreeSlidesClose,
          whatsFreeSlidesContainer, whatsFreeSlidesIndicator, whatsFreeSlidesNext,
          whatsFreeSlidesPager);
    }
    // For example, a layout that lacks both the indicator and the pager stops at
    // whats_free_slides_indicator, so only that id appears in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
