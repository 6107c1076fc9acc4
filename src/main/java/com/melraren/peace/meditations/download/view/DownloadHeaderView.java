/*
 * Shows the header above a download list: a title line while idle or finished, or an indeterminate
 * spinner plus a caption while a download is running. The view inflates its own layout once at
 * construction, and the owner then calls updateState on each state change.
 */
package com.melraren.peace.meditations.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;
import com.melraren.peace.meditations.utils.UiUtils;

public class DownloadHeaderView extends FrameLayout {

    private TextView headerText;
    private TextView progressText;
    private ProgressBar progress;

    public DownloadHeaderView(Context context) {
        super(context);
        attachView();
    }

    public DownloadHeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public DownloadHeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    /**
     * Every constructor ends here. Inflating with attachToRoot true puts the layout's children
     * directly into this FrameLayout, so the findViewById lookups below succeed only after that
     * inflate.
     */
    private void attachView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_header, this, true);
        headerText = findViewById(R.id.download_header_title);
        progressText = findViewById(R.id.download_header_text);
        progress = findViewById(R.id.download_header_progress);

        // Styles the progress bar with the accent colour and the base background colour, both
        // resolved from the current theme's context.
        UiUtils.updateProgressBar(progress, ContextCompat.getColor(getContext(), R.color.accent), ContextCompat.getColor(getContext(), R.color.base_background));
    }

    /**
     * Both views are switched on every call, so the last call decides what shows. For PROGRESS
     * with a null progressPack, nothing is changed and the previous state stays on screen.
     */
    public void updateState(DownloadUIState downloadState, @Nullable ProgressPack progressPack) {

        switch (downloadState) {

            case HOLD:
            case READY:
            case COMPLETE:
            case FAILED:

                headerText.setVisibility(View.VISIBLE);
                progressText.setVisibility(View.GONE);
                progress.setVisibility(View.GONE);

                break;

            case PROGRESS:

                if (progressPack != null) {

                    headerText.setVisibility(View.GONE);
                    progressText.setVisibility(View.VISIBLE);
                    progressText.setText(progressPack.title());

                    progress.setVisibility(View.VISIBLE);
                    // Indeterminate mode means only the title from progressPack is shown; no
                    // percentage is drawn from it.
                    progress.setIndeterminate(true);
                }

                break;
        }

    }
}
