/*
 * Holds typed references to the twelve views of the account auth screen under a LinearLayout root.
 * These are two styled buttons, four styled text views, two nested LinearLayout containers, and
 * the email and password entries, each a Material TextInputLayout wrapping a TextInputEditText.
 * Inflating loads the layout and passes the root to bind. bind finds each view by id in field
 * order and builds the instance only when all twelve exist. Otherwise it throws a
 * NullPointerException naming the first absent id, so callers never see a binding with an unset
 * field.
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

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class FragmentAccountAuthBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final StyledButton accountActionBtn;

  @NonNull
  public final StyledTextView accountCreateDescription;

  @NonNull
  public final LinearLayout accountCreateEnterContainer;

  @NonNull
  public final StyledTextView accountCreateLink;

  @NonNull
  public final StyledTextView accountCreateTitle;

  /**
   * Text is read from this edit field, while its Material TextInputLayout wrapper,
   * accountEmailInput, is the view that shows hint and error state.
   */
  @NonNull
  public final TextInputEditText accountEmailField;

  @NonNull
  public final TextInputLayout accountEmailInput;

  @NonNull
  public final StyledButton accountKeepMe;

  @NonNull
  public final LinearLayout accountNearlyView;

  @NonNull
  public final StyledTextView accountNoThanks;

  /**
   * The password counterpart of the email pair: text lives here, and hint and error display belong
   * to accountPasswordInput.
   */
  @NonNull
  public final TextInputEditText accountPasswordField;

  @NonNull
  public final TextInputLayout accountPasswordInput;

  /**
   * Takes thirteen parameters, the root first and then the twelve views in field order; only bind
   * calls it, after every argument has been null-checked.
   */
  private FragmentAccountAuthBinding(@NonNull LinearLayout rootView,
      @NonNull StyledButton accountActionBtn,
      @NonNull StyledTextView accountCreateDescription,
      @NonNull LinearLayout accountCreateEnterContainer,
      @NonNull StyledTextView accountCreateLink, @NonNull StyledTextView accountCreateTitle,
      @NonNull TextInputEditText accountEmailField, @NonNull TextInputLayout accountEmailInput,
      @NonNull StyledButton accountKeepMe, @NonNull LinearLayout accountNearlyView,
      @NonNull StyledTextView accountNoThanks,
      @NonNull TextInputEditText accountPasswordField,
      @NonNull TextInputLayout accountPasswordInput) {
    this.rootView = rootView;
    this.accountActionBtn = accountActionBtn;
    this.accountCreateDescription = accountCreateDescription;
    this.accountCreateEnterContainer = accountCreateEnterContainer;
    this.accountCreateLink = accountCreateLink;
    this.accountCreateTitle = accountCreateTitle;
    this.accountEmailField = accountEmailField;
    this.accountEmailInput = accountEmailInput;
    this.accountKeepMe = accountKeepMe;
    this.accountNearlyView = accountNearlyView;
    this.accountNoThanks = accountNoThanks;
    this.accountPasswordField = accountPasswordField;
    this.accountPasswordInput = accountPasswordInput;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAccountAuthBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAccountAuthBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent false the inflater only uses parent for layout params, and the view is
    // added afterwards only on request, so attaching never happens twice.
    View root = inflater.inflate(R.layout.fragment_account_auth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAccountAuthBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each of the twelve lookups overwrites id first; e.g. if account_keep_me is the first absent
    // view, the seven earlier lookups succeed, the eighth breaks out, and the message reports
    // account_keep_me.
    missingId: {
      id = R.id.account_action_btn;
      StyledButton accountActionBtn = ViewBindings.findChildViewById(rootView, id);
      if (accountActionBtn == null) {
        break missingId;
      }

      id = R.id.account_create_description;
      StyledTextView accountCreateDescription = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateDescription == null) {
        break missingId;
      }

      id = R.id.account_create_enter_container;
      LinearLayout accountCreateEnterContainer = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateEnterContainer == null) {
        break missingId;
      }

      id = R.id.account_create_link;
      StyledTextView accountCreateLink = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateLink == null) {
        break missingId;
      }

      id = R.id.account_create_title;
      StyledTextView accountCreateTitle = ViewBindings.findChildViewById(rootView, id);
      if (accountCreateTitle == null) {
        break missingId;
      }

      id = R.id.account_email_field;
      TextInputEditText accountEmailField = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailField == null) {
        break missingId;
      }

      id = R.id.account_email_input;
      TextInputLayout accountEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (accountEmailInput == null) {
        break missingId;
      }

      id = R.id.account_keep_me;
      StyledButton accountKeepMe = ViewBindings.findChildViewById(rootView, id);
      if (accountKeepMe == null) {
        break missingId;
      }

      id = R.id.account_nearly_view;
      LinearLayout accountNearlyView = ViewBindings.findChildViewById(rootView, id);
      if (accountNearlyView == null) {
        break missingId;
      }

      id = R.id.account_no_thanks;
      StyledTextView accountNoThanks = ViewBindings.findChildViewById(rootView, id);
      if (accountNoThanks == null) {
        break missingId;
      }

      id = R.id.account_password_field;
      TextInputEditText accountPasswordField = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordField == null) {
        break missingId;
      }

      id = R.id.account_password_input;
      TextInputLayout accountPasswordInput = ViewBindings.findChildViewById(rootView, id);
      if (accountPasswordInput == null) {
        break missingId;
      }

      // The cast fails with ClassCastException if the layout's top element is not a LinearLayout;
      // the two nested LinearLayout children were found by id, not by this cast.
      return new FragmentAccountAuthBinding((LinearLayout) rootView, accountActionBtn,
          accountCreateDescription, accountCreateEnterContainer, accountCreateLink,
          accountCreateTitle, accountEmailField, accountEmailInput, accountKeepMe,
          accountNearlyView, accountNoThanks, accountPasswordField, accountPasswordInput);
    }
    // Reached only through a break, so id names the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
