/*
 * Groups a master's packs into an expandable list group and derives the master's download state
 * from its packs' states. invalidate() refreshes every pack against the download binder and audio
 * map, then recomputes the master state. updateState() ignores its argument and only recomputes,
 * so the master state follows its children. Items sort by order, falling back to the entity id.
 * Group data, uuid, state, colour and order are parceled, but the expanded flag is not.
 */
package com.melraren.peace.meditations.download.offline.model;

import android.graphics.drawable.Drawable;
import android.os.Parcel;
import android.os.Parcelable;

import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadBinderApi;
import com.melraren.peace.meditations.download.offline.utils.DownloadOfflineUtils;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.common.CircleColorDrawable;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.COMPLETE;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.FAILED;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.HOLD;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.PROGRESS;
import static com.melraren.peace.meditations.download.offline.model.DownloadUIState.READY;

/**
 * Expandable download group of a master with its packs.
 */
public class MasterDownloadItem extends ExpandableGroup<PackDownloadItem> implements BaseDownload, Parcelable, Comparable<MasterDownloadItem> {

    /**
     * Built from the master entity and handed to each pack as its master uuid during invalidate().
     */
    private final String uuid;
    private DownloadUIState downloadState;
    private final String statusColor;
    private final int order;
    /**
     * UI-only flag; it is not written to the parcel, so a restored item starts collapsed.
     */
    private transient boolean expanded;

    public MasterDownloadItem(Master entity) {
        super(entity.getName(), buildDownloadPacks(entity));

        this.uuid = DownloadOfflineUtils.createUniqueId(entity);
        // A placeholder until invalidate() runs against the binder; the packs have no state before
        // that.
        this.downloadState = HOLD;
        this.statusColor = entity.getStatusColor();
        // Example: order 0 with id 7 gives the sort key 7, while order 3 keeps 3, so masters
        // without a positive order can interleave with ordered ones.
        this.order = entity.getOrder() > 0 ? entity.getOrder() : entity.getId();
    }

    /**
     * Each pack receives this master's uuid and a prefix made of the given prefix, a space and the
     * master title. For example, "Downloading" and "Calm" give "Downloading Calm".
     */
    public void invalidate(String prefix, DownloadBinderApi downloadBinder, Map<String, AudioInfo> audioMap) {
        for (final PackDownloadItem downloadPack : getItems()) {
            downloadPack.update(downloadBinder, uuid, prefix + " " + getTitle(), audioMap);
        }
        invalidateDownloadState();
    }

    /**
     * The passed state is ignored: the master always recomputes from its packs, so pack states
     * must be set before this is called.
     */
    @Override
    public void updateState(DownloadUIState state) {
        invalidateDownloadState();
    }

    @Override
    public String getUuid() {
        return uuid;
    }

    @Override
    public DownloadUIState getDownloadState() {
        return downloadState;
    }

    public Drawable getIcon() {
        return new CircleColorDrawable(UiUtils.parseColor(statusColor));
    }

    public void setExpanded(boolean expanded) {
        this.expanded = expanded;
    }

    public boolean isExpanded() {
        return expanded;
    }

    @Override
    public boolean isMaster() {
        return true;
    }

    /**
     * Counts pack states and availability in a single pass, then takes the first rule that
     * matches. PROGRESS applies when every available pack that is not complete is in progress,
     * COMPLETE when all packs are complete, HOLD when each pack is unavailable or complete, and
     * READY when any pack is ready. If no rule matches, the previous state is kept. The failed
     * count is used only by the override below.
     */
    private void invalidateDownloadState() {
        final int allPacks = getItems().size();
        int failed = 0;
        int processing = 0;
        int completed = 0;
        int available = 0;
        int onHold = 0;
        int ready = 0;
        for (final PackDownloadItem downloadPack : getItems()) {
            final DownloadUIState state = downloadPack.getDownloadState();
            if (state == PROGRESS) {
                processing++;
            } else if (state == COMPLETE) {
                completed++;
            } else if (state == READY) {
                ready++;
            } else if (state == FAILED) {
                failed++;
            }

            // Availability is counted separately from state, so an unavailable pack in any state
            // adds to onHold.
            if (downloadPack.isAvailableDownload()) {
                available++;
            } else {
                onHold++;
            }
        }
        // Example: 4 packs with 1 unavailable, 1 complete and 2 in progress gives available 3, and
        // 3 - 1 == 2, so PROGRESS. If one of those two were READY instead, 3 - 1 != 1, no later
        // rule matches until READY, and that is chosen.
        if (available > 0 && processing > 0 && (available - completed) == processing) {
            downloadState = PROGRESS;
        } else if (completed == allPacks) {
            downloadState = COMPLETE;
        } else if (onHold == allPacks || (completed + onHold) == allPacks) {
            downloadState = HOLD;
        } else if (ready > 0) {
            downloadState = READY;
        }

        if (downloadState != HOLD && failed > 0) {
            //Any failed pack marks the master as failed unless it is on hold.
            downloadState = FAILED;
        }
        Logger.i("Update. Available: %1d, Ready: %2d, Completed: %3d, Progress: %4d, Phantom: %5d, Failed: %6d, Status: %s", available, ready, completed, processing, onHold, failed, downloadState.name());
    }

    /**
     * The created items hold only their Pack and empty lists; uuid, title and state stay unset
     * until invalidate() calls update on each.
     */
    private static List<PackDownloadItem> buildDownloadPacks(Master entity) {
        final List<PackDownloadItem> packs = new LinkedList<>();
        for (Pack pack : entity.getPacks()) {
            packs.add(new PackDownloadItem(pack));
        }
        return packs;
    }

    ///////////////////////////////////
    ///           Sorting           ///
    ///////////////////////////////////

    @Override
    public int compareTo(MasterDownloadItem pack) {
        // Ascending by order; equal keys compare as equal.
        return Integer.compare(order, pack.order);
    }

    ///////////////////////////////////
    ///             Parcel          ///
    ///////////////////////////////////

    private MasterDownloadItem(Parcel in) {
        // Reads must mirror writeToParcel: group data first, then uuid, state, colour and order.
        super(in);
        this.uuid = in.readString();
        // The state was stored with writeValue as a Serializable enum and is cast back here.
        this.downloadState = (DownloadUIState) in.readValue(DownloadUIState.class.getClassLoader());
        this.statusColor = in.readString();
        this.order = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(uuid);
        dest.writeValue(downloadState);
        dest.writeString(statusColor);
        dest.writeInt(order);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<MasterDownloadItem> CREATOR = new Creator<MasterDownloadItem>() {
        @Override
        public MasterDownloadItem createFromParcel(Parcel in) {
            return new MasterDownloadItem(in);
        }

        @Override
        public MasterDownloadItem[] newArray(int size) {
            return new MasterDownloadItem[size];
        }
    };
}
