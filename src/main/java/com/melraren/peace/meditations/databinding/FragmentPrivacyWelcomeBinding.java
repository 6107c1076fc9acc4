/*
 * Binds the privacy welcome layout, a LinearLayout root holding one button and three text views,
 * to an object with a final typed field for each. inflate produces the tree and passes it to bind.
 * bind resolves the four ids in order and throws on the first absent one, so a returned instance
 * has every field set.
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

/**
 * Instances come only from bind, through the private constructor, so holding one means all four
 * views were found under the root.
 */
public final class FragmentPrivacyWelcomeBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final StyledButton privacyAllowButton;

    @NonNull
    public final StyledTextView privacyWelcomeHeader;

    @NonNull
    public final StyledTextView privacyWelcomePolicy;

    @NonNull
    public final StyledTextView privacyWelcomeSettings;

    private FragmentPrivacyWelcomeBinding(@NonNull LinearLayout rootView,
            @NonNull StyledButton privacyAllowButton,
            @NonNull StyledTextView privacyWelcomeHeader,
            @NonNull StyledTextView privacyWelcomePolicy,
            @NonNull StyledTextView privacyWelcomeSettings) {
        this.rootView = rootView;
        this.privacyAllowButton = privacyAllowButton;
        this.privacyWelcomeHeader = privacyWelcomeHeader;
        this.privacyWelcomePolicy = privacyWelcomePolicy;
        this.privacyWelcomeSettings = privacyWelcomeSettings;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPrivacyWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        // Same as the three-argument form with no parent, so the root gets no container layout
        // params and is left detached.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPrivacyWelcomeBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is kept false so inflate returns the layout's own root; attaching, when
        // asked for, happens on the next line.
        View root = inflater.inflate(R.layout.fragment_privacy_welcome, parent, false);
        if (attachToParent) {
            // Throws NullPointerException if attachToParent is true while parent is null.
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPrivacyWelcomeBinding bind(@NonNull View rootView) {
        // Leaves the block with the id of the first view that is not found.
        int id;
        // id is overwritten before each lookup so that, on a miss, it names exactly the failing
        // view. When all four are present the block returns and the code after it never runs.
        missingId: {
            id = R.id.privacy_allow_button;
            // The assignment casts to StyledButton, so a view with this id of another class fails
            // with ClassCastException.
            StyledButton privacyAllowButton = ViewBindings.findChildViewById(rootView, id);
            if (privacyAllowButton == null) {
                break missingId;
            }

            id = R.id.privacy_welcome_header;
            StyledTextView privacyWelcomeHeader = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomeHeader == null) {
                break missingId;
            }

            id = R.id.privacy_welcome_policy;
            StyledTextView privacyWelcomePolicy = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomePolicy == null) {
                break missingId;
            }

            id = R.id.privacy_welcome_settings;
            StyledTextView privacyWelcomeSettings = ViewBindings.findChildViewById(rootView, id);
            if (privacyWelcomeSettings == null) {
                break missingId;
            }

            // Casts the root to LinearLayout, which fails with ClassCastException if bind is
            // handed some other kind of root view.
            return new FragmentPrivacyWelcomeBinding((LinearLayout) rootView, privacyAllowButton,
                    privacyWelcomeHeader, privacyWelcomePolicy, privacyWelcomeSettings);
        }
        // Builds the message from the full resource name of the first missing id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
