/*
 * Binds the layout_player_view layout, whose root is a CardView, exposing its image controls,
 * progress bar, time text and graphic as typed fields. Both inflate variants inflate the tree
 * without attaching it, optionally add the result to the parent, then call bind. bind casts the
 * root to CardView and checks six child ids in order. It returns a binding only when all are
 * present and otherwise throws a NullPointerException with the first missing id's name.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class LayoutPlayerViewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  /**
   * Same object as rootView: bind fills it by casting the root view itself instead of looking it
   * up by id.
   */
  @NonNull
  public final CardView playerBox;

  @NonNull
  public final ImageView playerForward;

  @NonNull
  public final ImageView playerGraphic;

  @NonNull
  public final ProgressBar playerProgress;

  @NonNull
  public final ImageView playerRewind;

  @NonNull
  public final StyledTextView playerTime;

  @NonNull
  public final ImageView playerToggle;

  private LayoutPlayerViewBinding(@NonNull CardView rootView, @NonNull CardView playerBox,
      @NonNull ImageView playerForward, @NonNull ImageView playerGraphic,
      @NonNull ProgressBar playerProgress, @NonNull ImageView playerRewind,
      @NonNull StyledTextView playerTime, @NonNull ImageView playerToggle) {
    this.rootView = rootView;
    this.playerBox = playerBox;
    this.playerForward = playerForward;
    this.playerGraphic = playerGraphic;
    this.playerProgress = playerProgress;
    this.playerRewind = playerRewind;
    this.playerTime = playerTime;
    this.playerToggle = playerToggle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and attachToParent false, the returned root is not placed in any view
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPlayerViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is passed with attach false so the inflater can use it for layout parameters while
    // the flag below alone decides whether the view is added.
    View root = inflater.inflate(R.layout.layout_player_view, parent, false);
    // attachToParent true needs a non-null parent, since addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPlayerViewBinding bind(@NonNull View rootView) {
    // Throws ClassCastException if rootView is not a CardView, and this cast runs before any id is
    // checked.
    CardView playerBox = (CardView) rootView;

    // Leaves the block with the id of the first child view that is not found.
    int id;
    missingId: {
      // Check order forward, graphic, progress, rewind, time, toggle decides which id is named
      // when more than one view is absent.
      id = R.id.player_forward;
      ImageView playerForward = ViewBindings.findChildViewById(rootView, id);
      if (playerForward == null) {
        break missingId;
      }

      id = R.id.player_graphic;
      ImageView playerGraphic = ViewBindings.findChildViewById(rootView, id);
      if (playerGraphic == null) {
        break missingId;
      }

      id = R.id.player_progress;
      ProgressBar playerProgress = ViewBindings.findChildViewById(rootView, id);
      if (playerProgress == null) {
        break missingId;
      }

      id = R.id.player_rewind;
      ImageView playerRewind = ViewBindings.findChildViewById(rootView, id);
      if (playerRewind == null) {
        break missingId;
      }

      id = R.id.player_time;
      StyledTextView playerTime = ViewBindings.findChildViewById(rootView, id);
      if (playerTime == null) {
        break missingId;
      }

      id = R.id.player_toggle;
      ImageView playerToggle = ViewBindings.findChildViewById(rootView, id);
      if (playerToggle == null) {
        break missingId;
      }

      return new LayoutPlayerViewBinding((CardView) rootView, playerBox, playerForward,
          playerGraphic, playerProgress, playerRewind, playerTime, playerToggle);
    }
    // Converts the id left by the break into its package:type/entry resource name for the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
