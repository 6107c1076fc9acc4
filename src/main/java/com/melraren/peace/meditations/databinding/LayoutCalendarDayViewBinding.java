/*
 * Binds layout_calendar_day_view, a CardView with three circle images and a day text view, to
 * typed fields, and stores the root card a second time as mvcDayCard. inflate turns the layout
 * resource into a tree and calls bind, which checks four child ids in a fixed order and throws on
 * the first one absent, so a returned binding has every view set.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutCalendarDayViewBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Refers to the same CardView as rootView, since bind fills it from the root rather than by a
   * lookup.
   */
  public final CardView mvcDayCard;

  /**
   * Each of the three circle images has its own id and is checked separately in bind, so all three
   * must exist in the layout for binding to succeed.
   */
  public final ImageView mvcDayCircles1;

  public final ImageView mvcDayCircles2;

  public final ImageView mvcDayCircles3;

  public final StyledTextView mvcDayText;

  private LayoutCalendarDayViewBinding(@NonNull CardView rootView, @NonNull CardView mvcDayCard,
      @NonNull ImageView mvcDayCircles1, @NonNull ImageView mvcDayCircles2,
      @NonNull ImageView mvcDayCircles3, @NonNull StyledTextView mvcDayText) {
    this.rootView = rootView;
    this.mvcDayCard = mvcDayCard;
    this.mvcDayCircles1 = mvcDayCircles1;
    this.mvcDayCircles2 = mvcDayCircles2;
    this.mvcDayCircles3 = mvcDayCircles3;
    this.mvcDayText = mvcDayText;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutCalendarDayViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never attaches through the inflater, so the
    // returned view is the day card root.
    View root = inflater.inflate(R.layout.layout_calendar_day_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutCalendarDayViewBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    missingId: {
      // The root is the card, so it needs no lookup; this cast runs first, so a non-CardView root
      // throws ClassCastException before any child is checked.
      CardView mvcDayCard = (CardView) rootView;
      id = R.id.mvc_day_circles_1;
      ImageView mvcDayCircles1 = ViewBindings.findChildViewById(rootView, id);
      if (mvcDayCircles1 == null) {
        break missingId;
      }

      id = R.id.mvc_day_circles_2;
      ImageView mvcDayCircles2 = ViewBindings.findChildViewById(rootView, id);
      if (mvcDayCircles2 == null) {
        break missingId;
      }

      id = R.id.mvc_day_circles_3;
      ImageView mvcDayCircles3 = ViewBindings.findChildViewById(rootView, id);
      if (mvcDayCircles3 == null) {
        break missingId;
      }

      id = R.id.mvc_day_text;
      StyledTextView mvcDayText = ViewBindings.findChildViewById(rootView, id);
      if (mvcDayText == null) {
        break missingId;
      }

      // rootView is passed twice, once as the root and once as mvcDayCard, giving two fields for
      // one view.
      return new LayoutCalendarDayViewBinding((CardView) rootView, mvcDayCard, mvcDayCircles1,
          mvcDayCircles2, mvcDayCircles3, mvcDayText);
    }
    // Reached only by a break; id names the first of the four children that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
