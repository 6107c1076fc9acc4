/*
 * Binds the item_pack layout, a CardView root with an indicator image, a ProgressBar, a session
 * count text and two ellipsizing text views for title and subtitle. The inflate overloads create
 * the tree and delegate to bind. bind resolves the five ids in order and builds the object only
 * when all of them are present. Otherwise it reports the first missing one through a
 * NullPointerException.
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
import com.melraren.peace.meditations.view.styled.StyledEllipseTextView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemPackBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ImageView packIndicator;

  @NonNull
  public final ProgressBar packProgress;

  @NonNull
  public final StyledTextView packSessions;

  @NonNull
  public final StyledEllipseTextView packSubtitle;

  @NonNull
  public final StyledEllipseTextView packTitle;

  private ItemPackBinding(@NonNull CardView rootView, @NonNull ImageView packIndicator,
      @NonNull ProgressBar packProgress, @NonNull StyledTextView packSessions,
      @NonNull StyledEllipseTextView packSubtitle, @NonNull StyledEllipseTextView packTitle) {
    this.rootView = rootView;
    this.packIndicator = packIndicator;
    this.packProgress = packProgress;
    this.packSessions = packSessions;
    this.packSubtitle = packSubtitle;
    this.packTitle = packTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemPackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemPackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so that inflate yields the card itself. parent is used only
    // for layout params and, if attachToParent is true, as the target of addView, so it must then
    // be non-null.
    View root = inflater.inflate(R.layout.item_pack, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemPackBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    // Order is indicator, progress, sessions, subtitle, title. With pack_progress and pack_title
    // both missing, the break happens at pack_progress and only that id is reported.
    missingId: {
      id = R.id.pack_indicator;
      ImageView packIndicator = ViewBindings.findChildViewById(rootView, id);
      if (packIndicator == null) {
        break missingId;
      }

      id = R.id.pack_progress;
      ProgressBar packProgress = ViewBindings.findChildViewById(rootView, id);
      if (packProgress == null) {
        break missingId;
      }

      id = R.id.pack_sessions;
      StyledTextView packSessions = ViewBindings.findChildViewById(rootView, id);
      if (packSessions == null) {
        break missingId;
      }

      id = R.id.pack_subtitle;
      StyledEllipseTextView packSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (packSubtitle == null) {
        break missingId;
      }

      id = R.id.pack_title;
      StyledEllipseTextView packTitle = ViewBindings.findChildViewById(rootView, id);
      if (packTitle == null) {
        break missingId;
      }

      // A root that is not a CardView throws ClassCastException here.
      return new ItemPackBinding((CardView) rootView, packIndicator, packProgress, packSessions,
          packSubtitle, packTitle);
    }
    // The message carries the resource entry name, for example package:id/pack_progress, instead
    // of the raw int id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
