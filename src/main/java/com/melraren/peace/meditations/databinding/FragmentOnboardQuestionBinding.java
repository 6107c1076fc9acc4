/*
 * Gives typed access to the onboarding question layout: one question text and six answer buttons.
 * inflate creates the tree from fragment_onboard_question and passes its root to bind. bind finds
 * all seven children by ID in turn and either builds the binding or throws for the first one that
 * is missing. Callers reach the views through the public final fields and the root through
 * getRoot.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentOnboardQuestionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The answer buttons are looked up in order from 1 to 6, so each field matches the view with the
   * same numbered ID, not its position in the layout.
   */
  @NonNull
  public final StyledButton onboardAnswer1;

  @NonNull
  public final StyledButton onboardAnswer2;

  @NonNull
  public final StyledButton onboardAnswer3;

  @NonNull
  public final StyledButton onboardAnswer4;

  @NonNull
  public final StyledButton onboardAnswer5;

  @NonNull
  public final StyledButton onboardAnswer6;

  @NonNull
  public final StyledTextView onboardQuestion;

  private FragmentOnboardQuestionBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton onboardAnswer1, @NonNull StyledButton onboardAnswer2,
      @NonNull StyledButton onboardAnswer3, @NonNull StyledButton onboardAnswer4,
      @NonNull StyledButton onboardAnswer5, @NonNull StyledButton onboardAnswer6,
      @NonNull StyledTextView onboardQuestion) {
    this.rootView = rootView;
    this.onboardAnswer1 = onboardAnswer1;
    this.onboardAnswer2 = onboardAnswer2;
    this.onboardAnswer3 = onboardAnswer3;
    this.onboardAnswer4 = onboardAnswer4;
    this.onboardAnswer5 = onboardAnswer5;
    this.onboardAnswer6 = onboardAnswer6;
    this.onboardQuestion = onboardQuestion;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentOnboardQuestionBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and without attaching, so the caller must add getRoot() to a
    // container itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentOnboardQuestionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches on its own. The explicit addView afterwards means bind always
    // receives the layout's own root, not the parent.
    View root = inflater.inflate(R.layout.fragment_onboard_question, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentOnboardQuestionBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The ID of the view being looked up is stored in id before each search, so a break leaves the
    // failing ID there for the message below.
    missingId: {
      id = R.id.onboard_answer_1;
      StyledButton onboardAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer1 == null) {
        break missingId;
      }

      id = R.id.onboard_answer_2;
      StyledButton onboardAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer2 == null) {
        break missingId;
      }

      id = R.id.onboard_answer_3;
      StyledButton onboardAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer3 == null) {
        break missingId;
      }

      id = R.id.onboard_answer_4;
      StyledButton onboardAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer4 == null) {
        break missingId;
      }

      id = R.id.onboard_answer_5;
      StyledButton onboardAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer5 == null) {
        break missingId;
      }

      id = R.id.onboard_answer_6;
      StyledButton onboardAnswer6 = ViewBindings.findChildViewById(rootView, id);
      if (onboardAnswer6 == null) {
        break missingId;
      }

      // The question text is checked last. If only it is missing, all six answer lookups succeed
      // first and the error names onboard_question.
      id = R.id.onboard_question;
      StyledTextView onboardQuestion = ViewBindings.findChildViewById(rootView, id);
      if (onboardQuestion == null) {
        break missingId;
      }

      // This is reached only after every lookup returned non-null, which keeps the @NonNull fields
      // true. The root must be a LinearLayout or the cast throws.
      return new FragmentOnboardQuestionBinding((LinearLayout) rootView, onboardAnswer1,
          onboardAnswer2, onboardAnswer3, onboardAnswer4, onboardAnswer5, onboardAnswer6,
          onboardQuestion);
    }
    // The numeric ID is resolved to its resource name, for example
    // "<package>:id/onboard_answer_3", so the exception names the view instead of a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
