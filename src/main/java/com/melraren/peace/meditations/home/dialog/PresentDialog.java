/*
 * A non-cancelable dialog that hosts one child fragment chosen by PresentType. present stores the
 * type in the arguments under PresentType's canonical class name and shows the dialog with the tag
 * "present". close looks the dialog up by that same tag. onCreate reads the type back, and
 * onCreateView puts the matching child into the dialog container with fade animations.
 */
package com.melraren.peace.meditations.home.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.DialogPresentBinding;
import com.melraren.peace.meditations.profile.fragments.AllowNotificationsFragment;
import com.melraren.peace.meditations.profile.fragments.WhatsFreeSlidesFragment;
import com.melraren.peace.meditations.utils.Logger;

public class PresentDialog extends DialogFragment {

    DialogPresentBinding binding;
    PresentType presentType;

    public static void present(AppCompatActivity activity, PresentType presentType) {
        final var dialog = new PresentDialog();
        final var arguments = new Bundle();
        arguments.putSerializable(PresentType.class.getCanonicalName(), presentType);
        dialog.setArguments(arguments);
        dialog.show(activity.getSupportFragmentManager(), "present");
    }

    /**
     * Does nothing but log a warning when no fragment has the tag, or when the tagged fragment is
     * not a PresentDialog.
     */
    public static void close(AppCompatActivity activity) {
        final var fragment = activity.getSupportFragmentManager().findFragmentByTag("present");
        if (fragment instanceof PresentDialog) {
            ((PresentDialog) fragment).dismiss();
        } else {
            Logger.w("Present dialog close has been ignored.");
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, R.style.ModalDialogTheme);
        // Back presses and outside taps cannot dismiss the dialog, so it closes only through
        // dismiss, for example via close.
        setCancelable(false);

        if (getArguments() != null) {
            this.presentType = (PresentType) getArguments().getSerializable(PresentType.class.getCanonicalName());
        } else {
            // Without arguments, the dialog falls back to the what's-free slides.
            this.presentType = PresentType.WHATS_FREE_SLIDES;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogPresentBinding.inflate(inflater, container, false);

        final var fragmentManager = getChildFragmentManager();
        final var transaction = fragmentManager.beginTransaction();
        transaction.setCustomAnimations(R.anim.fade_in_medium, R.anim.fade_out_medium, R.anim.fade_in_medium, R.anim.fade_out_medium);
        try {
            // commitAllowingStateLoss lets the child be placed even after the host's state is
            // saved. A failure, such as the exception for an unsupported type, is logged, and the
            // dialog then shows an empty container.
            transaction.replace(R.id.dialog_present_container, getLocalFragment()).commitAllowingStateLoss();
        } catch (Exception e) {
            Logger.logEx(e, "Failed to present a dialog");
            e.printStackTrace();
        }

        return binding.getRoot();
    }

    private Fragment getLocalFragment() {
        if (presentType == PresentType.WHATS_FREE_SLIDES) {
            return WhatsFreeSlidesFragment.instance(true);
        }
        if (presentType != PresentType.ALLOW_NOTIFICATIONS) {
            throw new IllegalStateException("Present type is not supported: " + presentType.name());
        }
        return new AllowNotificationsFragment();
    }
}
