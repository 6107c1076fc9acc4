/*
 * Shows the download header as either a plain title or, while a download runs, a line of progress
 * text with an indeterminate bar. Every constructor inflates the same layout and looks up its
 * three children. After that, updateState picks which children are visible from a DownloadUIState.
 * For the running state it also shows the title of the pack being downloaded.
 */
package com.melraren.peace.meditations.view.download;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;
import com.melraren.peace.meditations.utils.UIUtils;

public class HeaderView extends FrameLayout {

    private TextView headerText;
    private TextView progressText;
    private ProgressBar progress;

    public HeaderView(Context context) {
        super(context);
        attachView();
    }

    public HeaderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public HeaderView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_header, this, true);
        headerText = findViewById(R.id.header_title);
        progressText = findViewById(R.id.header_text);
        progress = findViewById(R.id.header_progress);
        // Bar colors are applied once here from the yellow and white resources; how each is used
        // is up to UIUtils.updateProgressBar.
        UIUtils.updateProgressBar(progress, ContextCompat.getColor(getContext(), R.color.yellow), ContextCompat.getColor(getContext(), R.color.white));
    }

    public void updateState(DownloadUIState state, @Nullable ProgressPack pack) {
        switch (state) {
            case PROGRESS:
                // Without a pack there is no title to show, so PROGRESS is ignored and the view
                // keeps whatever it showed before.
                if (pack == null) {
                    return;
                }
                headerText.setVisibility(GONE);

                progressText.setVisibility(VISIBLE);
                progressText.setText(pack.getTitle());

                progress.setVisibility(VISIBLE);
                // Indeterminate, so no byte counts are needed; only the pack title changes between
                // updates.
                progress.setIndeterminate(true);
                break;
            // Every state other than PROGRESS uses one look: the title is visible and the progress
            // text and bar are hidden.
            case HOLD:
            case READY:
            case FAILED:
            case COMPLETE:
                headerText.setVisibility(VISIBLE);

                progressText.setVisibility(GONE);
                progress.setVisibility(GONE);
                break;
        }
    }

}
