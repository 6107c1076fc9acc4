/*
 * Draws a single status slot for one download: an action icon, a spinner, a tick or a failure
 * mark. The owner calls updateState with the current DownloadUIState, and the views are reset
 * before the matching case is applied.
 */
package com.melraren.peace.meditations.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;

public class DownloadStatusView extends FrameLayout {

    private ImageView statusIcon;
    private ProgressBar progress;

    public DownloadStatusView(Context context) {
        super(context);
        attachView();
    }

    public DownloadStatusView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public DownloadStatusView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_status, this, true);
        statusIcon = findViewById(R.id.status_view_icon);
        progress = findViewById(R.id.status_view_progress);
    }

    public void updateState(DownloadUIState downloadState) {

        // Resetting both children and the alpha first matters because HOLD lowers the alpha.
        // Without this, a later READY, COMPLETE or FAILED would stay dimmed at 0.3.
        progress.setVisibility(View.GONE);
        statusIcon.setVisibility(View.GONE);
        setAlpha(1f);

        switch (downloadState) {

            case HOLD:
                // dimmed, but still shows the download action
                setAlpha(0.3f);

            // HOLD has no break, so it runs on into this case. HOLD and READY show the same
            // download icon, and only HOLD keeps the alpha of 0.3.
            case READY: {
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_download_action);
                break;
            }

            // Only the spinner is shown; the icon stays hidden from the reset.
            case PROGRESS:
                progress.setVisibility(View.VISIBLE);
                break;

            case COMPLETE:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_complete);
                break;

            case FAILED:
                statusIcon.setVisibility(View.VISIBLE);
                statusIcon.setImageResource(R.drawable.ic_fail);
                break;
        }

    }

}
