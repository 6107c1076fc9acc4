/*
 * Wraps the layout_finish_view layout: a LinearLayout root and 26 descendant views, all exposed as
 * final fields. They include icons, StyledTextViews, a StyledEditText, two RatingBars, a
 * LottieAnimationView and ConstraintLayout, LinearLayout and FrameLayout containers. The inflate
 * overloads create the tree and pass its root to bind. bind looks up the 26 ids one at a time in
 * alphabetical order of field name and either passes every view to the constructor or throws a
 * NullPointerException naming the first id it could not find. Each call yields a new binding
 * holding only these references.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.airbnb.lottie.LottieAnimationView;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutFinishViewBinding implements ViewBinding {
  /**
   * Same object bind received, cast to LinearLayout and returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView badgeIcon;

  @NonNull
  public final StyledTextView badgeTitle;

  /**
   * badgeView, badgeIcon and badgeTitle are each found from the root independently, so the binding
   * does not depend on whether the icon and title sit inside this view.
   */
  @NonNull
  public final ConstraintLayout badgeView;

  @NonNull
  public final StyledTextView challengeDescription;

  @NonNull
  public final ImageView challengeIcon;

  @NonNull
  public final StyledTextView challengeTitle;

  /**
   * Like the other container fields, challengeView is a separate lookup, so renaming its id in the
   * layout fails bind even if the challenge icon, title and description remain.
   */
  @NonNull
  public final LinearLayout challengeView;

  @NonNull
  public final StyledTextView comingSoonLabel;

  @NonNull
  public final StyledEditText feedbackEditBox;

  @NonNull
  public final StyledTextView feedbackSkip;

  @NonNull
  public final StyledTextView feedbackSubmit;

  @NonNull
  public final LinearLayout feedbackView;

  @NonNull
  public final ImageView finishIcon;

  @NonNull
  public final StyledTextView finishSkip;

  @NonNull
  public final StyledTextView finishTitle;

  /**
   * rateBar and reviewBar are two distinct RatingBars under rate_bar and review_bar; the binding
   * ties neither to the other.
   */
  @NonNull
  public final RatingBar rateBar;

  @NonNull
  public final StyledTextView rateTitle;

  @NonNull
  public final LinearLayout rateView;

  @NonNull
  public final RatingBar reviewBar;

  @NonNull
  public final StyledTextView reviewLink;

  @NonNull
  public final LinearLayout reviewView;

  @NonNull
  public final StyledTextView shareLink;

  @NonNull
  public final StyledTextView shareTitle;

  /**
   * The binding only holds the Lottie view; it does not load or start any animation.
   */
  @NonNull
  public final LottieAnimationView streakAnimation;

  @NonNull
  public final StyledTextView streakCurrent;

  @NonNull
  public final FrameLayout streakView;

  /**
   * Parameters follow the alphabetical order of the fields, and the call in bind must pass
   * arguments in the same order. Many share the type StyledTextView, so a swapped pair still
   * compiles but wires the wrong view to a field.
   */
  private LayoutFinishViewBinding(@NonNull LinearLayout rootView, @NonNull ImageView badgeIcon,
      @NonNull StyledTextView badgeTitle, @NonNull ConstraintLayout badgeView,
      @NonNull StyledTextView challengeDescription, @NonNull ImageView challengeIcon,
      @NonNull StyledTextView challengeTitle, @NonNull LinearLayout challengeView,
      @NonNull StyledTextView comingSoonLabel, @NonNull StyledEditText feedbackEditBox,
      @NonNull StyledTextView feedbackSkip, @NonNull StyledTextView feedbackSubmit,
      @NonNull LinearLayout feedbackView, @NonNull ImageView finishIcon,
      @NonNull StyledTextView finishSkip, @NonNull StyledTextView finishTitle,
      @NonNull RatingBar rateBar, @NonNull StyledTextView rateTitle,
      @NonNull LinearLayout rateView, @NonNull RatingBar reviewBar,
      @NonNull StyledTextView reviewLink, @NonNull LinearLayout reviewView,
      @NonNull StyledTextView shareLink, @NonNull StyledTextView shareTitle,
      @NonNull LottieAnimationView streakAnimation, @NonNull StyledTextView streakCurrent,
      @NonNull FrameLayout streakView) {
    this.rootView = rootView;
    this.badgeIcon = badgeIcon;
    this.badgeTitle = badgeTitle;
    this.badgeView = badgeView;
    this.challengeDescription = challengeDescription;
    this.challengeIcon = challengeIcon;
    this.challengeTitle = challengeTitle;
    this.challengeView = challengeView;
    this.comingSoonLabel = comingSoonLabel;
    this.feedbackEditBox = feedbackEditBox;
    this.feedbackSkip = feedbackSkip;
    this.feedbackSubmit = feedbackSubmit;
    this.feedbackView = feedbackView;
    this.finishIcon = finishIcon;
    this.finishSkip = finishSkip;
    this.finishTitle = finishTitle;
    this.rateBar = rateBar;
    this.rateTitle = rateTitle;
    this.rateView = rateView;
    this.reviewBar = reviewBar;
    this.reviewLink = reviewLink;
    this.reviewView = reviewView;
    this.shareLink = shareLink;
    this.shareTitle = shareTitle;
    this.streakAnimation = streakAnimation;
    this.streakCurrent = streakCurrent;
    this.streakView = streakView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutFinishViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attachment, giving a detached root
    // whose XML layout parameters are left unresolved.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutFinishViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps root as the layout's own LinearLayout; parent only
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.layout_finish_view, parent, false);
    // A true attachToParent requires a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutFinishViewBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // Each failed check breaks out of the labeled block with id still holding the id just tried,
    // so only the first missing view is reported. For example, with rate_bar and streak_view both
    // absent, the message names rate_bar and the streak lookups never run.
    missingId: {
      id = R.id.badge_icon;
      ImageView badgeIcon = ViewBindings.findChildViewById(rootView, id);
      if (badgeIcon == null) {
        break missingId;
      }

      id = R.id.badge_title;
      StyledTextView badgeTitle = ViewBindings.findChildViewById(rootView, id);
      if (badgeTitle == null) {
        break missingId;
      }

      id = R.id.badge_view;
      // findChildViewById returns whatever type the variable declares; a view with badge_view that
      // is not a ConstraintLayout throws ClassCastException here, not the missing-view message.
      ConstraintLayout badgeView = ViewBindings.findChildViewById(rootView, id);
      if (badgeView == null) {
        break missingId;
      }

      id = R.id.challenge_description;
      StyledTextView challengeDescription = ViewBindings.findChildViewById(rootView, id);
      if (challengeDescription == null) {
        break missingId;
      }

      id = R.id.challenge_icon;
      ImageView challengeIcon = ViewBindings.findChildViewById(rootView, id);
      if (challengeIcon == null) {
        break missingId;
      }

      id = R.id.challenge_title;
      StyledTextView challengeTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeTitle == null) {
        break missingId;
      }

      id = R.id.challenge_view;
      LinearLayout challengeView = ViewBindings.findChildViewById(rootView, id);
      if (challengeView == null) {
        break missingId;
      }

      id = R.id.coming_soon_label;
      StyledTextView comingSoonLabel = ViewBindings.findChildViewById(rootView, id);
      if (comingSoonLabel == null) {
        break missingId;
      }

      id = R.id.feedback_edit_box;
      // A view under feedback_edit_box must be a StyledEditText; a plain EditText throws
      // ClassCastException at this assignment.
      StyledEditText feedbackEditBox = ViewBindings.findChildViewById(rootView, id);
      if (feedbackEditBox == null) {
        break missingId;
      }

      id = R.id.feedback_skip;
      StyledTextView feedbackSkip = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSkip == null) {
        break missingId;
      }

      id = R.id.feedback_submit;
      StyledTextView feedbackSubmit = ViewBindings.findChildViewById(rootView, id);
      if (feedbackSubmit == null) {
        break missingId;
      }

      id = R.id.feedback_view;
      LinearLayout feedbackView = ViewBindings.findChildViewById(rootView, id);
      if (feedbackView == null) {
        break missingId;
      }

      id = R.id.finish_icon;
      ImageView finishIcon = ViewBindings.findChildViewById(rootView, id);
      if (finishIcon == null) {
        break missingId;
      }

      id = R.id.finish_skip;
      StyledTextView finishSkip = ViewBindings.findChildViewById(rootView, id);
      if (finishSkip == null) {
        break missingId;
      }

      id = R.id.finish_title;
      StyledTextView finishTitle = ViewBindings.findChildViewById(rootView, id);
      if (finishTitle == null) {
        break missingId;
      }

      id = R.id.rate_bar;
      RatingBar rateBar = ViewBindings.findChildViewById(rootView, id);
      if (rateBar == null) {
        break missingId;
      }

      id = R.id.rate_title;
      StyledTextView rateTitle = ViewBindings.findChildViewById(rootView, id);
      if (rateTitle == null) {
        break missingId;
      }

      id = R.id.rate_view;
      LinearLayout rateView = ViewBindings.findChildViewById(rootView, id);
      if (rateView == null) {
        break missingId;
      }

      id = R.id.review_bar;
      RatingBar reviewBar = ViewBindings.findChildViewById(rootView, id);
      if (reviewBar == null) {
        break missingId;
      }

      id = R.id.review_link;
      StyledTextView reviewLink = ViewBindings.findChildViewById(rootView, id);
      if (reviewLink == null) {
        break missingId;
      }

      id = R.id.review_view;
      LinearLayout reviewView = ViewBindings.findChildViewById(rootView, id);
      if (reviewView == null) {
        break missingId;
      }

      id = R.id.share_link;
      StyledTextView shareLink = ViewBindings.findChildViewById(rootView, id);
      if (shareLink == null) {
        break missingId;
      }

      id = R.id.share_title;
      StyledTextView shareTitle = ViewBindings.findChildViewById(rootView, id);
      if (shareTitle == null) {
        break missingId;
      }

      id = R.id.streak_animation;
      // The cast to LottieAnimationView happens at this assignment, so a different view type under
      // streak_animation fails here after the 23 earlier lookups succeeded.
      LottieAnimationView streakAnimation = ViewBindings.findChildViewById(rootView, id);
      if (streakAnimation == null) {
        break missingId;
      }

      id = R.id.streak_current;
      StyledTextView streakCurrent = ViewBindings.findChildViewById(rootView, id);
      if (streakCurrent == null) {
        break missingId;
      }

      id = R.id.streak_view;
      FrameLayout streakView = ViewBindings.findChildViewById(rootView, id);
      if (streakView == null) {
        break missingId;
      }

      // Reached only after all 26 lookups succeed; the LinearLayout cast can still fail with
      // ClassCastException if bind was given a root of another type.
      return new LayoutFinishViewBinding((LinearLayout) rootView, badgeIcon, badgeTitle, badgeView,
          challengeDescription, challengeIcon, challengeTitle, challengeView, comingSoonLabel,
          feedbackEditBox, feedbackSkip, feedbackSubmit, feedbackView, finishIcon, finishSkip,
          finishTitle, rateBar, rateTitle, rateView, reviewBar, reviewLink, reviewView, shareLink,
          shareTitle, streakAnimation, streakCurrent, streakView);
    }
    // getResourceName turns the numeric id into its package:type/entry form, so the message names
    // the missing view instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
