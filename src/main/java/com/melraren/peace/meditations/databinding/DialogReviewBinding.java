/*
 * Holds typed references to the review dialog's views: a description text view and three buttons
 * (later, no, proceed), all under a CardView root. Inflating loads the layout and hands the root
 * to bind. bind resolves every child by id before the private constructor runs. A missing view
 * ends binding with a NullPointerException that names its resource, so no half-built binding
 * escapes.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class DialogReviewBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView dialogReviewDescription;

  @NonNull
  public final StyledButton dialogReviewLaterBtn;

  @NonNull
  public final StyledButton dialogReviewNoBtn;

  @NonNull
  public final StyledButton dialogReviewProceedBtn;

  private DialogReviewBinding(@NonNull CardView rootView,
      @NonNull StyledTextView dialogReviewDescription,
      @NonNull StyledButton dialogReviewLaterBtn, @NonNull StyledButton dialogReviewNoBtn,
      @NonNull StyledButton dialogReviewProceedBtn) {
    this.rootView = rootView;
    this.dialogReviewDescription = dialogReviewDescription;
    this.dialogReviewLaterBtn = dialogReviewLaterBtn;
    this.dialogReviewNoBtn = dialogReviewNoBtn;
    this.dialogReviewProceedBtn = dialogReviewProceedBtn;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogReviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the inflater build matching layout params, while false keeps the view
    // detached until the optional addView step.
    View root = inflater.inflate(R.layout.dialog_review, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogReviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run in field order, and the first null breaks out with id still naming that view,
    // which skips the constructor and falls to the error path.
    missingId: {
      id = R.id.dialog_review_description;
      StyledTextView dialogReviewDescription = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewDescription == null) {
        break missingId;
      }

      id = R.id.dialog_review_later_btn;
      StyledButton dialogReviewLaterBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewLaterBtn == null) {
        break missingId;
      }

      id = R.id.dialog_review_no_btn;
      StyledButton dialogReviewNoBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewNoBtn == null) {
        break missingId;
      }

      id = R.id.dialog_review_proceed_btn;
      StyledButton dialogReviewProceedBtn = ViewBindings.findChildViewById(rootView, id);
      if (dialogReviewProceedBtn == null) {
        break missingId;
      }

      // This is reached only after all four lookups return non-null, and the cast requires the
      // layout's top element to be a CardView.
      return new DialogReviewBinding((CardView) rootView, dialogReviewDescription,
          dialogReviewLaterBtn, dialogReviewNoBtn, dialogReviewProceedBtn);
    }
    // Turns the numeric id into its resource name so the exception shows which view the layout
    // lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
