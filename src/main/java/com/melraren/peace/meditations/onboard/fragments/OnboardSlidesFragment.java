/*
 * Steps through onboarding slides whose titles, subtitles and icons come from parallel resource
 * arrays indexed by currentIndex. The next button advances the index and the indicator. After the
 * last slide it finishes onboarding; otherwise it animates the current slide out and, 200 ms
 * later, swaps in the new content and animates it in. The next button stays hidden and disabled
 * until its own fade-in ends. On the first slide, a user who is not signed in sees a sign-in link
 * that opens AccountActivity; a successful sign-in skips onboarding, and any other result
 * refreshes the link.
 */
package com.melraren.peace.meditations.onboard.fragments;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProvider;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.account.AccountActivity;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.databinding.FragmentOnboardSlidesBinding;
import com.melraren.peace.meditations.onboard.OnboardViewModel;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

/**
 * Shows onboarding slides with basic animation.
 * Offers sign-in for returning users & skips onboarding once signed in.
 */
public class OnboardSlidesFragment extends BaseFragment {
    OnboardViewModel onboardViewModel;
    FragmentOnboardSlidesBinding binding;
    private AccountApi accountApi;

    /**
     * These three arrays are read with the same index; their size comes from titles, so the
     * subtitle and image arrays must be at least as long.
     */
    private String[] titles;
    private String[] subTitles;
    private int[] icons;
    /**
     * Holds -1 until onCreate sets it to the slide count.
     */
    private int maxIndex = -1;
    private int currentIndex = 0;

    public OnboardSlidesFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        onboardViewModel = new ViewModelProvider(requireActivity()).get(OnboardViewModel.class);
        accountApi = AppServices.get(AccountApi.class);

        titles = getResources().getStringArray(R.array.onboard_slide_title);
        subTitles = getResources().getStringArray(R.array.onboard_slide_sub_title);

        // The slide count: when currentIndex equals it, the user has moved past the last slide.
        maxIndex = titles.length;

        // Load slide icons.
        icons = new int[maxIndex];
        for (int i = 0; i < maxIndex; i++) {
            icons[i] = UiUtils.loadIconAt(getResources(), R.array.onboard_slide_images, i);
        }
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        binding = FragmentOnboardSlidesBinding.inflate(inflater, container, false);
        // The indicator starts at currentIndex and spans maxIndex steps.
        binding.onboardSlidesIndicator.init(currentIndex, maxIndex);

        /* Signing in. */

        // Underline textlink.
        TextView signInDeco = binding.onboardSlidesReturning;
        // The OR keeps the view's existing paint flags and adds the underline.
        signInDeco.setPaintFlags(signInDeco.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);

        binding.onboardSlidesReturning.setOnClickListener(v -> {
            // Sign-in only opens from the first slide and while the fragment is attached, matching
            // the condition under which updateReturningLink shows the link.
            if (currentIndex == 0 && isAdded()) {
                Logger.i("Onboarding: returning or gift code - open sign-in.");
                signInLauncher.launch(AccountActivity.signInOnly(requireContext()));
            }
        });
        updateReturningLink();

        /* Animation. */

        binding.onboardSlidesNext.setOnClickListener(v -> {
            // The index rises before the end check: with three slides, taps move it to 1, then 2,
            // then 3, which equals maxIndex and finishes without calling attachResources(3), an
            // index past the arrays.
            currentIndex++;
            updateReturningLink();
            binding.onboardSlidesIndicator.setProgress(currentIndex);

            if (currentIndex == maxIndex) {
                onboardViewModel.finishOnboard();
            } else {
                slideOut(binding.onboardSlideImage, binding.onboardSlideTitle);
                fadeOut(binding.onboardSlideSubTitle);

                // Blocks further taps during the transition so the index can't jump twice;
                // fadeIn's end callback in triggerAnimation re-enables the button.
                binding.onboardSlidesNext.setEnabled(false);
                binding.onboardSlidesNext.setVisibility(View.INVISIBLE);

                // Use delay to allow animation to play.
                binding.onboardSlideImage.postDelayed(() -> {
                    attachResources(currentIndex);
                    triggerAnimation();
                    trackScreen();
                }, 200);
            }
        });

