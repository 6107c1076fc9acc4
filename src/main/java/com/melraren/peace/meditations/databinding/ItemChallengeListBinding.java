/*
 * Holds typed references to the views of one item_challenge_list item: its LinearLayout root plus
 * two StyledTextViews and an ImageView. Either inflate overload builds the view tree and passes it
 * to bind, which looks up each child by id, casts the root and returns a filled instance or
 * throws; bind also works on a tree inflated elsewhere. All fields are final, so an instance never
 * changes after construction.
 */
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
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemChallengeListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView challengeListDate;

  @NonNull
  public final ImageView challengeListIcon;

  @NonNull
  public final StyledTextView challengeListTitle;

  private ItemChallengeListBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView challengeListDate, @NonNull ImageView challengeListIcon,
      @NonNull StyledTextView challengeListTitle) {
    this.rootView = rootView;
    this.challengeListDate = challengeListDate;
    this.challengeListIcon = challengeListIcon;
    this.challengeListTitle = challengeListTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemChallengeListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent with attachToRoot false lets the inflater pick layout params that suit the
    // parent without adding the view; attaching through the inflater would return the parent, not
    // the item root that bind needs.
    View root = inflater.inflate(R.layout.item_challenge_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemChallengeListBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before its lookup, so a null result that breaks out of this block leaves
    // id naming the missing view for the message below.
    missingId: {
      id = R.id.challenge_list_date;
      StyledTextView challengeListDate = ViewBindings.findChildViewById(rootView, id);
      if (challengeListDate == null) {
        break missingId;
      }

      id = R.id.challenge_list_icon;
      ImageView challengeListIcon = ViewBindings.findChildViewById(rootView, id);
      if (challengeListIcon == null) {
        break missingId;
      }

      id = R.id.challenge_list_title;
      StyledTextView challengeListTitle = ViewBindings.findChildViewById(rootView, id);
      if (challengeListTitle == null) {
        break missingId;
      }

      return new ItemChallengeListBinding((LinearLayout) rootView, challengeListDate,
          challengeListIcon, challengeListTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
