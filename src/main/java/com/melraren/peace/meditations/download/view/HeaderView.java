/*
 * Custom header for a download screen that inflates its own layout and switches between a title
 * line and an indeterminate progress row according to a DownloadUIState. Every constructor runs
 * attachView, so the child views are bound before updateState can be called. Callers pass a
 * ProgressPack for the PROGRESS state, and its title replaces the header text.
 */
package com.melraren.peace.meditations.download.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;
import com.melraren.peace.meditations.utils.UiUtils;

public class HeaderView extends FrameLayout {

	private TextView
			headerText,
			progressText;

	private ProgressBar progress;

	public HeaderView(Context context) {
		super(context);
		attachView();
	}

	public HeaderView(Context context, AttributeSet attrs) {
		super(context, attrs);
		attachView();
	}

	public HeaderView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		attachView();
	}

	/**
	 * Inflating with attachToRoot set to true makes the layout's children children of this
	 * FrameLayout, which is why findViewById on this works right afterwards. The progress bar is
	 * then tinted with the accent colour over the base background.
	 */
	private void attachView() {
		LayoutInflater
				.from(getContext())
				.inflate(R.layout.layout_download_header, this, true);

		headerText = this.findViewById(R.id.download_header_title);
		progressText = this.findViewById(R.id.download_header_text);
		progress = this.findViewById(R.id.download_header_progress);
		UiUtils.updateProgressBar(
				progress,
				ContextCompat.getColor(getContext(), R.color.accent),
				ContextCompat.getColor(getContext(), R.color.base_background));
	}

	public void updateState(DownloadUIState downloadState, ProgressPack progressPack) {
		switch (downloadState) {
			case HOLD:
			case READY:
				headerText.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				break;

			case COMPLETE:
			case FAILED:
				headerText.setVisibility(View.VISIBLE);
				progressText.setVisibility(View.GONE);
				progress.setVisibility(View.GONE);
				break;

			case PROGRESS:
				// Without a pack there is no title to show, so the views keep whatever visibility
				// the previous state left them in.
				if (progressPack == null) {
					return;
				}
				headerText.setVisibility(View.GONE);
				progressText.setVisibility(View.VISIBLE);
				progressText.setText(progressPack.title());
				progress.setVisibility(View.VISIBLE);
				// Progress is shown as a spinner only, so no percentage is read from the pack.
				progress.setIndeterminate(true);
				break;
		}
	}
}
