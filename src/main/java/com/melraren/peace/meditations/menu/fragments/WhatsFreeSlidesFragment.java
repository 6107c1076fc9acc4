/*
 * Shows a paged set of slides with a dot indicator and a button that steps forward one slide at a
 * time, then closes from the last slide. How it closes depends on the host: inside a PresentDialog
 * it shows AllowNotificationsFragment while notifications are off, or dismisses the dialog;
 * anywhere else it runs the base back handling. The onboarding flag comes from the arguments set
 * by instance, and notification permission is read once in onCreate.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.ViewPager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentWhatsFreeSlidesBinding;
import com.melraren.peace.meditations.home.dialog.PresentDialog;
import com.melraren.peace.meditations.menu.adapter.WhatsFreeSlidesPageAdapter;
import com.melraren.peace.meditations.utils.AppUtils;

public class WhatsFreeSlidesFragment extends BaseFragment {
    FragmentWhatsFreeSlidesBinding binding;
    boolean isOnboard;
    boolean areNotificationsAllowed;

    private ConfigApi configApi;

    public static WhatsFreeSlidesFragment instance(boolean isOnboard) {
        WhatsFreeSlidesFragment fragment = new WhatsFreeSlidesFragment();
        Bundle bundle = new Bundle();
        // The key is the class's canonical name, the same key onCreate reads back.
        bundle.putBoolean(WhatsFreeSlidesFragment.class.getCanonicalName(), isOnboard);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void onClose() {
        // A late click after detach would otherwise reach getParentFragment and addFragment
        // without a host.
        if (!isAdded()) return;
        if (getParentFragment() instanceof PresentDialog) {
            if (!areNotificationsAllowed) {
                addFragment(new AllowNotificationsFragment(), R.id.whats_free_slides_container, false);
            } else {
                ((PresentDialog) getParentFragment()).dismiss();
                checkNotificationsAllowed();
            }
        } else {
            onBaseBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        configApi = AppServices.get(ConfigApi.class);

        final String tag = WhatsFreeSlidesFragment.class.getCanonicalName();
        // With no arguments the fragment is treated as not onboarding.
        isOnboard = getArguments() != null && getArguments().getBoolean(tag);
        // This is read only here, so a permission change while the slides are open is not seen.
        areNotificationsAllowed = AppUtils.areNotificationsAllowed(requireContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentWhatsFreeSlidesBinding.inflate(inflater, container, false);

        WhatsFreeSlidesPageAdapter adapter = new WhatsFreeSlidesPageAdapter(requireContext());
        binding.whatsFreeSlidesPager.setAdapter(adapter);
        binding.whatsFreeSlidesIndicator.setViewPager(binding.whatsFreeSlidesPager);

        binding.whatsFreeSlidesNext.setOnClickListener(view -> {
            int current = binding.whatsFreeSlidesPager.getCurrentItem();
            // With four slides, index 3 is the last one, so a tap there closes instead of
            // advancing.
            if (current == adapter.getCount() - 1) {
                onClose();
            } else {
                binding.whatsFreeSlidesPager.setCurrentItem(current + 1);
            }
        });

        binding.whatsFreeSlidesPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int current) {
                // On the last slide the label reads continue unless this is onboarding with
                // notifications off. This listener fires only on a page change, so the first page
                // keeps the label the layout gives it.
                if (current == adapter.getCount() - 1 && (!isOnboard || areNotificationsAllowed)) {
                    binding.whatsFreeSlidesNext.setText(R.string._continue);
                } else {
                    binding.whatsFreeSlidesNext.setText(R.string.next);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        // This runs on every view creation and clears the flag that asks for this screen.
        configApi.setShowWhatsFree(false);

        return binding.getRoot();
    }
}
