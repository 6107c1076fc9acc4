// Stand-in for thoughtbot expandablerecyclerview's ExpandableRecyclerViewAdapter, on androidx
// RecyclerView: each group is a row (view type 2) followed, while it is expanded, by a row per child
// (view type 1). Groups start collapsed; a click on a group row toggles it.
package com.thoughtbot.expandablerecyclerview;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final String EXPAND_STATE_MAP = "expandable_recyclerview_adapter_expand_state_map";
    private static final int TYPE_CHILD = 1;
    private static final int TYPE_GROUP = 2;

    private final List<? extends ExpandableGroup> groups;
    private boolean[] expanded;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.groups = groups;
        expanded = new boolean[groups.size()];
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);

    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public List<? extends ExpandableGroup> getGroups() {
        return groups;
    }

    public boolean isGroupExpanded(ExpandableGroup group) {
        return expanded[groups.indexOf(group)];
    }

    public void toggleGroup(ExpandableGroup group) {
        int index = groups.indexOf(group);
        int flatPosition = 0;
        for (int i = 0; i < index; i++) flatPosition += size(i);
        expanded[index] = !expanded[index];
        if (expanded[index]) onGroupExpanded(flatPosition + 1, group.getItemCount());
        else onGroupCollapsed(flatPosition + 1, group.getItemCount());
    }

    /**
     * Inserts the group's children after its row and rebinds the row.
     */
    public void onGroupExpanded(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        notifyItemRangeInserted(positionStart, itemCount);
    }

    /**
     * Removes the group's children after its row and rebinds the row.
     */
    public void onGroupCollapsed(int positionStart, int itemCount) {
        notifyItemChanged(positionStart - 1);
        notifyItemRangeRemoved(positionStart, itemCount);
    }

    /**
     * Stores the expanded flags, one per group.
     */
    public void onSaveInstanceState(Bundle outState) {
        outState.putBooleanArray(EXPAND_STATE_MAP, expanded.clone());
    }

    public void onRestoreInstanceState(Bundle savedInstanceState) {
        boolean[] saved = savedInstanceState.getBooleanArray(EXPAND_STATE_MAP);
        if (saved == null) return;
        System.arraycopy(saved, 0, expanded, 0, Math.min(saved.length, expanded.length));
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int i = 0; i < groups.size(); i++) count += size(i);
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        return locate(position)[1] < 0 ? TYPE_GROUP : TYPE_CHILD;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_CHILD) return onCreateChildViewHolder(parent, viewType);
        GVH holder = onCreateGroupViewHolder(parent, viewType);
        holder.itemView.setOnClickListener(v -> {
            int position = holder.getBindingAdapterPosition();
            if (position == RecyclerView.NO_POSITION) return;
            ExpandableGroup group = groups.get(locate(position)[0]);
            toggleGroup(group);
            if (isGroupExpanded(group)) holder.expand();
            else holder.collapse();
        });
        return holder;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        ExpandableGroup group = groups.get(at[0]);
        if (at[1] < 0) onBindGroupViewHolder((GVH) holder, position, group);
        else onBindChildViewHolder((CVH) holder, position, group, at[1]);
    }

    /**
     * Rows the group takes: its own, plus its children while expanded.
     */
    private int size(int group) {
        return 1 + (expanded[group] ? groups.get(group).getItemCount() : 0);
    }

    /**
     * The group of a list position and the child's index in it, -1 for the group's own row.
     */
    private int[] locate(int position) {
        int group = 0;
        while (position >= size(group)) position -= size(group++);
        return new int[]{group, position - 1};
    }
}
