/*
 * Gives typed access to the six child views of the item_session_list layout, whose root is a
 * CardView. Callers either use inflate, which builds the layout from its resource and hands the
 * root to bind, or call bind directly on a root inflated elsewhere. bind looks up every child by
 * id and only constructs an instance when all of them are found, otherwise it throws, so each
 * public field of a returned binding points at a real view.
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

public final class ItemSessionListBinding implements ViewBinding {
  private final CardView rootView;

  /**
   * Each view field is set only by the private constructor from bind's checked lookups, so none is
   * null in a constructed instance and none can be repointed later.
   */
  public final StyledTextView itemSessionsListDate;

  public final StyledTextView itemSessionsListDesc;

  public final StyledTextView itemSessionsListDuration;

  public final ImageView itemSessionsListMark;

  public final StyledTextView itemSessionsListTime;

  public final StyledTextView itemSessionsListTitle;

  /**
   * Private so that instances come only from bind, which has already verified every argument.
   */
  private ItemSessionListBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemSessionsListDate, @NonNull StyledTextView itemSessionsListDesc,
      @NonNull StyledTextView itemSessionsListDuration, @NonNull ImageView itemSessionsListMark,
      @NonNull StyledTextView itemSessionsListTime, @NonNull StyledTextView itemSessionsListTitle) {
    this.rootView = rootView;
    this.itemSessionsListDate = itemSessionsListDate;
    this.itemSessionsListDesc = itemSessionsListDesc;
    this.itemSessionsListDuration = itemSessionsListDuration;
    this.itemSessionsListMark = itemSessionsListMark;
    this.itemSessionsListTime = itemSessionsListTime;
    this.itemSessionsListTitle = itemSessionsListTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSessionListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root gets no layout params from any parent and is
    // left detached; the caller attaches getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSessionListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is handed to the inflater only so the root's layout params are built against it;
    // attaching is always declined here and done by hand below, so a true attachToParent needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.item_session_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSessionListBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so the first missing one can be reported.
    int id;
    // Every failed lookup breaks out of this block to the throw below, and falling through all six
    // is the only way to reach the return. Lookups run in a fixed order, so if both the date and
    // the title views are missing, only the date's id is reported.
    missingId: {
      id = R.id.item_sessions_list_date;
      StyledTextView itemSessionsListDate = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListDate == null) {
        break missingId;
      }

      id = R.id.item_sessions_list_desc;
      StyledTextView itemSessionsListDesc = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListDesc == null) {
        break missingId;
      }

      id = R.id.item_sessions_list_duration;
      StyledTextView itemSessionsListDuration = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListDuration == null) {
        break missingId;
      }

      id = R.id.item_sessions_list_mark;
      ImageView itemSessionsListMark = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListMark == null) {
        break missingId;
      }

      id = R.id.item_sessions_list_time;
      StyledTextView itemSessionsListTime = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListTime == null) {
        break missingId;
      }

      id = R.id.item_sessions_list_title;
      StyledTextView itemSessionsListTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemSessionsListTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only after all lookups pass, so a missing child is reported
      // before a root of another type would fail this cast with ClassCastException.
      return new ItemSessionListBinding((CardView) rootView, itemSessionsListDate,
          itemSessionsListDesc, itemSessionsListDuration, itemSessionsListMark, itemSessionsListTime,
          itemSessionsListTitle);
    }
    // Turns the numeric id into its resource name, in the form package:id/entry, so the message
    // names the layout element that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
