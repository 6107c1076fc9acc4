/*
 * Compact status indicator that shows either one icon or a progress spinner for a download's
 * DownloadUIState. Each updateState call first hides both children and resets alpha, and then the
 * switch reveals only what the state needs, so the result never depends on the previous state.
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

	public StatusView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attachView();
	}

	private void attachView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.layout_download_status, this, true);

		statusIcon = findViewById(R.id.status_view_icon);
		progress = findViewById(R.id.status_view_progress);
	}

	public void updateState(DownloadUIState downloadState) {
		// Resetting here means a view leaving HOLD gets back full opacity, and a COMPLETE or
		// FAILED icon does not linger under the spinner.
		progress.setVisibility(View.GONE);
		statusIcon.setVisibility(View.GONE);
		setAlpha(1.0f);

		switch (downloadState) {
			case HOLD:
				// Dimmed to 30% opacity to mark the item as held. Every other state keeps the
				// alpha of 1 set above.
				setAlpha(0.3f);
				// falls through to show the download icon
			case READY:
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(R.drawable.ic_download_action);
				break;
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
