/*
 * Shows the sections of a custom session in a RecyclerView and forwards taps, drag starts, swipes
 * and moves to an OnCustomSectionAction callback. The adapter works on the list passed in rather
 * than a copy, so removals in onItemDismiss change the caller's list too. Each row shows the
 * section type's name and its raw time number; delete, type and time taps report the holder's
 * position at click time together with the section bound to that row.
 */
package com.melraren.peace.meditations.home.custom.adapter;

import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.databinding.ItemCustomSectionBinding;
import com.melraren.peace.meditations.home.custom.model.CustomSection;
import com.melraren.peace.meditations.view.drag.ItemTouchHelperAdapter;

import java.util.List;

public class CustomSectionAdapter extends RecyclerView.Adapter<CustomSectionAdapter.ViewHolder> implements ItemTouchHelperAdapter {

    /**
     * Shared with the caller; the adapter never copies it.
     */
    private final List<CustomSection> sections;
    private final OnCustomSectionAction callback;

    public CustomSectionAdapter(List<CustomSection> sections, OnCustomSectionAction callback) {
        this.sections = sections;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        ItemCustomSectionBinding binding = ItemCustomSectionBinding.inflate(inflater, parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final CustomSection section = sections.get(position);
        holder.title.setText(section.getType().getName());
        holder.time.setText(String.valueOf(section.getTime().getTime()));
        // Listeners capture the section from bind time and read the position when clicked.
        holder.delete.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            // NO_POSITION is skipped because a holder that is being removed or not yet laid out
            // has no adapter position.
            if (callback != null && current != RecyclerView.NO_POSITION) {
                callback.onDelete(current, section);
            }
        });
        holder.reorder.setOnTouchListener((v, e) -> {
            if (e.getAction() == MotionEvent.ACTION_DOWN) {
                if (callback != null) {
                    // Reporting on ACTION_DOWN lets a drag start as soon as the handle is touched,
                    // and returning false leaves the event unconsumed.
                    callback.onDrag(holder);
                }
            }
            return false;
        });
        holder.title.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (callback != null && current != RecyclerView.NO_POSITION) {
                callback.onTypeEdit(current, section);
            }
        });
        holder.time.setOnClickListener(v -> {
            int current = holder.getAdapterPosition();
            if (callback != null && current != RecyclerView.NO_POSITION) {
                callback.onTimeEdit(current, section);
            }
        });
    }

    @Override
    public int getItemCount() {
        return sections.size();
    }

    @Override
    public void onItemDismiss(int adapterPosition) {
        // The item is removed from the shared list before notifying, so getItemCount already
        // matches the removal.
        sections.remove(adapterPosition);
        notifyItemRemoved(adapterPosition);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Only the views are moved here; the sections list keeps its order, and onOrderChanged
        // receives both positions.
        notifyItemMoved(fromPosition, toPosition);
        if (callback != null) {
            callback.onOrderChanged(fromPosition, toPosition);
        }
        return true;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView time;
        private final ImageView delete;
        private final ImageView reorder;

        ViewHolder(ItemCustomSectionBinding binding) {
            super(binding.getRoot());
            this.title = binding.itemCustomSectionName;
            this.time = binding.itemCustomSectionTime;
            this.delete = binding.itemCustomSectionDelete;
            this.reorder = binding.itemCustomSectionReorder;
        }
    }

    /**
     * Positions passed to these methods are adapter positions at the moment of the event, and the
     * adapter checks the callback for null before every call.
     */
    public interface OnCustomSectionAction {

        void onDelete(int position, CustomSection section);

        void onDrag(RecyclerView.ViewHolder holder);

        void onTypeEdit(int position, CustomSection section);

        void onTimeEdit(int position, CustomSection section);

        void onOrderChanged(int fromPosition, int toPosition);
    }
}
