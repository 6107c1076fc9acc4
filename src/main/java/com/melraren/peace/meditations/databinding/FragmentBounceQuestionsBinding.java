/*
 * Connects the fragment_bounce_questions layout, rooted in a ScrollView, to six StyledButton
 * references numbered one to six. The inflate overloads build the layout and pass its root to
 * bind. bind looks the buttons up by id in numeric order and either returns an instance holding
 * all six or throws NullPointerException naming the first one missing.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;

/**
 * Holds only the root and the six buttons; one instance belongs to one inflated tree.
 */
public final class FragmentBounceQuestionsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledButton bounceQuestionBtn1;

  @NonNull
  public final StyledButton bounceQuestionBtn2;

  @NonNull
  public final StyledButton bounceQuestionBtn3;

  @NonNull
  public final StyledButton bounceQuestionBtn4;

  @NonNull
  public final StyledButton bounceQuestionBtn5;

  @NonNull
  public final StyledButton bounceQuestionBtn6;

  /**
   * Only bind calls this constructor, after every button has been found, so all six fields are
   * non-null.
   */
  private FragmentBounceQuestionsBinding(@NonNull ScrollView rootView,
      @NonNull StyledButton bounceQuestionBtn1, @NonNull StyledButton bounceQuestionBtn2,
      @NonNull StyledButton bounceQuestionBtn3, @NonNull StyledButton bounceQuestionBtn4,
      @NonNull StyledButton bounceQuestionBtn5, @NonNull StyledButton bounceQuestionBtn6) {
    this.rootView = rootView;
    this.bounceQuestionBtn1 = bounceQuestionBtn1;
    this.bounceQuestionBtn2 = bounceQuestionBtn2;
    this.bounceQuestionBtn3 = bounceQuestionBtn3;
    this.bounceQuestionBtn4 = bounceQuestionBtn4;
    this.bounceQuestionBtn5 = bounceQuestionBtn5;
    this.bounceQuestionBtn6 = bounceQuestionBtn6;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentBounceQuestionsBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is left unattached and the caller must add getRoot to a view
    // tree.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentBounceQuestionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that the returned view is the layout root, not the parent; the
    // parent only guides the root's layout params.
    View root = inflater.inflate(R.layout.fragment_bounce_questions, parent, false);
    // Manual attach; true with a null parent throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView; lookups search only its descendants.
   */
  @NonNull
  public static FragmentBounceQuestionsBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.bounce_question_btn_1;
      StyledButton bounceQuestionBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn1 == null) {
        break missingId;
      }

      id = R.id.bounce_question_btn_2;
      StyledButton bounceQuestionBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn2 == null) {
        break missingId;
      }

      id = R.id.bounce_question_btn_3;
      StyledButton bounceQuestionBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn3 == null) {
        break missingId;
      }

      id = R.id.bounce_question_btn_4;
      StyledButton bounceQuestionBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn4 == null) {
        break missingId;
      }

      id = R.id.bounce_question_btn_5;
      StyledButton bounceQuestionBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn5 == null) {
        break missingId;
      }

      id = R.id.bounce_question_btn_6;
      StyledButton bounceQuestionBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (bounceQuestionBtn6 == null) {
        break missingId;
      }

      // Reached only when all six buttons exist. A root that is not a ScrollView fails here with
      // ClassCastException.
      return new FragmentBounceQuestionsBinding((ScrollView) rootView, bounceQuestionBtn1,
          bounceQuestionBtn2, bounceQuestionBtn3, bounceQuestionBtn4, bounceQuestionBtn5,
          bounceQuestionBtn6);
    }
    // id still holds the failed lookup, so the message names it, such as
    // "com.melraren.peace.meditations:id/bounce_question_btn_4".
    String missingId = rootView.getResources().getResourceName(id);
    // No partial binding escapes: if button 4 is missing, buttons 1 to 3 are dropped and buttons 5
    // and 6 are never searched.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
