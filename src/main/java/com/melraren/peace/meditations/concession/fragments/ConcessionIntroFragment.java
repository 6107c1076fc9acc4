/*
 * Intro screen of the concession flow that decides whether the user may apply. Pressing apply
 * checks that the account is signed in and has a verified email. If it does, the screen swaps in
 * ConcessionOptionFragment and retitles the header; otherwise it switches to a no-account message
 * whose link opens AccountActivity. When that activity returns the expected result code and the
 * concession status is no longer NONE, the host activity is finished with a result. The viewState
 * field drives which text and button visibility updateViewState shows.
 */
package com.melraren.peace.meditations.concession.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.style.ClickableSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.concession.types.ConcessionStatus;
import com.melraren.peace.meditations.utils.Logger;

public class ConcessionIntroFragment extends ConcessionBaseFragment {
    /**
     * Result code the account screen must return for the launcher callback to re-check the
     * concession status; the callback ignores other codes.
     */
    public static final int               ACCOUNT_CONCESSION_RC = 512;
    private TextView                      content;
    private Button                        applyBtn;
    /**
     * Starts at INTRO, so the first updateViewState call in onViewCreated shows the notice and the
     * apply button.
     */
    private ViewState                     viewState             = ViewState.INTRO;
    /**
     * Registered in a field initializer so it exists before the fragment is created, as the
     * Activity Result API requires.
     */
    ActivityResultLauncher<Intent>        accountResultLauncher = registerForActivityResult(
        new ActivityResultContracts.StartActivityForResult(),
        result -> {
            if (ACCOUNT_CONCESSION_RC == result.getResultCode()) {
                ConcessionStatus concessionStatus = concessionApi.getConcessionStatus();
                Logger.i("Concession account sign in resulted. Status: %s", concessionStatus);
                // Any status other than NONE ends the concession flow; the attach check stops
                // requireActivity() from throwing after detach.
                if (concessionStatus != ConcessionStatus.NONE && isAdded() && getActivity() != null) {
                    requireActivity().setResult(44);
                    requireActivity().finish();
                }
            }
        }
    );

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_concession_intro, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        content = view.findViewById(R.id.concession_intro_content);
        applyBtn = view.findViewById(R.id.concession_apply);
        applyBtn.setOnClickListener(src -> {
            final AccountApi accountApi = AppServices.get(AccountApi.class);
            final ConcessionApi api = AppServices.get(ConcessionApi.class);
            if (accountApi.isSingedIn() && accountApi.isEmailVerified()) {
                this.viewState = ViewState.APPLY;
                Logger.d("Allowed concession application. State: %s", viewState);
                // Hands control to the option screen; APPLY has no case in updateViewState, so the
                // intro view is not redrawn.
                updateFragment(new ConcessionOptionFragment());
                showHideBackButton(false);
                updateTitle(getString(R.string.concession_apply_now));
            } else {
                this.viewState = ViewState.NO_ACCOUNT;
                Logger.d("Apply for concession denied: lack of Account. State: %s", viewState);
                updateViewState();
            }
        });
        updateViewState();
    }

    private void updateViewState() {
        switch (this.viewState) {
            case INTRO: {
                applyBtn.setVisibility(View.VISIBLE);
                content.setText(Html.fromHtml(getString(R.string.concession_apply_notice)));
                break;
            }
            case NO_ACCOUNT: {
                applyBtn.setVisibility(View.GONE);
                // Formats the requirement string into the no-account message and passes a
                // ClickableSpan whose click opens the account screen.
                setTextViewHTML(content, getString(R.string.concession_no_account, getString(R.string.concession_requirement)),
                                new ClickableSpan() {
                                    @Override
                                    public void onClick(@NonNull View widget) {
                                        if (isAdded() && getContext() != null) {
                                            Intent intent = new Intent(getContext(), AccountActivity.class);
                                            accountResultLauncher.launch(intent);
                                        }

                                        // One second after the click, the state resets to INTRO
                                        // whether or not the launch happened, so coming back to
                                        // this screen shows the apply button again; the view check
                                        // skips the redraw once the view is gone.
                                        new Handler().postDelayed(() -> {
                                            viewState = ViewState.INTRO;
                                            if (isAdded() && getView() != null) {
                                                updateViewState();
                                            }
                                        }, 1000L);
                                    }
                                });
                break;
            }
            case NO_LEVEL: {
                applyBtn.setVisibility(View.GONE);
                content.setText(Html.fromHtml(getString(R.string.concession_no_level, getString(R.string.concession_requirement))));
                break;
            }
        }
    }

    public enum ViewState {
        INTRO, NO_ACCOUNT, NO_LEVEL, APPLY
    }
}
