/*
 * Handles a one-step concession application that needs only a reason. The proceed button drives a
 * two-stage machine. NEXT checks the network and a non-empty reason, then submits through
 * concessionApi.apply with progress shown. On success it subscribes the stored concession email to
 * the newsletter, switches the screen to completion text, sets activity result 44 and moves to
 * FINISH. In FINISH the button calls onBaseBackPressed. hasApplicationSent reports FINISH so the
 * host activity's back handler finishes instead of popping.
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
import com.melraren.peace.meditations.api.concession.ConcessionModel;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterList;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterTag;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

/**
 * {@link ConcessionBaseFragment} implementation where user application process must be
 * finished (reason is needed for it).
 */
public class ConcessionAppFragment extends ConcessionBaseFragment {

    enum Stage {
        NEXT,
        FINISH
    }

    private NewsletterApi newsletterApi;
    /**
     * Starts at NEXT and becomes FINISH only after a successful submission; it is never reset
     * here.
     */
    private Stage stage = Stage.NEXT;

    private TextView content;
    private EditText reasonContent;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        newsletterApi = AppServices.get(NewsletterApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concession_app, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        content = view.findViewById(R.id.concession_app_content);
        reasonContent = view.findViewById(R.id.concession_application_reason);

        view.findViewById(R.id.concession_proceed).setOnClickListener(proceedButton -> {
            // The keyboard is hidden on every press, before any validation.
            UiUtils.hideKeyboard(getActivity());
            switch (stage) {
                case NEXT:
                    // The network is checked before the reason, so offline with an empty reason
                    // shows the toast rather than the shake.
                    if (!AppUtils.isNetworkConnected(getContext())) {
                        Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    String reason = reasonContent.getText().toString();
                    // TextUtils.isEmpty treats only null or zero-length text as empty, so a reason
                    // of "  " passes.
                    if (TextUtils.isEmpty(reason)) {
                        YoYo.with(Techniques.Shake)
                                .duration(300)
                                .playOn(reasonContent);
                        return;
                    }

                    // Shown before the asynchronous call; the callback hides it on both success
                    // and failure.
                    showProgress(true);

                    ConcessionModel concession = new ConcessionModel.Builder()
                            .setReason(reason)
                            .build();

                    concessionApi.apply(concession, success -> {
                        // The callback may arrive after the fragment is detached; in that case it
                        // returns without touching any views.
                        if (!isAdded() || getActivity() == null) return;
                        // The result is delivered through a callback, so UI work is posted to the
                        // main thread.
                        getActivity().runOnUiThread(() -> {
                            showProgress(false);
                            // On failure the stage stays NEXT and the reason stays filled in, so
                            // pressing proceed again resubmits.
                            if (!success) {
                                Toast.makeText(getActivity(), R.string.concession_failed_submit, Toast.LENGTH_SHORT).show();
                                return;
                            }
                            // The subscription outcome is only logged and does not affect the
                            // flow.
                            newsletterApi.subscribe(concessionApi.getConcessionEmail(), NewsletterList.FREE_CON, NewsletterTag.CON, false, s ->
                                    Logger.i("Post concession apply subscription: %s", s));
                            showHideBackButton(false);
                            // From here the next press takes the FINISH branch, and
                            // hasApplicationSent returns true.
                            stage = Stage.FINISH;
                            ((Button) proceedButton).setText(R.string.finish);
                            content.setText(R.string.concession_completed);
                            content.append("\n\n");
                            content.append(getString(R.string.concession_app_successful));

                            reasonContent.setVisibility(View.GONE);

                            // Result code 44 marks this flow; the free flow sets 45.
                            getActivity().setResult(44);
                        });
                    });
                    break;
                case FINISH:
                    onBaseBackPressed();
                    break;
            }
        });
    }

    @Override
    public boolean hasApplicationSent() {
        return stage == Stage.FINISH;
    }
}
