/*
 * Shows the privacy notice, with a header chosen by whether this is the first app open, a link to
 * the policy page, a link to the detailed settings and a button that grants every consent. The
 * allow button sets all four PrivacyApi flags to true, persists and applies them, logs the result
 * and closes the host activity.
 */
package com.melraren.peace.meditations.privacy;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.privacy.PrivacyApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

public class PrivacyWelcomeFragment extends BaseFragment
{
    private ConfigApi configApi;
    private PrivacyApi privacyApi;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        configApi = AppServices.get(ConfigApi.class);
        privacyApi = AppServices.get(PrivacyApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        return inflater.inflate(R.layout.fragment_privacy_welcome, container, false);
    }

    @Override
    public void onViewCreated(final View root, @Nullable final Bundle savedInstanceState)
    {
        super.onViewCreated(root, savedInstanceState);

        final TextView header = root.findViewById(R.id.privacy_welcome_header);
        // The first open shows the welcome header, and later opens show the update text instead.
        if (configApi.isFirstTimeOpen())
        {
            header.setText(R.string.privacy_welcome_header);
        }
        else
        {
            header.setText(R.string.privacy_update);
        }

        final TextView policyView = root.findViewById(R.id.privacy_welcome_policy);
        policyView.setOnClickListener((view) ->
        {
            // Each handler returns early when the fragment is no longer attached, because
            // getContext and getActivity can then be null.
            if (!isAdded() || getActivity() == null) return;
            AppUtils.followToBrowser(getContext(), "https://www.iubenda.com/privacy-policy/YOUR_POLICY_ID");
        });

        final TextView settingsView = root.findViewById(R.id.privacy_welcome_settings);
        // The settings link casts the host to PrivacyActivity, so this fragment has to be shown
        // inside that activity.
        settingsView.setOnClickListener((view) ->
        {
            if (!isAdded() || getActivity() == null) return;
            ((PrivacyActivity) getActivity()).openSettings();
        });

        final Button allowButton = root.findViewById(R.id.privacy_allow_button);
        allowButton.setOnClickListener((view) ->
        {
            if (!isAdded() || getActivity() == null) return;
            privacyApi.setNewsletterAllowed(true);
            privacyApi.setEmailAllowed(true);
            privacyApi.setCrashAllowed(true);
            privacyApi.setAnalyticsAllowed(true);
            // Flags are set first, then save and updatePrivacy are called, in the same order the
            // settings screen uses.
            privacyApi.save();
            privacyApi.updatePrivacy(getContext());

            // Reads the values back from PrivacyApi after saving, so the log shows what it now
            // reports.
            Logger.i("Allow Privacy: Crash: %s. Usage: %s. Email: %s. Newsletter: %s",
                     privacyApi.isCrashAllowed(),
                     privacyApi.isAnalyticsAllowed(),
                     privacyApi.isEmailAllowed(),
                     privacyApi.isNewsletterAllowed());
            // Closing the activity ends the privacy flow once consent is given.
            getActivity().finish();
        });
    }
}