        attachResources(currentIndex);
        triggerAnimation();

        return binding.getRoot();
    }

    private void updateReturningLink() {
        // Null before onCreateView assigns binding; the sign-in result callback also calls this
        // method.
        if (binding == null) {
            return;
        }

        // The link is offered only on the first slide to someone who is not signed in.
        boolean isReturning = currentIndex == 0 && !accountApi.isSingedIn();
        binding.onboardSlidesReturning.setVisibility(isReturning ? View.VISIBLE : View.INVISIBLE);
        binding.onboardSlidesReturning.setEnabled(isReturning);
    }

    private void attachResources(int index) {
        // Requires 0 <= index < maxIndex.
        binding.onboardSlideImage.setImageResource(icons[index]);
        binding.onboardSlideTitle.setText(titles[index]);
        binding.onboardSlideSubTitle.setText(subTitles[index]);
    }

    private void triggerAnimation() {
        slideIn(binding.onboardSlideImage, binding.onboardSlideTitle);
        fadeIn(binding.onboardSlideSubTitle, 500, null);
        fadeIn(binding.onboardSlidesNext, 1000, () -> binding.onboardSlidesNext.setEnabled(true));
    }

    /**
     * Small slide-in and fade-in animation.
     */
    private void slideIn(View... views) {
        // setX places the view at absolute x = 300 inside its parent, and translationX(0) then
        // moves it back to its laid-out position while it fades in.
        final float delta = 300;
        for (View view : views) {
            view.setX(delta);
            view.setAlpha(0);
            view.animate()
                    .translationX(0)
                    .alpha(1)
                    .setDuration(400)
                    .start();
        }
    }

    /**
     * Slide-out and hide animation.
     */
    private void slideOut(View... views) {
        // Moves the views 800 px to the left of their layout position while fading them to
        // transparent.
        float endPoint = -800;
        for (View view : views) {
            view.animate().translationX(endPoint)
                    .setDuration(200)
                    .alpha(0).start();
        }
    }

    /**
     * Starts at alpha 0; the start callback makes the view visible, which brings back the next
     * button after it was set INVISIBLE, and postAction runs when the fade ends.
     */
    private void fadeIn(View view, long delay, Runnable postAction) {
        view.setAlpha(0);
        view.animate().setDuration(200)
                .setStartDelay(delay)
                .alpha(1)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationStart(Animator animation) {
                        super.onAnimationStart(animation);
                        view.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        if (postAction != null) {
                            postAction.run();
                        }
                    }
                })
                .start();
    }

    /**
     * Only alpha changes here; visibility stays as it was.
     */
    private void fadeOut(View... views) {
        for (View view : views) {
            view.animate().setDuration(200).alpha(0).start();
        }
    }

    /**
     * Registered as a field initializer, so registration happens before the fragment is created,
     * which registerForActivityResult requires.
     */
    private final ActivityResultLauncher<Intent> signInLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
        // Both a RESULT_OK code and a signed-in account are needed; otherwise the link is
        // refreshed so it shows again if still applicable.
        if (result.getResultCode() == Activity.RESULT_OK && accountApi.isSingedIn()) {
            onboardViewModel.skipOnboard();
        } else {
            Logger.i("Onboarding: back from sign-in without signing in.");
            updateReturningLink();
        }
    });

    @Override
    public ScreenView screenView() {
        // Slides are reported 1-based, so index 0 reports slide 1, and nothing is reported once
        // the index reaches maxIndex.
        return currentIndex >= maxIndex ? null : ScreenView.onboarding(currentIndex + 1);
    }
}
