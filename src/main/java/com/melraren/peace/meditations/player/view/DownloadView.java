/*
 * Shows a pack download as a vertical stack from its binding layout, with an icon, a title, a
 * progress bar and progress text. passData tints the bar and loads the pack's image.
 * updateProgress reports progress, refresh empties the bar, and setPreview hides the progress
 * parts. The bar only displays values, because every user touch on it is consumed.
 */
package com.melraren.peace.meditations.player.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.databinding.LayoutDownloadViewBinding;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class DownloadView extends Hilt_DownloadView {

    @Inject
    ImageLoaderApi imageLoaderApi;

    LayoutDownloadViewBinding binding;

    public DownloadView(Context context) {
        super(context);
        attachView();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public DownloadView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        setOrientation(VERTICAL);

        // Using the two-argument binding inflate with this as the parent adds the inflated views
        // directly to this view.
        binding = LayoutDownloadViewBinding.inflate(LayoutInflater.from(getContext()), this);

        binding.downloadProgress.setClickable(false);
        binding.downloadProgress.setFocusable(false);
        binding.downloadProgress.setSoundEffectsEnabled(false);

        // Swallow touches so the progress bar can't be dragged by the user
        binding.downloadProgress.setOnTouchListener((v, event) -> true);
    }

    /**
     * Max and progress both drop to zero, which leaves an empty bar until the next updateProgress
     * call.
     */
    public void refresh() {
        binding.downloadProgress.setMax(0);
        binding.downloadProgress.setProgress(0);
    }

    /**
     * A max of -1 falls back to 100, so updateProgress(40, -1) shows 40 of 100. The max is set
     * before the progress because ProgressBar clamps progress to its current max. Reversing the
     * order would clamp the new value against the old range.
     */
    public void updateProgress(int progress, int max) {
        binding.downloadProgress.setMax(max == -1 ? 100 : max);
        binding.downloadProgress.setProgress(progress);
    }

    public void passData(Pack pack, String statusColor) {
        UiUtils.updateProgressBar(binding.downloadProgress, UiUtils.parseColor(statusColor));

        imageLoaderApi.loadImage(binding.downloadIcon,
                UiResources.prepareBear(pack.getEndImage()),
                ImageLoaderApi.Effect.FADE);
    }

    /**
     * INVISIBLE keeps the hidden views' space in the layout. The icon is left visible in both
     * modes.
     */
    public void setPreview(boolean preview) {
        binding.downloadTitle.setVisibility(preview ? INVISIBLE : VISIBLE);
        binding.downloadProgress.setVisibility(preview ? INVISIBLE : VISIBLE);
        binding.downloadProgressTxt.setVisibility(preview ? INVISIBLE : VISIBLE);
        Logger.i("Set preview: %s", preview);
    }

}
