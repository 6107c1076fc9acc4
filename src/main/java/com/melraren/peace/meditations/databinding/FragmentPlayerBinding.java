/*
 * Binds a fragment_player view tree, whose root is a LinearLayout, to ten final fields. These
 * include the DownloadView, FinishView, PlayView and OtherAppsView children, four StyledTextViews,
 * a FrameLayout and a plain View. inflate builds the tree and passes it to bind. bind looks up
 * every child by ID in field order and throws at the first one missing, naming it. Only when all
 * ten lookups succeed does the private constructor store them, so a binding never holds a null
 * view.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.player.view.DownloadView;
import com.melraren.peace.meditations.player.view.FinishView;
import com.melraren.peace.meditations.player.view.PlayView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

import uk.co.olsonapps.other.view.OtherAppsView;

public final class FragmentPlayerBinding implements ViewBinding {
  /**
   * The LinearLayout that bind cast from the view it received. All ten field views lie below it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final DownloadView downloadView;

  @NonNull
  public final FinishView finishView;

  /**
   * Typed as plain View, so a view of any class with this ID satisfies the lookup.
   */
  @NonNull
  public final View otherAppsSpacer;

  @NonNull
  public final OtherAppsView otherAppsView;

  @NonNull
  public final StyledTextView playerPackSubtitle;

  @NonNull
  public final StyledTextView playerPackTitle;

  @NonNull
  public final StyledTextView playerSessionDescription;

  @NonNull
  public final StyledTextView playerSessionTitle;

  @NonNull
  public final FrameLayout playerSquare;

  @NonNull
  public final PlayView playerView;

  /**
   * Stores the ten already-found views and the root without checking them, so it stays private and
   * is reached only from bind.
   */
  private FragmentPlayerBinding(@NonNull LinearLayout rootView,
      @NonNull DownloadView downloadView, @NonNull FinishView finishView,
      @NonNull View otherAppsSpacer, @NonNull OtherAppsView otherAppsView,
      @NonNull StyledTextView playerPackSubtitle, @NonNull StyledTextView playerPackTitle,
      @NonNull StyledTextView playerSessionDescription,
      @NonNull StyledTextView playerSessionTitle, @NonNull FrameLayout playerSquare,
      @NonNull PlayView playerView) {
    this.rootView = rootView;
    this.downloadView = downloadView;
    this.finishView = finishView;
    this.otherAppsSpacer = otherAppsSpacer;
    this.otherAppsView = otherAppsView;
    this.playerPackSubtitle = playerPackSubtitle;
    this.playerPackTitle = playerPackTitle;
    this.playerSessionDescription = playerSessionDescription;
    this.playerSessionTitle = playerSessionTitle;
    this.playerSquare = playerSquare;
    this.playerView = playerView;
  }

  /**
   * Returns the root typed as LinearLayout, so callers can use it without casting.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root gets no layout params from a parent and is returned
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPlayerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only lets the inflater build layout params for the root. Attaching
    // is left to the line below, which calls addView on parent and so needs it non-null.
    View root = inflater.inflate(R.layout.fragment_player, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPlayerBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes its ID into id first. A null result then breaks out with id naming the
    // missing view, and the lookups after it are skipped.
    missingId: {
      id = R.id.download_view;
      DownloadView downloadView = ViewBindings.findChildViewById(rootView, id);
      if (downloadView == null) {
        break missingId;
      }

      id = R.id.finish_view;
      FinishView finishView = ViewBindings.findChildViewById(rootView, id);
      if (finishView == null) {
        break missingId;
      }

      id = R.id.other_apps_spacer;
      // Assigning to View needs no narrower cast, so this lookup fails only when the ID is absent.
      View otherAppsSpacer = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsSpacer == null) {
        break missingId;
      }

      id = R.id.other_apps_view;
      OtherAppsView otherAppsView = ViewBindings.findChildViewById(rootView, id);
      if (otherAppsView == null) {
        break missingId;
      }

      id = R.id.player_pack_subtitle;
      StyledTextView playerPackSubtitle = ViewBindings.findChildViewById(rootView, id);
      if (playerPackSubtitle == null) {
        break missingId;
      }

      id = R.id.player_pack_title;
      StyledTextView playerPackTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerPackTitle == null) {
        break missingId;
      }

      id = R.id.player_session_description;
      StyledTextView playerSessionDescription = ViewBindings.findChildViewById(rootView, id);
      if (playerSessionDescription == null) {
        break missingId;
      }

      id = R.id.player_session_title;
      StyledTextView playerSessionTitle = ViewBindings.findChildViewById(rootView, id);
      if (playerSessionTitle == null) {
        break missingId;
      }

      id = R.id.player_square;
      FrameLayout playerSquare = ViewBindings.findChildViewById(rootView, id);
      if (playerSquare == null) {
        break missingId;
      }

      id = R.id.player_view;
      // The result is cast to PlayView on assignment. A view with this ID but another class throws
      // ClassCastException rather than breaking out.
      PlayView playerView = ViewBindings.findChildViewById(rootView, id);
      if (playerView == null) {
        break missingId;
      }

      // Reached only after all ten lookups succeed. The root must be a LinearLayout, or this cast
      // throws ClassCastException.
      return new FragmentPlayerBinding((LinearLayout) rootView, downloadView, finishView,
          otherAppsSpacer, otherAppsView, playerPackSubtitle, playerPackTitle,
          playerSessionDescription, playerSessionTitle, playerSquare, playerView);
    }
    // Example: if player_session_title is missing, the seven lookups before it succeed, id holds
    // R.id.player_session_title, and getResourceName supplies its name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
