/*
 * Ties the privacy settings layout to typed references. inflate builds the view tree from
 * R.layout.fragment_privacy_settings, optionally adds it to a parent, and hands the root to bind.
 * bind looks up each of the eight child ids in turn and either returns an instance holding them
 * all or throws, naming the first id it could not find. The instance holds no state beyond these
 * final references, which point into the tree it was bound from. Callers that already have a root
 * view can skip inflate and call bind directly.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.checkbox.MaterialCheckBox;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * Every public field is final and set once by the private constructor, so the only way to get an
 * instance is through bind, which first checks that none of the views is null.
 */
public final class FragmentPrivacySettingsBinding implements ViewBinding {
    /**
     * Kept private and exposed through getRoot as a LinearLayout, the same type bind casts the
     * root to.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final SwipeRefreshLayout privacyRefresh;

    @NonNull
    public final StyledTextView privacySaveLabel;

    @NonNull
    public final StyledTextView privacySettingsHeader;

    @NonNull
    public final StyledButton privacySettingsSave;

    @NonNull
    public final MaterialCheckBox settingsCrashReports;

    @NonNull
    public final MaterialCheckBox settingsEmailAddress;

    @NonNull
    public final MaterialCheckBox settingsEmailNewsletter;

    @NonNull
    public final MaterialCheckBox settingsUsageData;

    /**
     * Does no checking of its own; each field is non-null only because bind has already rejected
     * any missing view before calling it.
     */
    private FragmentPrivacySettingsBinding(@NonNull LinearLayout rootView,
            @NonNull SwipeRefreshLayout privacyRefresh, @NonNull StyledTextView privacySaveLabel,
            @NonNull StyledTextView privacySettingsHeader,
            @NonNull StyledButton privacySettingsSave,
            @NonNull MaterialCheckBox settingsCrashReports,
            @NonNull MaterialCheckBox settingsEmailAddress,
            @NonNull MaterialCheckBox settingsEmailNewsletter,
            @NonNull MaterialCheckBox settingsUsageData) {
        this.rootView = rootView;
        this.privacyRefresh = privacyRefresh;
        this.privacySaveLabel = privacySaveLabel;
        this.privacySettingsHeader = privacySettingsHeader;
        this.privacySettingsSave = privacySettingsSave;
        this.settingsCrashReports = settingsCrashReports;
        this.settingsEmailAddress = settingsEmailAddress;
        this.settingsEmailNewsletter = settingsEmailNewsletter;
        this.settingsUsageData = settingsUsageData;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater) {
        // Passes a null parent, so no container layout params reach the root, and false, so the
        // tree comes back detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacySettingsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false even when attachToParent is true. The parent is still passed so
        // the inflater can build the root's layout params from it. Attaching is done by hand just
        // below, so root is always the inflated view itself rather than the parent.
        View root = inflater.inflate(R.layout.fragment_privacy_settings, parent, false);
        if (attachToParent) {
            // If attachToParent is true while parent is null, this call throws a
            // NullPointerException.
            parent.addView(root);
        }
        // A missing id surfaces here as an exception, and by then the view may already have been
        // added to the parent.
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacySettingsBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // The ids are checked in this fixed order and the search stops at the first miss. If both
        // privacy_save_label and settings_usage_data were absent, the message would name only
        // privacy_save_label.
        missingId: {
            id = R.id.privacy_refresh;
            // The generic result is assigned straight to the declared type. A view that has this
            // id but an incompatible class therefore fails with a ClassCastException, not with the
            // missing-view message.
            SwipeRefreshLayout privacyRefresh = ViewBindings.findChildViewById(rootView, id);
            if (privacyRefresh == null) {
                break missingId;
            }

            id = R.id.privacy_save_label;
            StyledTextView privacySaveLabel = ViewBindings.findChildViewById(rootView, id);
            if (privacySaveLabel == null) {
                break missingId;
            }

            id = R.id.privacy_settings_header;
            StyledTextView privacySettingsHeader = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsHeader == null) {
                break missingId;
            }

            id = R.id.privacy_settings_save;
            StyledButton privacySettingsSave = ViewBindings.findChildViewById(rootView, id);
            if (privacySettingsSave == null) {
                break missingId;
            }

            id = R.id.settings_crash_reports;
            MaterialCheckBox settingsCrashReports = ViewBindings.findChildViewById(rootView, id);
            if (settingsCrashReports == null) {
                break missingId;
            }

            id = R.id.settings_email_address;
            MaterialCheckBox settingsEmailAddress = ViewBindings.findChildViewById(rootView, id);
            if (settingsEmailAddress == null) {
                break missingId;
            }

            id = R.id.settings_email_newsletter;
            MaterialCheckBox settingsEmailNewsletter = ViewBindings.findChildViewById(rootView, id);
            if (settingsEmailNewsletter == null) {
                break missingId;
            }

            id = R.id.settings_usage_data;
            MaterialCheckBox settingsUsageData = ViewBindings.findChildViewById(rootView, id);
            if (settingsUsageData == null) {
                break missingId;
            }

            // Reached only when all eight lookups succeed. The cast assumes the layout's root is a
            // LinearLayout and throws ClassCastException otherwise.
            return new FragmentPrivacySettingsBinding((LinearLayout) rootView, privacyRefresh,
                    privacySaveLabel, privacySettingsHeader, privacySettingsSave,
                    settingsCrashReports, settingsEmailAddress, settingsEmailNewsletter,
                    settingsUsageData);
        }
        // id still holds the value set just before the failing lookup. getResourceName turns it
        // into the full resource name, in the package:id/entry form, for the message.
        String missingId = rootView.getResources().getResourceName(id);
        // This is thrown as a NullPointerException, so a caller catching that type also catches a
        // layout that lacks one of these views.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
