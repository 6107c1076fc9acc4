/*
 * Shows a single status indicator for a download: an icon for the waiting, ready, failed and
 * complete states, or a progress bar while running. updateState first hides both children and
 * restores full opacity, then applies the new state. Because of that reset, each call fully
 * replaces the previous look whatever state came before.
 */
package com.melraren.peace.meditations.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;

public class StatusView extends FrameLayout {

    private ImageView statusIcon;
    private ProgressBar progress;

    public StatusView(Context context) {
        super(context);
        attachView();
    }

    public StatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public StatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_status, this, true);
        statusIcon = findViewById(R.id.status_view_icon);
        progress = findViewById(R.id.status_view_progress);
    }

    /**
     * Each call hides both children and restores full opacity before applying the new state, so
     * nothing from the last state carries over.
     */
    public void updateState(DownloadUIState state) {
        progress.setVisibility(GONE);
        statusIcon.setVisibility(GONE);
        setAlpha(1f);

        switch (state) {
            case HOLD:
                // HOLD has no break and falls through to READY, so it shows the same download icon
                // at 30% opacity.
                setAlpha(0.3f);
            case READY:
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_download_huge);
                break;
            case PROGRESS:
                progress.setVisibility(VISIBLE);
                break;
            case FAILED:
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.drawable.vector_fail);
                break;
            case COMPLETE:
                statusIcon.setVisibility(VISIBLE);
                statusIcon.setImageResource(R.drawable.vector_tick);
                break;
        }

    }

}
