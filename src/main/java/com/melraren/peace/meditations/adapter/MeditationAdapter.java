/*
 * Shows a list of Master objects as a sticky-header grid: each Master is one section, and each
 * Pack in that Master's pack list is one grid cell under it. Section and item counts are read from
 * the masters list and each master's packs, so the section and position passed to the bind
 * callbacks index those same lists. Headers show the master's name, completion text, header image
 * and icon. Cells get the fixed pixel height passed to the constructor, the master's colour, a
 * progress bar and an optional badge. A tap opens the pack through SessionState unless the
 * double-tap guard rejects it.
 */
package com.melraren.peace.meditations.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.codewaves.stickyheadergrid.StickyHeaderGridAdapter;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.control.SessionState;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;
import java.util.Locale;

public class MeditationAdapter extends StickyHeaderGridAdapter implements DoubleTapHandler {

    /**
     * Sections in display order: section i in every callback is masters.get(i). The constructor
     * stores the caller's list reference.
     */
    private List<Master> masters;
    /**
     * Pixel height forced onto every pack cell on bind, and also the base for the badge size.
     */
    private int size;


    public MeditationAdapter(List<Master> packs, int size) {
        this.masters = packs;
        this.size = size;
    }

    @Override
    public int getSectionCount() {
        return masters.size();
    }

    @Override
    public int getSectionItemCount(int section) {
        return masters.get(section).getPacks().size();
    }

    @Override
    public HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_header, parent, false);
        return new MasterViewHolder(view);
    }

    @Override
    public ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_pack, parent, false);
        return new PackViewHolder(view);
    }


    @Override
    public void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section) {
        MasterViewHolder holder = (MasterViewHolder) viewHolder;
        // The header image and icon come from the ImageLoaderApi service, looked up on each bind,
        // with paths built from a folder name plus the master's file name.
        Master master = masters.get(section);
        holder.title.setText(master.getName());
        holder.complete.setText(UIUtils.prepareComplete(master));
        AppServices.get(ImageLoaderApi.class).loadImage(holder.background, AppUtils.resourcePath("MasterHeader", master.getHeaderImage()));
        AppServices.get(ImageLoaderApi.class).loadImage(holder.icon, AppUtils.resourcePath("MasterIcon", master.getSectionIcon()));
    }

    @Override
    public void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position) {
        // Runs first on every bind, so a recycled cell always takes the fixed height whatever its
        // layout file says; it edits the existing LayoutParams in place.
        viewHolder.itemView.getLayoutParams().height = size;

        PackViewHolder holder = (PackViewHolder) viewHolder;
        Master master = masters.get(section);
        Pack pack = master.getPacks().get(position);

        holder.background.setCardBackgroundColor(UIUtils.parseColor(master.getStatusColour()));
        // Cells with unlocks get a square badge of size / 2.5 rounded, e.g. size 250 gives 100 px.
        // Otherwise the bitmap is cleared, because a recycled holder would still show the badge of
        // the pack it held before.
        if (pack.hasUnlocks()) {
            int imageSize = Math.round(size / 2.5f);
            holder.newImage.getLayoutParams().width = imageSize;
            holder.newImage.getLayoutParams().height = imageSize;
            AppServices.get(ImageLoaderApi.class).loadImage(holder.newImage, AppUtils.resolveNewPath(master.getNewItem()));
        } else {
            holder.newImage.setImageBitmap(null);
        }
        holder.title.setText(pack.getTitle());
        holder.subtitle.setText(pack.getSubtitle());
        int sessionSize = pack.getSessions().size();
        holder.sessions.setText(String.format(Locale.getDefault(), holder.sessions.getResources().getString(R.string.sessions_count), sessionSize));
        // Max is set before progress because ProgressBar clamps progress to the current max. For
        // example, with a stale max of 5, a progress of 8 set first would be cut to 5. In the
        // right order, 3 completed of 10 sessions fills 30 %.
        UIUtils.updateProgressBar(holder.progress, UIUtils.parseColor(master.getStatusColour()));
        holder.progress.setMax(sessionSize);
        holder.progress.setProgress(pack.getPackCompletedSessions());
        AppServices.get(ImageLoaderApi.class).loadImage(holder.indicator, AppUtils.resourcePath("MasterSectionPlay", master.getSectionPlay()));


        // The listener is replaced on each bind and captures this bind's holder and pack. It
        // clears the badge at once, then opens the pack with only the pack set in SessionState
        // (master and session are null) and the OPEN_PACK call.
        holder.itemView.setOnClickListener(view -> {
            if (isMultiTapDisallowed()) {
                return;
            }
            holder.newImage.setImageBitmap(null);
            new SessionState(null, pack, null).open(HomeBus.Call.OPEN_PACK, false);
        });
    }

    public static class PackViewHolder extends ItemViewHolder {
        CardView background;
        ImageView newImage;
        ImageView indicator;
        TextView title;
        TextView subtitle;
        TextView sessions;
        ProgressBar progress;

        PackViewHolder(View itemView) {
            super(itemView);
            background = itemView.findViewById(R.id.pack_outer_card);
            newImage = itemView.findViewById(R.id.pack_new);
            title = itemView.findViewById(R.id.pack_title);
            subtitle = itemView.findViewById(R.id.pack_subtitle);
            sessions = itemView.findViewById(R.id.pack_sessions);
            indicator = itemView.findViewById(R.id.pack_indicator);
            progress = itemView.findViewById(R.id.pack_progress);
            // Makes the bar inert: not clickable or focusable, silent, and its touch listener
            // returns true, so every touch on it is consumed there.
            progress.setClickable(false);
            progress.setFocusable(false);
            progress.setSoundEffectsEnabled(false);
            progress.setOnTouchListener((v, event) -> true);
        }
    }

    public static class MasterViewHolder extends HeaderViewHolder {
        TextView title;
        TextView complete;
        ImageView background;
        ImageView icon;

        MasterViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.header_title);
            complete = itemView.findViewById(R.id.header_completed);
            background = itemView.findViewById(R.id.header_background);
            icon = itemView.findViewById(R.id.header_icon);
        }
    }
}
