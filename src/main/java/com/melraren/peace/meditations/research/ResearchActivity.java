/*
 * Runs a research enrolment screen whose content and action button follow one UiState. onCreate
 * picks COMPLETED, ONGOING or AUTH from ResearchApi. onClick then acts according to the current
 * state: from AUTH it submits the two codes through applyResearch, from SETUP it moves to WELCOME,
 * and from WELCOME or COMPLETED it closes the screen. applyResearch shows progress, waits for the
 * API callback on the UI thread, and either shows errors or moves to COMPLETED or SETUP while
 * setting a result code. An intent extra keyed by the class's canonical name can prefill both
 * codes and trigger an automatic submit.
 */
package com.melraren.peace.meditations.research;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.OnBackPressedCallback;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.google.android.material.textfield.TextInputLayout;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.api.research.model.ResearchError;
import com.melraren.peace.meditations.api.research.model.ResearchLinkResponse;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

public class ResearchActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Passed to setResult after a successful apply: REGULAR_RELOAD_RSC when the research is
     * already completed, RESEARCH_RELOAD_RSC when it moves on to SETUP.
     */
    public static final int REGULAR_RELOAD_RSC = 833;
    public static final int RESEARCH_RELOAD_RSC = 55;

    private SwipeRefreshLayout swipeRefreshLayout;
    private View progressView;
    /**
     * The current screen state, assigned only in updateUiState; onClick switches on it to decide
     * what the action button does.
     */
    private UiState uiState;
    private TextView researchTitle, researchDescription, skipButton;
    private Button actionButton;
    private TextInputLayout userCodeTextInput, activationTextInput;
    private View authView;
    private AutoCompleteTextView userCodeEditText, activationEditText;
    private ResearchApi researchApi;
    /**
     * True while an apply request is waiting for its callback; the back-press callback ignores
     * presses while it is set.
     */
    private boolean inProgress;
    /**
     * Any edit in either code field clears both fields' error messages, so a server error
     * disappears as soon as the user starts correcting input.
     */
    final TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            activationTextInput.setError(null);
            userCodeTextInput.setError(null);
        }

        @Override
        public void afterTextChanged(Editable s) {
        }
    };

    /**
     * Each state pairs an optional title resource (null hides the title view) with a description
     * resource; updateUiState formats both with the project name.
     */
    private enum UiState {
        AUTH(null, R.string.research_auth_info),
        SETUP(R.string.research_welcome, R.string.research_setup_info),
        WELCOME(R.string.research_welcome, R.string.research_welcome_info),
        ONGOING(R.string.research_ongoing, R.string.research_ongoing_info),
        COMPLETED(R.string.research_completed, R.string.research_completed_info);

        final Integer title;
        final int description;

        UiState(Integer title, int description) {
            this.title = title;
            this.description = description;
        }

        public Integer getTitle() {
            return title;
        }

        public int getDescription() {
            return description;
        }
    }

    /**
     * Only builds the Intent; the caller starts it. The extra key is the class's canonical name,
     * which getLinkResponse reads back.
     */
    public static Intent startFromReferrer(BaseActivity activity, ResearchLinkResponse linkResponse) {
        Intent intent = new Intent(activity, ResearchActivity.class);
        intent.putExtra(ResearchActivity.class.getCanonicalName(), linkResponse);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedState) {
        super.onCreate(savedState);
        setContentView(R.layout.activity_research);

        setHeaderTitle(getString(R.string.research));
        showHeaderBackBtn();
        swipeRefreshLayout = findViewById(R.id.research_progress_load);
        // Swiping is disabled, so the layout only serves as a spinner that showProgress turns on
        // and off.
        swipeRefreshLayout.setEnabled(false);
        UiUtils.styleRefresh(swipeRefreshLayout);
        progressView = findViewById(R.id.research_progress_view);
        //disable progress view clicks
        progressView.setOnTouchListener((v, event) -> true);
        progressView.setOnClickListener(null);
        researchTitle = findViewById(R.id.research_title);
        researchDescription = findViewById(R.id.research_description);

        authView = findViewById(R.id.research_auth_view);
        userCodeTextInput = findViewById(R.id.research_user_code_input);
        userCodeEditText = findViewById(R.id.research_user_code_field);
        activationTextInput = findViewById(R.id.research_access_code_input);
        activationEditText = findViewById(R.id.research_access_code_field);

        activationEditText.addTextChangedListener(textWatcher);
        userCodeEditText.addTextChangedListener(textWatcher);

        // DONE hides the keyboard and consumes the event. NEXT returns false so the default focus
        // move happens. Any other action is consumed and does nothing.
        TextView.OnEditorActionListener actionListener = (v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                UiUtils.hideKeyboard(this);
                return true;
            }
            return actionId != EditorInfo.IME_ACTION_NEXT;
        };
        userCodeEditText.setOnEditorActionListener(actionListener);
        activationEditText.setOnEditorActionListener(actionListener);

        final var font = FontManager.getFont(this, FontManager.Manrope.REGULAR.getCode());
        userCodeTextInput.setTypeface(font);
        userCodeEditText.setTypeface(font);
        activationTextInput.setTypeface(font);
        activationEditText.setTypeface(font);

        actionButton = findViewById(R.id.research_action_btn);
        actionButton.setOnClickListener(this);
        skipButton = findViewById(R.id.research_skip);
        skipButton.setOnClickListener(this);

        // Must run after the views are looked up, because showProgress touches the overlay, auth
        // view and button; it also starts inProgress as false.
        showProgress(false);

        researchApi = AppServices.get(ResearchApi.class);
        // researchApi has to be assigned first, since defineResearchUIState queries it.
        updateUiState(defineResearchUIState());

        // Back presses are dropped while a request is in flight, so the screen cannot close before
        // the callback updates it.
        getOnBackPressedDispatcher().addCallback(this, new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                if (inProgress) {
                    return;
                }
                handlePopBackStack();
            }
        });
    }

    /**
     * Completion takes precedence over ongoing, and neither flag gives AUTH; SETUP and WELCOME are
     * reached only through clicks and a successful apply.
     */
    private UiState defineResearchUIState() {
        if (researchApi.isResearchCompleted()) {
            return UiState.COMPLETED;
        } else if (!researchApi.isResearchOngoing()) {
            return UiState.AUTH;
        } else {
            return UiState.ONGOING;
        }
    }

    private void updateUiState(UiState uiState) {
        this.uiState = uiState;
        //update views
        final var titleRes = uiState.getTitle();
        if (titleRes == null) {
            researchTitle.setVisibility(View.GONE);
        } else {
            // The literal project name is passed as the format argument for the title resource.
            final var title = getString(titleRes, "Mindfulness Research Project");
            researchTitle.setVisibility(View.VISIBLE);
            // The fade only plays when the text actually changes; SETUP to WELCOME uses
            // research_welcome for both titles, so the title stays without animating.
            if (!researchTitle.getText().toString().equalsIgnoreCase(title)) {
                researchTitle.setText(title);
                YoYo.with(Techniques.FadeIn).playOn(researchTitle);
            }
        }

        var description = getString(uiState.getDescription(),
                "Mindfulness Research Project");
        researchDescription.setText(description);
        YoYo.with(Techniques.FadeIn).playOn(researchDescription);

        // Views not set in a case keep their earlier state: WELCOME relies on SETUP having hidden
        // authView, and ONGOING leaves authView and skipButton as they are.
        switch (uiState) {
            case AUTH:
                authView.setVisibility(View.VISIBLE);
                actionButton.setText(R.string.submit);

                ResearchLinkResponse linkResponse = getLinkResponse();
                if (linkResponse != null) {
                    activationEditText.setText(linkResponse.getAccessCode());
                    userCodeEditText.setText(linkResponse.getUserCode());
                    // With a link extra, both fields are prefilled and the button is clicked after
                    // 1000 ms, which runs the AUTH branch of onClick and submits the codes.
                    new Handler().postDelayed(() -> actionButton.performClick(), 1000);
                }
                break;
            case SETUP:
                authView.setVisibility(View.GONE);
                actionButton.setText(R.string._continue);
                skipButton.setVisibility(View.VISIBLE);
                break;
            case WELCOME:
                actionButton.setText(R.string.research_begin);
                skipButton.setVisibility(View.GONE);
                break;
            case ONGOING:
                actionButton.setText(R.string.research_email);
                break;
            case COMPLETED:
                authView.setVisibility(View.GONE);
                actionButton.setText(R.string.research_begin);
                break;
        }
    }

    @Override
    protected String name() {
        return ResearchActivity.class.getCanonicalName();
    }

    @Override
    protected int navigation() {
        return 0;
    }

    @Override
    protected int mainPlane() {
        return R.id.research_plane;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.research_action_btn) {
            switch (uiState) {
                case AUTH:
                    activationTextInput.setError(null);
                    userCodeTextInput.setError(null);
                    // Connectivity is checked before progress is shown, so an offline tap only
                    // shows a toast and leaves the state unchanged.
                    if (!AppUtils.isNetworkConnected(this)) {
                        Toast.makeText(this, R.string.no_connection, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // The arguments are activation code first, then user code; applyResearch
                    // passes them to the API in the reverse order.
                    applyResearch(activationEditText.getText().toString(), userCodeEditText.getText().toString());
                    break;
                case SETUP:
                    updateUiState(UiState.WELCOME);
                    break;
                case WELCOME:
                case COMPLETED:
                    finish();
                    break;
                case ONGOING:
                    researchApi.emailSupport(this);
                    break;
            }
        } else if (v.getId() == R.id.research_skip) {
            updateUiState(UiState.WELCOME);
        }
    }

    private void applyResearch(String activationCode, String userCode) {
        showProgress(true);
        // The UI work is wrapped in runOnUiThread so the views are changed on the main thread
        // whatever thread delivers the response; progress is hidden first on every outcome.
        researchApi.applyResearch(userCode, activationCode, response -> runOnUiThread(() -> {
            showProgress(false);
            var type = response.getResearchType();
            var error = response.getResearchError();
            Logger.i("Research apply completed. Update UI. Type: %s. Error: %s",
                    type != null ? type.getType() : "null",
                    error != null ? error.name() : "null");

            // A null error or NONE counts as success. Credential errors go to the matching field,
            // while closed, already-active and fetch errors go to a snackbar.
            if (error != null && error != ResearchError.NONE) {
                String errorMsg = defineError(error);
                switch (error) {
                    case RESEARCH_CLOSED:
                    case ALREADY_ACTIVE:
                    case FETCH_ERROR:
                        showSnackBar(errorMsg, 0, Severity.ERROR);
                        break;
                    case INVALID_CREDENTIALS:
                        activationTextInput.setError(errorMsg);
                        break;
                    case USER_ALREADY_EXIST:
                        userCodeTextInput.setError(errorMsg);
                        break;
                }
                return;
            }
            // On success the next state comes from asking the API again rather than from the
            // response type: completed research leads to COMPLETED, otherwise to SETUP.
            if (researchApi.isResearchCompleted()) {
                Logger.i("Update UI research as completed.");
                updateUiState(UiState.COMPLETED);
                setResult(REGULAR_RELOAD_RSC);
            } else {
                updateUiState(UiState.SETUP);
                setResult(RESEARCH_RELOAD_RSC);
            }
        }));
    }

    /**
     * ALREADY_ACTIVE and USER_ALREADY_EXIST share one message; FETCH_ERROR and any other value
     * fall through to the generic error text.
     */
    private String defineError(ResearchError researchError) {
        switch (researchError) {
            case RESEARCH_CLOSED:
                return getString(R.string.research_project_closed);
            case INVALID_CREDENTIALS:
                return getString(R.string.research_invalid_code);
            case USER_ALREADY_EXIST:
            case ALREADY_ACTIVE:
                return getString(R.string.research_user_exist);
            default:
                return getString(R.string.error_occurred);
        }
    }

    /**
     * Returns null when the activity was started without the extra that startFromReferrer adds.
     */
    private ResearchLinkResponse getLinkResponse() {
        String name = ResearchActivity.class.getCanonicalName();
        Intent intent = getIntent();
        if (intent == null || !intent.hasExtra(name)) {
            return null;
        }

        return intent.getParcelableExtra(name);
    }

    /**
     * Besides the spinner and touch-blocking overlay, this sets inProgress for the back-press
     * check and dims and disables the auth view and action button to 0.65 alpha while a request
     * runs.
     */
    private void showProgress(boolean show) {
        inProgress = show;
        progressView.setVisibility(show ? View.VISIBLE : View.GONE);
        swipeRefreshLayout.setRefreshing(show);
        authView.setAlpha(show ? 0.65f : 1f);
        actionButton.setAlpha(show ? 0.65f : 1f);
        authView.setEnabled(!show);
        actionButton.setEnabled(!show);
    }
}
