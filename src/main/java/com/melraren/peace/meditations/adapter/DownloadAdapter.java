/*
 * Shows downloads as an expandable two-level list, with master items as groups and their pack
 * items as children, built on the thoughtbot expandable RecyclerView library. Binding hands each
 * row to its holder's populate, which sets the title, shows the download state in a StatusView and
 * makes a tap on that view send a UI event with the state and the item. update is the path by
 * which download progress reaches the screen: it finds packs by uuid, changes the state of the
 * pack and of its master, then redraws the whole list. Expanding or collapsing a group writes the
 * flag to its master item and animates the arrow.
 */
package com.melraren.peace.meditations.adapter;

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
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.view.download.StatusView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public class DownloadAdapter extends ExpandableRecyclerViewAdapter<DownloadAdapter.MasterViewHolder, DownloadAdapter.PackViewHolder> {
    public DownloadAdapter(List<MasterDownloadItem> items) {
        super(items);
    }

    @Override
    public MasterViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_master, parent, false);
        return new MasterViewHolder(view);
    }

    @Override
    public PackViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_download_pack, parent, false);
        return new PackViewHolder(view);
    }

    @Override
    public void onBindChildViewHolder(PackViewHolder holder, int flatPosition, ExpandableGroup group, int childIndex) {
        // The group's items are cast to PackDownloadItem, so every child must be one.
        PackDownloadItem packItem = (PackDownloadItem) group.getItems().get(childIndex);
        holder.populate(packItem);
    }

    @Override
    public void onBindGroupViewHolder(MasterViewHolder holder, int flatPosition, ExpandableGroup group) {
        MasterDownloadItem item = (MasterDownloadItem) group;
        holder.populate(item);
    }

    /**
     * break leaves only the inner loop, so the search goes on through later masters, and a uuid
     * present under several masters updates each of them. The whole list is redrawn even when
     * nothing matched.
     */
    public void update(@NonNull String uuid, @NonNull DownloadUIState state) {
        Logger.i("Notify UI. State: " + state + ", Item: " + uuid);
        boolean exist = false;
        for (MasterDownloadItem masterItem : getItems()) {
            for (PackDownloadItem packItem : masterItem.getItems()) {
                if (packItem.getUuid().equals(uuid)) {
                    exist = true;
                    packItem.updateState(state);
                    masterItem.updateState(state);
                    break;
                }
            }
        }

        if (!exist) {
            Logger.e("Expected item was not found. UUID: " + uuid);
        }

        // A full refresh also rebinds the click listeners, which captured the state at bind time,
        // so later taps send the new state.
        notifyDataSetChanged();
    }

    public List<MasterDownloadItem> getItems() {
        // The cast relies on the groups being the MasterDownloadItem list given to the
        // constructor.
        return (List<MasterDownloadItem>) super.getGroups();
    }

    static class PackViewHolder extends ChildViewHolder {
        private TextView title;
        private StatusView statusView;

        PackViewHolder(@NonNull View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.download_pack_title);
            statusView = itemView.findViewById(R.id.download_pack_status);
        }

        private void populate(@NonNull PackDownloadItem item) {
            final DownloadUIState downloadState = item.getDownloadState();
            title.setText(item.getTitle());
            statusView.updateState(downloadState);
            // The state is read once per bind and captured by the listener; it changes only when
            // the row is bound again.
            statusView.setOnClickListener(v -> DownloadOfflineUtils.sendUIEvent(downloadState, item));
        }
    }

    public static class MasterViewHolder extends GroupViewHolder {
        private View icon;
        private TextView title;
        private ImageView arrow;
        private StatusView statusView;
        /**
         * Set by populate and used by expand and collapse, which therefore expect the holder to
         * have been bound first.
         */
        private MasterDownloadItem item;

        MasterViewHolder(@NonNull View itemView) {
            super(itemView);
            icon = itemView.findViewById(R.id.download_master_icon);
            title = itemView.findViewById(R.id.download_master_title);
            arrow = itemView.findViewById(R.id.download_master_arrow);
            statusView = itemView.findViewById(R.id.download_master_status);
        }

        private void populate(@NonNull MasterDownloadItem item) {
            this.item = item;
            final DownloadUIState downloadState = item.getDownloadState();
            icon.setBackground(item.getIcon());
            title.setText(item.getTitle());
            statusView.updateState(item.getDownloadState());
            statusView.setOnClickListener(v -> DownloadOfflineUtils.sendUIEvent(downloadState, item));
        }

        @Override
        public void expand() {
            // Records the expanded flag on the master item before animating the arrow.
            item.setExpanded(true);
            UIUtils.animateExpand(arrow);
        }

        @Override
        public void collapse() {
            item.setExpanded(false);
            UIUtils.animateCollapse(arrow);
        }
    }
}
