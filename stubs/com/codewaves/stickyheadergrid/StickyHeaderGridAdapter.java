// Stand-in for codewaves stickyheadergrid's StickyHeaderGridAdapter, on androidx RecyclerView: a list
// of sections, each a header followed by its items. Headers get view type (header type * 2) and items
// view type 1, so a layout manager can tell them apart and let headers span the row.
package com.codewaves.stickyheadergrid;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public abstract class StickyHeaderGridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private static final int TYPE_ITEM = 1;

    public abstract int getSectionCount();

    public abstract int getSectionItemCount(int section);

    public abstract HeaderViewHolder onCreateHeaderViewHolder(ViewGroup parent, int headerType);

    public abstract ItemViewHolder onCreateItemViewHolder(ViewGroup parent, int itemType);

    public abstract void onBindHeaderViewHolder(HeaderViewHolder viewHolder, int section);

    public abstract void onBindItemViewHolder(ItemViewHolder viewHolder, int section, int position);

    public int getSectionHeaderViewType(int section) {
        return 0;
    }

    @Override
    public int getItemCount() {
        int count = 0;
        for (int section = 0; section < getSectionCount(); section++) {
            count += 1 + getSectionItemCount(section);
        }
        return count;
    }

    @Override
    public int getItemViewType(int position) {
        int[] at = locate(position);
        return at[1] < 0 ? getSectionHeaderViewType(at[0]) * 2 : TYPE_ITEM;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return viewType == TYPE_ITEM
                ? onCreateItemViewHolder(parent, 0)
                : onCreateHeaderViewHolder(parent, viewType / 2);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        int[] at = locate(position);
        if (at[1] < 0) onBindHeaderViewHolder((HeaderViewHolder) holder, at[0]);
        else onBindItemViewHolder((ItemViewHolder) holder, at[0], at[1]);
    }

    /**
     * The section of a list position and the item's place in it, -1 for the section's header.
     */
    private int[] locate(int position) {
        int section = 0;
        int size;
        while (position >= (size = 1 + getSectionItemCount(section))) {
            position -= size;
            section++;
        }
        return new int[]{section, position - 1};
    }

    public static class HeaderViewHolder extends RecyclerView.ViewHolder {
        public HeaderViewHolder(View itemView) {
            super(itemView);
        }
    }

    public static class ItemViewHolder extends RecyclerView.ViewHolder {
        public ItemViewHolder(View itemView) {
            super(itemView);
        }
    }
}
