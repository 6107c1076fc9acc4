/*
 * Holds the four views of the dialog_feedback layout, a CardView whose tree contains a button, a
 * close image, an edit field and a title text. Callers get a binding from inflate, which creates
 * the tree and delegates to bind, or call bind directly on a tree they already have. bind resolves
 * each ID in turn and stops at the first one absent.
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
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class DialogFeedbackBinding implements ViewBinding {
  /**
   * The CardView root, reachable only through getRoot.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledButton dialogFeedbackBtn;

  @NonNull
  public final ImageView dialogFeedbackClose;

  @NonNull
  public final StyledEditText dialogFeedbackEdit;

  @NonNull
  public final StyledTextView dialogFeedbackTitle;

  private DialogFeedbackBinding(@NonNull CardView rootView,
      @NonNull StyledButton dialogFeedbackBtn, @NonNull ImageView dialogFeedbackClose,
      @NonNull StyledEditText dialogFeedbackEdit, @NonNull StyledTextView dialogFeedbackTitle) {
    this.rootView = rootView;
    this.dialogFeedbackBtn = dialogFeedbackBtn;
    this.dialogFeedbackClose = dialogFeedbackClose;
    this.dialogFeedbackEdit = dialogFeedbackEdit;
    this.dialogFeedbackTitle = dialogFeedbackTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Whatever parent is given, LayoutInflater does not attach; addView then attaches only on
   * request, and requires parent to be non-null in that case.
   */
  @NonNull
  public static DialogFeedbackBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_feedback, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogFeedbackBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookup order is button, close, edit, title; e.g. if the close image and the title are both
    // absent, id stays at R.id.dialog_feedback_close and the title is never searched.
    missingId: {
      id = R.id.dialog_feedback_btn;
      StyledButton dialogFeedbackBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackBtn == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_close;
      ImageView dialogFeedbackClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackClose == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_edit;
      StyledEditText dialogFeedbackEdit = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackEdit == null) {
        break missingId;
      }

      id = R.id.dialog_feedback_title;
      StyledTextView dialogFeedbackTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogFeedbackTitle == null) {
        break missingId;
      }

      // The root is cast to CardView only here, after all four views were found.
      return new DialogFeedbackBinding((CardView) rootView, dialogFeedbackBtn, dialogFeedbackClose,
          dialogFeedbackEdit, dialogFeedbackTitle);
    }
    // getResourceName needs rootView's Resources to map the int ID back to its name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
