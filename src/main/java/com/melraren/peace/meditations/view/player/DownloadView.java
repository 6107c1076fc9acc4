/*
 * Shows download progress for a pack as a bar tinted with the pack's color, plus a loading image
 * fetched through the image loader service. The bar only displays progress: touches are consumed
 * and clicks, focus and sound effects are turned off. passData sets the color and image, and
 * refresh and updateProgress drive the bar. startRoll and stopRoll flip a flag and post or cancel
 * the update runnable on the handler made at construction.
 */
package com.melraren.peace.meditations.view.player;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.Collections;
import java.util.List;

public class DownloadView extends LinearLayout {

    private Handler handler;

    private ProgressBar downloadProgress;
    private ImageView icon;
    private Runnable update;
    /**
     * Guards startRoll and stopRoll so repeated calls neither post the runnable twice nor try to
     * remove it when nothing was posted.
     */
    private boolean roll = false;
    private int iterator = 0;

    public DownloadView(Context context) {
        super(context);
        attachView();
    }

    public DownloadView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attachView();
    }

    public DownloadView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        attachView();
    }

    private void attachView() {
        // The no-argument Handler binds to the looper of the thread that builds the view, so
        // posted work runs on that thread.
        handler = new Handler();

        setOrientation(VERTICAL);

        LayoutInflater.from(getContext()).inflate(R.layout.layout_download_view, this, true);

        downloadProgress = findViewById(R.id.download_progress);
        icon = findViewById(R.id.download_icon);

        downloadProgress.setClickable(false);
        downloadProgress.setFocusable(false);
        downloadProgress.setSoundEffectsEnabled(false);
        // Returning true consumes every touch event before the bar can react to it.
        downloadProgress.setOnTouchListener((view, motionEvent) -> true);
    }

    public void passData(Pack pack, String color, List<String> images) {
        // Shuffles the caller's list in place, so the list must be modifiable or
        // Collections.shuffle throws UnsupportedOperationException.
        Collections.shuffle(images);
        UIUtils.updateProgressBar(downloadProgress, UIUtils.parseColor(color));

        // The image path is built from the pack's loading name under the SessionLoad resource
        // group, and the image fades in.
        AppServices.get(ImageLoaderApi.class).loadImage(icon, AppUtils.resourcePath("SessionLoad", pack.getLoading()),
                new ImageLoaderApi.BaseEffect[]{ImageLoaderApi.Effect.FADE});
    }

    public void refresh() {
        // A max of 0 with progress 0 leaves the bar empty until the next updateProgress call.
        downloadProgress.setMax(0);
        downloadProgress.setProgress(0);
    }

    public void updateProgress(int downloadedSize, int totalSize) {
        // A total of -1 means the size is unknown, so progress is measured against 100. With that
        // max, 40 shows as 40% and anything at or above 100 fills the bar. A known total of 200
        // with 40 downloaded shows 20%.
        downloadProgress.setMax(totalSize == -1? 100: totalSize);
        downloadProgress.setProgress(downloadedSize);
    }

    public void startRoll() {
        if (roll) {
            return;
        }

        roll = true;
        if (handler != null) {
            // Posted once after 300 ms; the roll flag stops a second start from posting again.
            handler.postDelayed(update, 300);
        }
    }

    public void stopRoll() {
        if (!roll) {
            return;
        }

        roll = false;
        if (handler != null) {
            handler.removeCallbacks(update);
        }
    }
}
