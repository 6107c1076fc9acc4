/*
 * Runs a paged slideshow with an indicator and one Next button that moves forward a page and, on
 * the last page, closes the flow. Whether the screen was opened for onboarding comes from a
 * boolean argument set by instance(). Notification permission is read once in onCreate. These two
 * flags set the last page's button label and, inside PresentDialog, decide between showing an
 * allow-notifications screen and dismissing the dialog. Creating the view clears the config flag
 * that asks to show these slides.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentWhatsFreeSlidesBinding;
import com.melraren.peace.meditations.home.dialog.PresentDialog;
import com.melraren.peace.meditations.profile.adapter.WhatsFreeSlidesPageAdapter;
import com.melraren.peace.meditations.utils.AppUtils;

public class WhatsFreeSlidesFragment extends BaseFragment {
    FragmentWhatsFreeSlidesBinding binding;
    private ConfigApi configApi;
    /**
     * This comes from the arguments and is false when the fragment was built without instance().
     */
    boolean isOnboard;
    /**
     * Read once in onCreate and not refreshed if permission changes while the slides are open.
     */
    boolean areNotificationsAllowed;

    public static WhatsFreeSlidesFragment instance(boolean onboard) {
        WhatsFreeSlidesFragment whatsFreeSlidesFragment = new WhatsFreeSlidesFragment();

        Bundle arguments = new Bundle();
        // The key is the class's canonical name, which is the same key onCreate reads back.
        arguments.putBoolean(WhatsFreeSlidesFragment.class.getCanonicalName(), onboard);
        whatsFreeSlidesFragment.setArguments(arguments);

        return whatsFreeSlidesFragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configApi = AppServices.get(ConfigApi.class);
        String canonicalName = WhatsFreeSlidesFragment.class.getCanonicalName();
        // A fragment without arguments counts as not onboarding.
        isOnboard = getArguments() != null && getArguments().getBoolean(canonicalName);
        areNotificationsAllowed = AppUtils.areNotificationsAllowed(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWhatsFreeSlidesBinding.inflate(inflater, container, false);

        WhatsFreeSlidesPageAdapter adapter = new WhatsFreeSlidesPageAdapter(requireContext());
        binding.whatsFreeSlidesPager.setAdapter(adapter);
        binding.whatsFreeSlidesIndicator.setViewPager(binding.whatsFreeSlidesPager);

        binding.whatsFreeSlidesNext.setOnClickListener(view -> {
            final int currentItem = binding.whatsFreeSlidesPager.getCurrentItem();
            // On the last index (count - 1, for example index 2 of 3 pages) the button closes
            // instead of moving forward.
            if (currentItem == adapter.getCount() - 1) {
                onClose();
            } else {
                binding.whatsFreeSlidesPager.setCurrentItem(currentItem + 1);
            }
        });

        binding.whatsFreeSlidesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) { }

            @Override
            public void onPageSelected(int current) {
                // The label becomes Continue on the last page, unless the screen is onboarding and
                // notifications are not allowed; in that case it stays Next.
                if (current == adapter.getCount() - 1 && (!isOnboard || areNotificationsAllowed)) {
                    binding.whatsFreeSlidesNext.setText(R.string._continue);
                } else {
                    binding.whatsFreeSlidesNext.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int i) { }
        });
        // The flag is cleared when the view is created, not when the last page is reached.
        configApi.setShowWhatsFree(false);

        return binding.getRoot();
    }

    private void onClose() {
        // A close request that arrives after the fragment is detached is ignored.
        if (!isAdded()) {
            return;
        }

        // Inside PresentDialog the dialog handles closing; under any other parent, closing acts as
        // a back press.
        if (getParentFragment() instanceof PresentDialog) {
            if (!areNotificationsAllowed) {
                // Without notification permission, the allow-notifications screen is added into
                // this fragment's container and the dialog stays open.
                addFragment(new AllowNotificationsFragment(), R.id.whats_free_slides_container, false);
            } else {
                ((PresentDialog) getParentFragment()).dismiss();
                // The dialog is dismissed first, then the base class check for notification
                // permission runs.
                checkNotificationsAllowed();
            }
        } else {
            onBaseBackPressed();
        }
    }
}
