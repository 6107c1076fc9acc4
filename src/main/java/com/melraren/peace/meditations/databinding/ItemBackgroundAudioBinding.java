/*
 * Wraps the view tree of R.layout.item_background_audio, a LinearLayout root with two
 * StyledTextViews, an ImageView and a SwitchCompat. The two inflate overloads inflate that layout
 * and return what bind gives back, and bind can also wrap a tree inflated elsewhere. It finds the
 * four children once and stores them in public final fields, so repeated reads need no tree
 * search.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemBackgroundAudioBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledTextView audioTypeName;

  @NonNull
  public final ImageView audioTypePlay;

  @NonNull
  public final StyledTextView audioTypePremium;

  @NonNull
  public final SwitchCompat audioTypeSwitch;

  private ItemBackgroundAudioBinding(@NonNull LinearLayout rootView,
      @NonNull StyledTextView audioTypeName, @NonNull ImageView audioTypePlay,
      @NonNull StyledTextView audioTypePremium, @NonNull SwitchCompat audioTypeSwitch) {
    this.rootView = rootView;
    this.audioTypeName = audioTypeName;
    this.audioTypePlay = audioTypePlay;
    this.audioTypePremium = audioTypePremium;
    this.audioTypeSwitch = audioTypeSwitch;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemBackgroundAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemBackgroundAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against parent without attaching gives the root layout params from that parent.
    // When attachToParent is false, the caller decides when, if ever, to add the root.
    View root = inflater.inflate(R.layout.item_background_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemBackgroundAudioBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its id.
    int id;
    missingId: {
      id = R.id.audio_type_name;
      StyledTextView audioTypeName = ViewBindings.findChildViewById(rootView, id);
      if (audioTypeName == null) {
        break missingId;
      }

      id = R.id.audio_type_play;
      ImageView audioTypePlay = ViewBindings.findChildViewById(rootView, id);
      if (audioTypePlay == null) {
        break missingId;
      }

      id = R.id.audio_type_premium;
      StyledTextView audioTypePremium = ViewBindings.findChildViewById(rootView, id);
      if (audioTypePremium == null) {
        break missingId;
      }

      id = R.id.audio_type_switch;
      // Only a missing id breaks out of the block; a view of the wrong type under that id makes
      // the assignment throw ClassCastException instead.
      SwitchCompat audioTypeSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioTypeSwitch == null) {
        break missingId;
      }

      // This line runs only when all four lookups succeeded. A root that is not a LinearLayout
      // throws ClassCastException at this cast.
      return new ItemBackgroundAudioBinding((LinearLayout) rootView, audioTypeName, audioTypePlay,
          audioTypePremium, audioTypeSwitch);
    }
    // For example, if audio_type_play is missing, audio_type_name was already found, the last two
    // lookups never run, and the message names id/audio_type_play.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
