/*
 * Handles a multi-step free concession application. Each press of the proceed button validates the
 * input for the current Stage. It then stores that input in a shared builder, advances the stage
 * and reuses the same content text and answer box for the next question. The order runs EMAIL,
 * BENEFITS, REASON, FAIR_PRICE, PRE_APPLY, APPLIED. Invalid input shakes the button and leaves the
 * stage unchanged. PRE_APPLY builds with buildAsFree and submits. On success it subscribes the
 * email to the newsletter, sets activity result 45 and moves to APPLIED, whose press calls
 * onBaseBackPressed.
 */
package com.melraren.peace.meditations.concession.fragments;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.concession.ConcessionModel;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

/**
 * {@link ConcessionBaseFragment} implementation where user application process must be
 * finished (email, benefits, reason and fair price answers are needed for it).
 */
public class ConcessionFreeFragment extends ConcessionBaseFragment {

    /**
     * position feeds the step counter in updateTitle, shown against a fixed total of 4. For
     * example, BENEFITS gives the arguments (1, 4) and PRE_APPLY gives (4, 4).
     */
    public enum Stage {
        EMAIL(0),
        BENEFITS(1),
        REASON(2),
        FAIR_PRICE(3),
        PRE_APPLY(4),
        APPLIED(5);

        final int position;

        Stage(int position) {
            this.position = position;
        }

        public int getPosition() {
            return position;
        }
    }

    /**
     * Starts at EMAIL, which matches the initial visibility set in onViewCreated, where only the
     * email box is shown.
     */
    private Stage stage = Stage.EMAIL;

    private ConcessionApi concessionApi;
    private NewsletterApi newsletterApi;

    /**
     * Final and filled in across several presses. A failed submission leaves the stage at
     * PRE_APPLY, so a retry builds again from the same collected answers.
     */
    private final ConcessionModel.Builder builder = new ConcessionModel.Builder();

    private TextView content;
    private EditText answerBox;
    private View confirmEmailView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        concessionApi = AppServices.get(ConcessionApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concession_free, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view.findViewById(R.id.concession_free_content);
        answerBox = view.findViewById(R.id.concession_free_answer);
        confirmEmailView = view.findViewById(R.id.concession_free_email_box);

        content.setVisibility(View.GONE);
        answerBox.setVisibility(View.GONE);
        confirmEmailView.setVisibility(View.VISIBLE);

        // The reapply flag is copied once, when the view is created.
        builder.setReapply(concessionApi.isReapply());

        view.findViewById(R.id.concession_proceed).setOnClickListener(proceedButton -> {
            UiUtils.hideKeyboard(getActivity());
            switch (stage) {
                case EMAIL:
                    EditText email = view.findViewById(R.id.concession_free_email);
                    EditText emailConfirm = view.findViewById(R.id.concession_free_email_confirm);
                    String text = email.getText().toString();
                    String confirmation = emailConfirm.getText().toString();
                    if (!TextUtils.isEmpty(text)
                            && !TextUtils.isEmpty(confirmation)
                            && text.equals(confirmation)
                            && AppUtils.isValidEmail(text)) {

                        builder.setEmailAddress(text);
                        // Also stored in concessionApi, because the subscription after submitting
                        // reads the address back through getConcessionEmail.
                        concessionApi.setConcessionEmail(text);
                        stage = Stage.BENEFITS;
                        content.setText(R.string.concession_benefits);
                        content.setVisibility(View.VISIBLE);
                        answerBox.setVisibility(View.VISIBLE);
                        confirmEmailView.setVisibility(View.GONE);
                        // Called after the stage change, so the title shows the new step number.
                        updateTitle();
                    } else {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(proceedButton);
                    }
                    break;
                case BENEFITS:
                    String benefitsAnswer = verifyAnswer();
                    if (benefitsAnswer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(proceedButton);
                    } else {
                        stage = Stage.REASON;
                        builder.setBenefits(benefitsAnswer);
                        // The one answer box serves benefits, reason and fair price, so it is
                        // cleared before each new question.
                        answerBox.setText("");
                        content.setText(R.string.concession_free_reason);
                        updateTitle();
                    }
                    break;
                case REASON:
                    String reasonAnswer = verifyAnswer();
                    if (reasonAnswer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(proceedButton);
                    } else {
                        stage = Stage.FAIR_PRICE;
                        builder.setReason(reasonAnswer);
                        answerBox.setText("");
                        // isReapply is read again here to pick the question text.
                        content.setText(concessionApi.isReapply() ? R.string.free_apply_reapply_question : R.string.concession_fair_price);
                        updateTitle();
                    }
                    break;
                case FAIR_PRICE:
                    String fairPriceAnswer = verifyAnswer();
                    if (fairPriceAnswer == null) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(proceedButton);
                    } else {
                        stage = Stage.PRE_APPLY;
                        builder.setFairPrice(fairPriceAnswer);
                        // The policy screen takes no answer, so the box is hidden and the button
                        // text changes to submit.
                        answerBox.setVisibility(View.GONE);
                        UiUtils.hideKeyboard(getActivity());
                        content.setText(R.string.concession_free_policy);
                        ((Button) proceedButton).setText(R.string.concession_submit);
                        updateTitle();
                    }
                    break;
                case PRE_APPLY:
                    showProgress(true);

                    ConcessionModel concession = builder.buildAsFree();
                    // Same pattern as the reason-only flow: a detached fragment skips the UI work,
                    // and updates are posted to the main thread.
                    concessionApi.apply(concession, success -> {
                        if (!isAdded() || getActivity() == null) return;
                        getActivity().runOnUiThread(() -> {
                            showProgress(false);
                            // On failure the stage stays PRE_APPLY, so the next press resubmits.
                            if (!success) {
                                Toast.makeText(getActivity(), R.string.concession_failed_submit, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.FREE, false, s ->
                                    Logger.i("Post concession apply subscription: %s", s));

                            showHideBackButton(false);
                            stage = Stage.APPLIED;
                            content.setText(R.string.concession_completed);
                            content.append("\n\n");
                            content.append(getString(R.string.concession_free_successful));
                            ((Button) proceedButton).setText(R.string.finish);
                            // The final title drops the step counter and shows only the flow name.
                            updateTitle(getString(R.string.concession_free));

                            // Result code 45 marks the free flow; the reason-only flow sets 44.
                            getActivity().setResult(45);
                        });
                    });
                    break;
                case APPLIED:
                    onBaseBackPressed();
                    break;
            }
        });
    }

    @Override
    public boolean hasApplicationSent() {
        return stage == Stage.APPLIED;
    }

    /**
     * Returns null for empty text, which callers take as invalid, and the raw text otherwise;
     * nothing is trimmed, so whitespace-only answers pass.
     */
    private String verifyAnswer() {
        String answer = answerBox.getText().toString();
        if (TextUtils.isEmpty(answer)) {
            return null;
        }
        return answer;
    }

    private void updateTitle() {
        updateTitle(getString(R.string.concession_free) + " " + getString(R.string.concession_free_stage, stage.getPosition(), 4));
    }
}
