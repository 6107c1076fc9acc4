/*
 * Lets the user turn four privacy consents on or off (crash reports, usage data, email address and
 * newsletter) and commit them through PrivacyApi. Each checkbox change is written to PrivacyApi at
 * once by onCheckedChanged, but the values are only persisted and applied when the save button
 * calls save() and updatePrivacy(). Unchecking the newsletter while signed in with an active
 * subscription sets pendingUpdate. The save button then first asks NewsletterApi to unsubscribe
 * and saves only after that call succeeds. Inside PrivacyActivity and in other hosts the same
 * layout shows a different toolbar and does something different after saving.
 */
package com.melraren.peace.meditations.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.newsletter.NewsletterApi;
import com.melraren.peace.meditations.api.newsletter.callback.NewsletterCallback;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterError;
import com.melraren.peace.meditations.api.newsletter.model.NewsletterStatus;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

/**
 * One listener serves all four checkboxes, and onCheckedChanged tells them apart by view id.
 */
public class PrivacySettingsFragment extends BaseFragment implements CompoundButton.OnCheckedChangeListener
{
    private AccountApi accountApi;
    private NewsletterApi newsletterApi;
    private PrivacyApi privacyApi;
    private SwipeRefreshLayout refreshView;

    /**
     * Set to true when the user confirms dropping an active newsletter subscription, so the save
     * button unsubscribes on the server before saving; a later newsletter toggle that takes the
     * else branch clears it.
     */
    private boolean pendingUpdate;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // Services are looked up here, before onViewCreated and the click handlers use them.
        accountApi = AppServices.get(AccountApi.class);
        newsletterApi = AppServices.get(NewsletterApi.class);
        privacyApi = AppServices.get(PrivacyApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        final View root = inflater.inflate(R.layout.fragment_privacy_settings, container, false);

        refreshView = root.findViewById(R.id.privacy_refresh);
        // Swiping is turned off, so the layout serves only as a progress spinner while the
        // newsletter request runs.
        refreshView.setEnabled(false);
        refreshView.setRefreshing(false);

        UiUtils.styleRefresh(refreshView);
        return root;
    }

    @Override
    public void onViewCreated(final View root, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(root, savedInstanceState);

        // Inside PrivacyActivity the screen has its own header and no app bar. In any other host
        // it gets a toolbar with a back button, and the save label is hidden.
        if ((getActivity() instanceof PrivacyActivity))
        {
            root.findViewById(R.id.app_bar).setVisibility(View.GONE);
            root.findViewById(R.id.privacy_settings_header).setVisibility(View.VISIBLE);
        }
        else
        {
            root.findViewById(R.id.app_bar).setVisibility(View.VISIBLE);
            configBar(root, R.string.privacy_menu_sharing);
            showBackBtn(root, BackAction.BACK);
            root.findViewById(R.id.privacy_save_label).setVisibility(View.GONE);
        }

        //default value
        if (!privacyApi.isEmailAllowed())
        {
            // Runs only when email is currently disallowed: a signed-in user is switched to
            // allowed, while a signed-out one stays disallowed. Together with the dialog in
            // onCheckedChanged, this keeps email allowed while signed in.
            privacyApi.setEmailAllowed(isSignedIn());
        }

        final CheckBox crashCheckBox = root.findViewById(R.id.settings_crash_reports);
        final CheckBox usageCheckBox = root.findViewById(R.id.settings_usage_data);
        final CheckBox emailCheckBox = root.findViewById(R.id.settings_email_address);
        final CheckBox newsFlowCheckBox = root.findViewById(R.id.settings_email_newsletter);

        crashCheckBox.setChecked(privacyApi.isCrashAllowed());
        usageCheckBox.setChecked(privacyApi.isAnalyticsAllowed());
        emailCheckBox.setChecked(privacyApi.isEmailAllowed());
        newsFlowCheckBox.setChecked(privacyApi.isNewsletterAllowed());

        // Listeners are attached after the initial setChecked calls, so loading the stored values
        // does not run onCheckedChanged and open its dialogs.
        crashCheckBox.setOnCheckedChangeListener(this);
        usageCheckBox.setOnCheckedChangeListener(this);
        emailCheckBox.setOnCheckedChangeListener(this);
        newsFlowCheckBox.setOnCheckedChangeListener(this);

        final Button saveButton = root.findViewById(R.id.privacy_settings_save);
        saveButton.setOnClickListener((view) ->
        {
            // Ignores clicks that arrive while the fragment is detached or being removed.
            if (!isAdded() || isRemoving())
            {
                return;
            }
            // Both the direct path and the newsletter success callback use this, so saving happens
            // only after any pending unsubscribe has succeeded.
            final Runnable saveFunction = () ->
            {
                refreshView.setRefreshing(false);
                // save persists the values the checkboxes already wrote, and updatePrivacy then
                // applies them using the context.
                privacyApi.save();
                privacyApi.updatePrivacy(getContext());
                if (getActivity() instanceof PrivacyActivity)
                {
                    getActivity().finish();
                }
                else
                {
                    // On tablets the screen is not left and the button pulses for 500 ms as
                    // feedback; on phones the fragment navigates back.
                    if (UiUtils.isTablet(getContext()))
                    {
                        YoYo.with(Techniques.Pulse).
                                duration(500).
                                playOn(saveButton);
                    }
                    else
                    {
                        onBaseBackPressed();
                    }
                }
            };
            if (pendingUpdate)
            {
                // The unsubscribe request is asynchronous, so the spinner stays on until one of
                // the callbacks hides it.
                refreshView.setRefreshing(true);
                newsletterApi.update(NewsletterStatus.UNSUBSCRIBED, new NewsletterCallback()
                {
                    @Override
                    public void onSuccess(final NewsletterStatus data)
                    {
                        Logger.i("You have been successfully changed status to: %s", data);
                        // Stores the status the server returned, so isActiveNewsletterStatus
                        // reflects it on later toggles.
                        newsletterApi.setNewsletterStatus(data);
                        // The callback can arrive after the fragment is detached, and in that case
                        // the save is skipped.
                        if (isAdded() && getActivity() != null)
                        {
                            requireActivity().runOnUiThread(saveFunction);
                        }
                    }

                    @Override
                    public void onFailure(final NewsletterError error)
                    {
                        Logger.e("Failed to change status. Error: %s", error);
                        // On failure save() is not called, so the persisted settings stay as
                        // before while PrivacyApi keeps the toggled values. The spinner stops and
                        // the error is shown.
                        requireActivity().runOnUiThread(() ->
                        {
                            refreshView.setRefreshing(false);
                            UiUtils.handleNewsletterError(getContext(), error);
                        });
                    }
                });
            }
            else
            {
                saveFunction.run();
            }
        });
    }

