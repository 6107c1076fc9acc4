/*
 * Shows downloadable content as an expandable list: each MasterDownloadItem is a group row and its
 * PackDownloadItem children are the rows nested under it. The group and child view holders copy
 * title, icon and download state into their views and attach a click handler to the status view
 * that passes the state read at bind time to DownloadOfflineUtils.sendUIEvent. update finds a pack
 * by UUID, pushes the new state into the pack and its master, then redraws every row, so the click
 * handlers are rebound with the fresh state.
 */
package com.melraren.peace.meditations.download;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.download.offline.model.MasterDownloadItem;
import com.melraren.peace.meditations.download.offline.model.PackDownloadItem;
import com.melraren.peace.meditations.download.offline.utils.DownloadOfflineUtils;
import com.melraren.peace.meditations.download.view.DownloadStatusView;
import com.melraren.peace.meditations.utils.Logger;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class DownloadAdapter
        extends ExpandableRecyclerViewAdapter<DownloadAdapter.MasterViewHolder, DownloadAdapter.PackViewHolder> {

    /**
     * The list is kept by the library as its groups and is read back through getItems, so state
     * changes made in update show on the next bind.
     */
    public DownloadAdapter(@NonNull List<MasterDownloadItem> groups) {
        super(groups);
    }

    @NonNull
    @Override
    public DownloadAdapter.MasterViewHolder onCreateGroupViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View downloadView = layoutInflater.inflate(R.layout.item_download_master, parent, false);
        return new MasterViewHolder(downloadView);
    }

    @NonNull
    @Override
    public DownloadAdapter.PackViewHolder onCreateChildViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        View downloadView = layoutInflater.inflate(R.layout.item_download_pack, parent, false);
        return new PackViewHolder(downloadView);
    }

    @Override
    public void onBindChildViewHolder(DownloadAdapter.PackViewHolder holder, int flatPosition,
            ExpandableGroup group, int childIndex) {
        // Children are cast to PackDownloadItem, so each group's items must be that type.
        PackDownloadItem downloadChild = (PackDownloadItem) group.getItems().get(childIndex);
        holder.populate(downloadChild);
    }

    @Override
    public void onBindGroupViewHolder(DownloadAdapter.MasterViewHolder holder, int flatPosition,
            ExpandableGroup group) {
        holder.populate((MasterDownloadItem) group);
        // Holders are recycled, so the arrow angle is set on every bind: 180 degrees when the
        // group is open, 0 when closed.
        holder.arrow.setRotation(isGroupExpanded(group) ? 180.0f : 0.0f);
    }

    /**
     * Scans every master and its packs for a matching UUID and sets the new state on both the pack
     * and its parent master. A missing UUID is only logged, and the whole list is redrawn in
     * either case.
     */
    public void update(String uuid, DownloadUIState downloadState) {
        Logger.i("Notify UI. State: " + downloadState + ", Item: " + uuid);
        boolean wasUpdated = false;

        for (MasterDownloadItem masterDownloadItem : getItems()) {
            for (PackDownloadItem packDownloadItem : masterDownloadItem.getItems()) {
                if (packDownloadItem.getUuid().equals(uuid)) {
                    packDownloadItem.updateState(downloadState);
                    masterDownloadItem.updateState(downloadState);
                    wasUpdated = true;
                    // This stops only the scan of the current master's packs; the outer loop still
                    // visits the remaining masters.
                    break;
                }
            }
        }

        if (!wasUpdated) {
            Logger.e("Expected item was not found. UUID: " + uuid);
        }

        notifyDataSetChanged();
    }

    /**
     * The unchecked cast holds because the constructor only accepts a list of MasterDownloadItem.
     */
    public List<MasterDownloadItem> getItems() {
        return (List<MasterDownloadItem>) getGroups();
    }

    public static class MasterViewHolder extends GroupViewHolder {

        private final View icon;
        private final TextView title;
        private final ImageView arrow;
        private final DownloadStatusView downloadStatusView;

        MasterViewHolder(View view) {
            super(view);
            icon = view.findViewById(R.id.download_master_icon);
            title = view.findViewById(R.id.download_master_title);
            arrow = view.findViewById(R.id.download_master_arrow);
            downloadStatusView = view.findViewById(R.id.download_master_status);
        }

        private void populate(MasterDownloadItem masterItem) {
            DownloadUIState state = masterItem.getDownloadState();
            icon.setBackground(masterItem.getIcon());
            title.setText(masterItem.getTitle());
            downloadStatusView.updateState(masterItem.getDownloadState());
            // The state is captured when the row is bound, so a click sends the state the row last
            // showed, not the one at click time.
            downloadStatusView.setOnClickListener(v -> DownloadOfflineUtils.sendUIEvent(state, masterItem));
        }
    }

    static class PackViewHolder extends ChildViewHolder {

        private final TextView title;
        private final DownloadStatusView downloadStatusView;

        PackViewHolder(View view) {
            super(view);
            title = view.findViewById(R.id.download_pack_title);
            downloadStatusView = view.findViewById(R.id.download_pack_status);
        }

        private void populate(PackDownloadItem packItem) {
            DownloadUIState state = packItem.getDownloadState();
            title.setText(packItem.getTitle());
            downloadStatusView.updateState(packItem.getDownloadState());
            // As for groups, the click sends the state read when this row was bound.
            downloadStatusView.setOnClickListener(v -> DownloadOfflineUtils.sendUIEvent(state, packItem));
        }
    }
}
