/*
 * Builds a typed holder for the views of the activity_support layout: inflate turns the layout
 * resource into a view tree, optionally adds it to a parent, and hands the root to bind. bind
 * fetches each required child by resource ID and passes them all to the private constructor.
 * Because every view field is final and set only by that constructor, a binding either holds all
 * twenty-five public views or bind throws a NullPointerException naming the first missing ID. The
 * root must be a CoordinatorLayout, and it is stored twice: as the private root returned by
 * getRoot and as the public supportBase.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ActivitySupportBinding implements ViewBinding {
  /**
   * Same object as supportBase; kept private and exposed only through getRoot, which the
   * ViewBinding interface requires.
   */
  @NonNull
  private final CoordinatorLayout rootView;

  /**
   * First of five answer buttons, each bound from its own ID, support_answer_1 to
   * support_answer_5; bind checks them in that numeric order.
   */
  @NonNull
  public final StyledButton supportAnswer1;

  @NonNull
  public final StyledButton supportAnswer2;

  @NonNull
  public final StyledButton supportAnswer3;

  @NonNull
  public final StyledButton supportAnswer4;

  @NonNull
  public final StyledButton supportAnswer5;

  @NonNull
  public final StyledEditText supportAnswerEdit;

  @NonNull
  public final StyledButton supportAnswerSubmit;

  @NonNull
  public final StyledTextView supportAnswerTitle;

  /**
   * Not looked up by ID: bind casts the root itself to fill it, so it is the instance getRoot
   * returns, and changing the root's type in the layout breaks both.
   */
  @NonNull
  public final CoordinatorLayout supportBase;

  @NonNull
  public final TextInputEditText supportConfirmEmailField;

  @NonNull
  public final TextInputLayout supportConfirmEmailInput;

  @NonNull
  public final TextInputEditText supportEmailField;

  @NonNull
  public final TextInputLayout supportEmailInput;

  @NonNull
  public final StyledTextView supportFinalText;

  @NonNull
  public final StyledButton supportFinish;

  @NonNull
  public final StyledButton supportHelpContact;

  @NonNull
  public final StyledButton supportHelpRedirectBtn;

  @NonNull
  public final SwipeRefreshLayout supportRefresh;

  @NonNull
  public final StyledButton supportSubmit;

  @NonNull
  public final LinearLayout supportViewAnswers;

  @NonNull
  public final LinearLayout supportViewEmail;

  @NonNull
  public final LinearLayout supportViewFinal;

  @NonNull
  public final LinearLayout supportViewHelp;

  @NonNull
  public final ScrollView supportViewQuestions;

  @NonNull
  public final ImageView toolbarBack;

  /**
   * Only bind calls this, and only after every lookup has succeeded, so no argument reaches it as
   * null; it stores each view in its matching final field.
   */
  private ActivitySupportBinding(@NonNull CoordinatorLayout rootView,
      @NonNull StyledButton supportAnswer1, @NonNull StyledButton supportAnswer2,
      @NonNull StyledButton supportAnswer3, @NonNull StyledButton supportAnswer4,
      @NonNull StyledButton supportAnswer5, @NonNull StyledEditText supportAnswerEdit,
      @NonNull StyledButton supportAnswerSubmit, @NonNull StyledTextView supportAnswerTitle,
      @NonNull CoordinatorLayout supportBase, @NonNull TextInputEditText supportConfirmEmailField,
      @NonNull TextInputLayout supportConfirmEmailInput, @NonNull TextInputEditText supportEmailField,
      @NonNull TextInputLayout supportEmailInput, @NonNull StyledTextView supportFinalText,
      @NonNull StyledButton supportFinish, @NonNull StyledButton supportHelpContact,
      @NonNull StyledButton supportHelpRedirectBtn, @NonNull SwipeRefreshLayout supportRefresh,
      @NonNull StyledButton supportSubmit, @NonNull LinearLayout supportViewAnswers,
      @NonNull LinearLayout supportViewEmail, @NonNull LinearLayout supportViewFinal,
      @NonNull LinearLayout supportViewHelp, @NonNull ScrollView supportViewQuestions,
      @NonNull ImageView toolbarBack) {
    this.rootView = rootView;
    this.supportAnswer1 = supportAnswer1;
    this.supportAnswer2 = supportAnswer2;
    this.supportAnswer3 = supportAnswer3;
    this.supportAnswer4 = supportAnswer4;
    this.supportAnswer5 = supportAnswer5;
    this.supportAnswerEdit = supportAnswerEdit;
    this.supportAnswerSubmit = supportAnswerSubmit;
    this.supportAnswerTitle = supportAnswerTitle;
    this.supportBase = supportBase;
    this.supportConfirmEmailField = supportConfirmEmailField;
    this.supportConfirmEmailInput = supportConfirmEmailInput;
    this.supportEmailField = supportEmailField;
    this.supportEmailInput = supportEmailInput;
    this.supportFinalText = supportFinalText;
    this.supportFinish = supportFinish;
    this.supportHelpContact = supportHelpContact;
    this.supportHelpRedirectBtn = supportHelpRedirectBtn;
    this.supportRefresh = supportRefresh;
    this.supportSubmit = supportSubmit;
    this.supportViewAnswers = supportViewAnswers;
    this.supportViewEmail = supportViewEmail;
    this.supportViewFinal = supportViewFinal;
    this.supportViewHelp = supportViewHelp;
    this.supportViewQuestions = supportViewQuestions;
    this.toolbarBack = toolbarBack;
  }

  /**
   * Returns the outermost view of the layout, typed as CoordinatorLayout rather than View, so
   * callers need no cast.
   */
  @Override
  @NonNull
  public CoordinatorLayout getRoot() {
    return rootView;
  }

  /**
   * Shorthand for inflating with no parent and no attach; the root then gets no layout parameters
   * derived from a parent.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since the addView call below would
   * otherwise throw a NullPointerException.
   */
  @NonNull
  public static ActivitySupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed to LayoutInflater only so the root's layout parameters are resolved
    // against it. Attachment is left false here and done by hand below, so bind receives the
    // layout's own root rather than the parent that LayoutInflater returns when it attaches.
    View root = inflater.inflate(R.layout.activity_support, parent, false);
    if (attachToParent) {
      // The view is attached before bind runs, so an incomplete layout leaves it already inside
      // parent when bind throws.
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Builds a binding around an existing view tree, for example one inflated elsewhere; every ID
   * below must resolve under rootView, and rootView itself must be a CoordinatorLayout.
   */
  @NonNull
  public static ActivitySupportBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets any failed lookup jump straight to the error path below, and id is
    // assigned before each lookup so that, after the jump, it still names the view that was not
    // found. For example, if support_answer_1 and support_answer_2 resolve but support_answer_3
    // does not, the break leaves id equal to R.id.support_answer_3 and the later views are never
    // searched.
    missingId: {
      id = R.id.support_answer_1;
      // findChildViewById returns a generic type, so this assignment casts the found view; a view
      // with this ID but of another class throws ClassCastException here rather than being
      // reported as missing.
      StyledButton supportAnswer1 = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswer1 == null) {
        break missingId;
      }

      id = R.id.support_answer_2;
      StyledButton supportAnswer2 = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswer2 == null) {
        break missingId;
      }

      id = R.id.support_answer_3;
      StyledButton supportAnswer3 = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswer3 == null) {
        break missingId;
      }

      id = R.id.support_answer_4;
      StyledButton supportAnswer4 = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswer4 == null) {
        break missingId;
      }

      id = R.id.support_answer_5;
      StyledButton supportAnswer5 = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswer5 == null) {
        break missingId;
      }

      id = R.id.support_answer_edit;
      StyledEditText supportAnswerEdit = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswerEdit == null) {
        break missingId;
      }

      id = R.id.support_answer_submit;
      StyledButton supportAnswerSubmit = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswerSubmit == null) {
        break missingId;
      }

      id = R.id.support_answer_title;
      StyledTextView supportAnswerTitle = ViewBindings.findChildViewById(rootView, id);
      if (supportAnswerTitle == null) {
        break missingId;
      }

      // Unlike the other fields, this is a cast, not a lookup, and it sits between lookups. A root
      // that is not a CoordinatorLayout throws ClassCastException here only if support_answer_1
      // through support_answer_title were all found; otherwise the missing-ID exception comes
      // first.
      CoordinatorLayout supportBase = (CoordinatorLayout) rootView;

      id = R.id.support_confirm_email_field;
      TextInputEditText supportConfirmEmailField = ViewBindings.findChildViewById(rootView, id);
      if (supportConfirmEmailField == null) {
        break missingId;
      }

      id = R.id.support_confirm_email_input;
      TextInputLayout supportConfirmEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (supportConfirmEmailInput == null) {
        break missingId;
      }

      id = R.id.support_email_field;
      TextInputEditText supportEmailField = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailField == null) {
        break missingId;
      }

      id = R.id.support_email_input;
      TextInputLayout supportEmailInput = ViewBindings.findChildViewById(rootView, id);
      if (supportEmailInput == null) {
        break missingId;
      }

      id = R.id.support_final_text;
      StyledTextView supportFinalText = ViewBindings.findChildViewById(rootView, id);
      if (supportFinalText == null) {
        break missingId;
      }

      id = R.id.support_finish;
      StyledButton supportFinish = ViewBindings.findChildViewById(rootView, id);
      if (supportFinish == null) {
        break missingId;
      }

      id = R.id.support_help_contact;
      StyledButton supportHelpContact = ViewBindings.findChildViewById(rootView, id);
      if (supportHelpContact == null) {
        break missingId;
      }

      id = R.id.support_help_redirect_btn;
      StyledButton supportHelpRedirectBtn = ViewBindings.findChildViewById(rootView, id);
      if (supportHelpRedirectBtn == null) {
        break missingId;
      }

      id = R.id.support_refresh;
      SwipeRefreshLayout supportRefresh = ViewBindings.findChildViewById(rootView, id);
      if (supportRefresh == null) {
        break missingId;
      }

      id = R.id.support_submit;
      StyledButton supportSubmit = ViewBindings.findChildViewById(rootView, id);
      if (supportSubmit == null) {
        break missingId;
      }

      id = R.id.support_view_answers;
      LinearLayout supportViewAnswers = ViewBindings.findChildViewById(rootView, id);
      if (supportViewAnswers == null) {
        break missingId;
      }

      id = R.id.support_view_email;
      LinearLayout supportViewEmail = ViewBindings.findChildViewById(rootView, id);
      if (supportViewEmail == null) {
        break missingId;
      }

      id = R.id.support_view_final;
      LinearLayout supportViewFinal = ViewBindings.findChildViewById(rootView, id);
      if (supportViewFinal == null) {
        break missingId;
      }

      id = R.id.support_view_help;
      LinearLayout supportViewHelp = ViewBindings.findChildViewById(rootView, id);
      if (supportViewHelp == null) {
        break missingId;
      }

      id = R.id.support_view_questions;
      ScrollView supportViewQuestions = ViewBindings.findChildViewById(rootView, id);
      if (supportViewQuestions == null) {
        break missingId;
      }

      // This is the last lookup; reaching the constructor below means every lookup above returned
      // a view.
      id = R.id.toolbar_back;
      ImageView toolbarBack = ViewBindings.findChildViewById(rootView, id);
      if (toolbarBack == null) {
        break missingId;
      }

      // rootView is cast again here for the private root field; it is the same object already held
      // in supportBase.
      return new ActivitySupportBinding((CoordinatorLayout) rootView, supportAnswer1,
          supportAnswer2, supportAnswer3, supportAnswer4, supportAnswer5, supportAnswerEdit,
          supportAnswerSubmit, supportAnswerTitle, supportBase, supportConfirmEmailField,
          supportConfirmEmailInput, supportEmailField, supportEmailInput, supportFinalText,
          supportFinish, supportHelpContact, supportHelpRedirectBtn, supportRefresh, supportSubmit,
          supportViewAnswers, supportViewEmail, supportViewFinal, supportViewHelp, supportViewQuestions,
          toolbarBack);
    }
    // Turns the int ID into its resource name for the message, in package:type/entry form, e.g.
    // com.melraren.peace.meditations:id/toolbar_back.
    String missingId = rootView.getResources().getResourceName(id);
    // Reached only through a break, so the message names the first missing view in lookup order;
    // any later missing views go unreported until this one resolves.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
