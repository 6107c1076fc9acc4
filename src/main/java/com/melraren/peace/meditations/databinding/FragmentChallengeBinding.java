/*
 * Gives typed access to the eight named views of the fragment_challenge layout, whose root must be
 * a LinearLayout. Both inflate overloads build the tree from that layout and pass it to bind,
 * which can also be called on a tree inflated elsewhere. bind either returns a binding with every
 * field set once through the private constructor, or throws a NullPointerException naming the
 * first id it could not find, so no binding is ever partly filled.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentChallengeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView challengeLeft;

  @NonNull
  public final StyledTextView challengeNext;

  @NonNull
  public final ImageView challengeRight;

  @NonNull
  public final LinearLayout challengeTopBar;

  @NonNull
  public final RecyclerView challengesGrid;

  @NonNull
  public final StyledTextView challengesShare;

  @NonNull
  public final FrameLayout challengesStats;

  @NonNull
  public final FrameLayout completedSection;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentChallengeBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView challengeLeft, @NonNull StyledTextView challengeNext,
      @NonNull ImageView challengeRight, @NonNull LinearLayout challengeTopBar,
      @NonNull RecyclerView challengesGrid, @NonNull StyledTextView challengesShare,
      @NonNull FrameLayout challengesStats, @NonNull FrameLayout completedSection) {
    this.rootView = rootView;
    this.challengeLeft = challengeLeft;
    this.challengeNext = challengeNext;
    this.challengeRight = challengeRight;
    this.challengeTopBar = challengeTopBar;
    this.challengesGrid = challengesGrid;
    this.challengesShare = challengesShare;
    this.challengesStats = challengesStats;
    this.completedSection = completedSection;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentChallengeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentChallengeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. The parent still supplies layout params for the root, and
    // attaching by hand afterwards keeps root pointing at the inflated LinearLayout rather than at
    // the parent, which inflate returns when it attaches itself.
    View root = inflater.inflate(R.layout.fragment_challenge, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentChallengeBinding bind(@NonNull View rootView) {
    // Declared outside the labeled block so that after a break it still holds the id whose lookup
    // failed.
    int id;
    // Lookups run in field order and break at the first null. If challenge_left and challenge_next
    // are found but challenge_right is not, id is left at R.id.challenge_right and the message
    // names that id.
    missingId: {
      id = R.id.challenge_left;
      ImageView challengeLeft = ViewBindings.findChildViewById(rootView, id);
      if (challengeLeft == null) {
        break missingId;
      }

      id = R.id.challenge_next;
      StyledTextView challengeNext = ViewBindings.findChildViewById(rootView, id);
      if (challengeNext == null) {
        break missingId;
      }

      id = R.id.challenge_right;
      ImageView challengeRight = ViewBindings.findChildViewById(rootView, id);
      if (challengeRight == null) {
        break missingId;
      }

      id = R.id.challenge_top_bar;
      LinearLayout challengeTopBar = ViewBindings.findChildViewById(rootView, id);
      if (challengeTopBar == null) {
        break missingId;
      }

      id = R.id.challenges_grid;
      RecyclerView challengesGrid = ViewBindings.findChildViewById(rootView, id);
      if (challengesGrid == null) {
        break missingId;
      }

      id = R.id.challenges_share;
      StyledTextView challengesShare = ViewBindings.findChildViewById(rootView, id);
      if (challengesShare == null) {
        break missingId;
      }

      id = R.id.challenges_stats;
      FrameLayout challengesStats = ViewBindings.findChildViewById(rootView, id);
      if (challengesStats == null) {
        break missingId;
      }

      id = R.id.completed_section;
      FrameLayout completedSection = ViewBindings.findChildViewById(rootView, id);
      if (completedSection == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all eight lookups
      // succeeded.
      return new FragmentChallengeBinding((LinearLayout) rootView, challengeLeft, challengeNext,
          challengeRight, challengeTopBar, challengesGrid, challengesShare, challengesStats,
          completedSection);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