    @Override
    public void onCheckedChanged(final CompoundButton buttonView, final boolean isChecked)
    {
        final int checkboxId = buttonView.getId();
        if (checkboxId == R.id.settings_crash_reports)
        {
            privacyApi.setCrashAllowed(isChecked);
        }
        else if (checkboxId == R.id.settings_usage_data)
        {
            privacyApi.setAnalyticsAllowed(isChecked);
        }
        else if (checkboxId == R.id.settings_email_address)
        {
            // A signed-in user cannot withdraw email consent. Rechecking the box calls this method
            // again with isChecked true, which takes the else branch and stores true, and the
            // dialog explains why.
            if (accountApi.isSingedIn() && !isChecked)
            {
                buttonView.setChecked(true);
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(requireContext());
                dialogBuilder.setMessage(R.string.privacy_settings_signed);
                dialogBuilder.setPositiveButton(R.string._continue, (dialog, which) -> dialog.dismiss());
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                UiUtils.styleAlertDialog(dialog).show();
            }
            else
            {
                privacyApi.setEmailAllowed(isChecked);
            }
        }
        else if (checkboxId == R.id.settings_email_newsletter)
        {
            // Only an active subscription of a signed-in user needs confirmation; otherwise the
            // choice is stored directly. For example, status UNSUBSCRIBED makes
            // isActiveNewsletterStatus false, so unchecking just stores false.
            if (accountApi.isSingedIn() && isActiveNewsletterStatus() && !isChecked)
            {
                // Without a connection the unsubscribe could not be sent. The box is rechecked,
                // which re-enters this method with true and clears pendingUpdate, and a short
                // toast is shown.
                if (!AppUtils.isNetworkConnected(getContext()))
                {
                    buttonView.setChecked(true);
                    Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
                    return;
                }
                final AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(getContext());
                dialogBuilder.setMessage(R.string.privacy_settings_newsletter);
                // Confirming only records the choice; the server request waits for the save button
                // through pendingUpdate.
                dialogBuilder.setPositiveButton(R.string._continue, (dialog, which) -> {
                    dialog.dismiss();
                    privacyApi.setNewsletterAllowed(false);
                    pendingUpdate = true;
                });
                dialogBuilder.setNegativeButton(R.string.cancel_str, (dialog, which) -> {
                    dialog.dismiss();
                    // Rechecking re-enters this method and stores newsletter allowed as true, and
                    // pendingUpdate is then cleared here as well.
                    buttonView.setChecked(true);
                    pendingUpdate = false;
                });
                final AlertDialog dialog = dialogBuilder.create();
                dialog.setCancelable(false);
                UiUtils.styleAlertDialog(dialog).show();
            }
            else
            {
                pendingUpdate = false;
                privacyApi.setNewsletterAllowed(isChecked);
            }
        }
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Calls cancel on the newsletter service as the fragment is destroyed, since a request
        // started by the save button may still be running.
        newsletterApi.cancel();
    }

    private boolean isSignedIn()
    {
        return accountApi.isSingedIn();
    }

    private String getEmail()
    {
        return accountApi.getUser().getEmail();
    }

    private boolean isActiveNewsletterStatus()
    {
        final NewsletterStatus status = newsletterApi.getNewsletterStatus();
        // PENDING and SUBSCRIBED count as active; any other status lets the newsletter box be
        // unchecked without a dialog.
        return status == NewsletterStatus.PENDING || status == NewsletterStatus.SUBSCRIBED;
    }
}
