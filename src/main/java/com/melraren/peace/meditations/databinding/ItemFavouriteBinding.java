/*
 * Gives typed, final references to the eleven child views of the item_favourite layout and to its
 * CardView root, so callers can reach them without repeated lookups. Either inflate overload
 * builds the view tree from R.layout.item_favourite and passes it to bind. bind can also wrap a
 * tree that was inflated elsewhere. bind looks up each child id in a fixed order and builds the
 * object only when every lookup succeeds. Otherwise it throws a NullPointerException naming the
 * first id it could not find. Every field is set once in the private constructor, so a binding
 * stays tied to the one tree it was built from.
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
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemFavouriteBinding implements ViewBinding {
  /**
   * Private, and reached only through getRoot, which returns it already typed as CardView instead
   * of plain View.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView itemFavouriteComment;

  @NonNull
  public final ImageView itemFavouriteCommentDone;

  @NonNull
  public final StyledEditText itemFavouriteCommentEdit;

  @NonNull
  public final LinearLayout itemFavouriteCommentEditView;

  @NonNull
  public final ImageView itemFavouriteDelete;

  @NonNull
  public final ImageView itemFavouriteEdit;

  @NonNull
  public final ImageView itemFavouriteIcon;

  @NonNull
  public final FrameLayout itemFavouriteIcons;

  @NonNull
  public final ImageView itemFavouriteReorder;

  @NonNull
  public final StyledTextView itemFavouriteSubTitle;

  @NonNull
  public final StyledTextView itemFavouriteTitle;

  /**
   * Private, so bind is the only way to get an instance, and every field it receives has passed
   * bind's null check.
   */
  private ItemFavouriteBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemFavouriteComment, @NonNull ImageView itemFavouriteCommentDone,
      @NonNull StyledEditText itemFavouriteCommentEdit,
      @NonNull LinearLayout itemFavouriteCommentEditView, @NonNull ImageView itemFavouriteDelete,
      @NonNull ImageView itemFavouriteEdit, @NonNull ImageView itemFavouriteIcon,
      @NonNull FrameLayout itemFavouriteIcons, @NonNull ImageView itemFavouriteReorder,
      @NonNull StyledTextView itemFavouriteSubTitle, @NonNull StyledTextView itemFavouriteTitle) {
    this.rootView = rootView;
    this.itemFavouriteComment = itemFavouriteComment;
    this.itemFavouriteCommentDone = itemFavouriteCommentDone;
    this.itemFavouriteCommentEdit = itemFavouriteCommentEdit;
    this.itemFavouriteCommentEditView = itemFavouriteCommentEditView;
    this.itemFavouriteDelete = itemFavouriteDelete;
    this.itemFavouriteEdit = itemFavouriteEdit;
    this.itemFavouriteIcon = itemFavouriteIcon;
    this.itemFavouriteIcons = itemFavouriteIcons;
    this.itemFavouriteReorder = itemFavouriteReorder;
    this.itemFavouriteSubTitle = itemFavouriteSubTitle;
    this.itemFavouriteTitle = itemFavouriteTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_* attributes get no parent to resolve against, and the
    // returned root is detached; the caller must add getRoot() to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemFavouriteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, because with true LayoutInflater would return parent
    // instead of the layout's own root, and bind needs that root; parent still supplies the layout
    // params.
    View root = inflater.inflate(R.layout.item_favourite, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemFavouriteBinding bind(@NonNull View rootView) {
    // Stops at the first missing child; id then names it in the error.
    int id;
    // Only a break leaves this block without returning, so reaching the lines after it means one
    // lookup failed. For example, if item_favourite_icon is absent, the six lookups before it
    // succeed, id holds R.id.item_favourite_icon, and control jumps to the error.
    missingId: {
      id = R.id.item_favourite_comment;
      StyledTextView itemFavouriteComment = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteComment == null) {
        break missingId;
      }

      id = R.id.item_favourite_comment_done;
      ImageView itemFavouriteCommentDone = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteCommentDone == null) {
        break missingId;
      }

      id = R.id.item_favourite_comment_edit;
      StyledEditText itemFavouriteCommentEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteCommentEdit == null) {
        break missingId;
      }

      id = R.id.item_favourite_comment_edit_view;
      LinearLayout itemFavouriteCommentEditView = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteCommentEditView == null) {
        break missingId;
      }

      id = R.id.item_favourite_delete;
      ImageView itemFavouriteDelete = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteDelete == null) {
        break missingId;
      }

      id = R.id.item_favourite_edit;
      ImageView itemFavouriteEdit = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteEdit == null) {
        break missingId;
      }

      id = R.id.item_favourite_icon;
      ImageView itemFavouriteIcon = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteIcon == null) {
        break missingId;
      }

      id = R.id.item_favourite_icons;
      FrameLayout itemFavouriteIcons = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteIcons == null) {
        break missingId;
      }

      id = R.id.item_favourite_reorder;
      ImageView itemFavouriteReorder = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteReorder == null) {
        break missingId;
      }

      id = R.id.item_favourite_sub_title;
      StyledTextView itemFavouriteSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteSubTitle == null) {
        break missingId;
      }

      id = R.id.item_favourite_title;
      StyledTextView itemFavouriteTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFavouriteTitle == null) {
        break missingId;
      }

      // The root itself must be a CardView; if it is not, this cast throws ClassCastException, and
      // only after all eleven children were found.
      return new ItemFavouriteBinding((CardView) rootView, itemFavouriteComment,
          itemFavouriteCommentDone, itemFavouriteCommentEdit, itemFavouriteCommentEditView,
          itemFavouriteDelete, itemFavouriteEdit, itemFavouriteIcon, itemFavouriteIcons,
          itemFavouriteReorder, itemFavouriteSubTitle, itemFavouriteTitle);
    }
    // getResourceName turns the failing int id into a readable name such as
    // package:id/item_favourite_icon for the message. It throws its own NotFoundException if the
    // id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
