/*
 * A RecyclerView adapter that shows favourite entries, each with a title, a subtitle, an icon
 * tinted by status and an optional comment. Rows have three states: normal, a list-wide edit mode
 * that shows delete and drag handles, and a per-row comment editor turned on by the entity's
 * single-edit flag. Every user action goes out through OnFavouritesAction. The adapter itself only
 * removes rows on dismiss and writes edited comment text into the entity.
 */
package com.melraren.peace.meditations.home.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ItemFavouriteBinding;
import com.melraren.peace.meditations.home.model.FavouriteEntity;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.drag.ItemTouchHelperAdapter;

import java.util.List;

public class FavouritesAdapter extends RecyclerView.Adapter<FavouritesAdapter.ViewHolder> implements ItemTouchHelperAdapter {
    /**
     * Held by reference. onItemDismiss removes from this same list, so the caller sees the
     * removal.
     */
    private final List<FavouriteEntity> favourites;
    private final OnFavouritesAction callback;
    /**
     * List-wide flag. When true it shows the delete and reorder handles, hides the edit button,
     * blocks the per-row comment editor and ignores taps that would open the item.
     */
    private boolean isEditMode;

    public FavouritesAdapter(List<FavouriteEntity> favourites, OnFavouritesAction callback) {
        this.favourites = favourites;
        this.callback = callback;
    }

    public void setEditMode(boolean editMode) {
        isEditMode = editMode;
        // A full refresh is needed because the flag changes the visibility of every row.
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public FavouritesAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemFavouriteBinding binding = ItemFavouriteBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        FavouriteEntity fEntity = favourites.get(position);

        Context ctx = holder.itemView.getContext();
        holder.title.setText(fEntity.getTitle(ctx));
        holder.subTitle.setText(fEntity.getSubTitle(ctx));
        holder.subTitle.setVisibility(fEntity.isNotAvailable() ? View.GONE : View.VISIBLE);
        Drawable background = ContextCompat.getDrawable(ctx, R.drawable.shape_ind_square);
        UiUtils.correctColor(background, fEntity.getStatusColor(ctx));
        holder.icon.setBackground(background);

        // INVISIBLE rather than GONE keeps the handles' space, so the row layout does not shift
        // when edit mode toggles.
        holder.delete.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
        holder.reorder.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);

        String comment = fEntity.getFavourite().getComment();
        holder.commentTxt.setText(comment);
        holder.commentEdit.setText(comment);

        holder.edit.setVisibility(isEditMode || fEntity.isSingleEdit() ? View.INVISIBLE : View.VISIBLE);
        // The comment editor only shows outside edit mode. For example, isEditMode false with
        // isSingleEdit true shows the editor and done button and hides the comment text, the icons
        // and the edit button.
        boolean singleEdit = !isEditMode && fEntity.isSingleEdit();
        // The comment text is also hidden when the comment is null or empty.
        holder.commentTxt.setVisibility(singleEdit || TextUtils.isEmpty(comment) ? View.GONE : View.VISIBLE);
        holder.commentEdit.setVisibility(singleEdit ? View.VISIBLE : View.GONE);
        holder.commentDone.setVisibility(singleEdit ? View.VISIBLE : View.GONE);
        holder.icons.setVisibility(singleEdit ? View.GONE : View.VISIBLE);

        // DONE saves and is consumed. NEXT returns false so default focus handling runs. Any other
        // action is consumed and does nothing.
        holder.commentEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                // position and comment were captured at bind time, so comment is the text before
                // editing and is used for the change check.
                onDone(holder.commentEdit.getEditableText(), position, comment, fEntity);
                return true;
            }
            return actionId != EditorInfo.IME_ACTION_NEXT;
        });

        holder.delete.setOnClickListener(view -> {
            // The live adapter position is read at click time because the row may have moved or
            // been removed since binding. NO_POSITION skips the callback.
            int currentPosition = holder.getAdapterPosition();
            if (callback != null && currentPosition != RecyclerView.NO_POSITION) {
                callback.onDelete(currentPosition, fEntity);
            }
        });

        holder.reorder.setOnTouchListener((view, motionEvent) -> {
            if (motionEvent.getAction() == MotionEvent.ACTION_DOWN && callback != null) {
                callback.onDrag(holder);
            }
            // Returning false leaves the touch to normal handling after the drag has been
            // requested.
            return false;
        });

        holder.edit.setOnClickListener(view -> {
            if (callback != null) {
                // Unlike delete, this passes the position captured at bind time.
                callback.onSingleEdit(position, fEntity);
            }
        });

        holder.commentDone.setOnClickListener(view -> {
            onDone(holder.commentEdit.getEditableText(), position, comment, fEntity);
        });

        holder.itemView.setOnClickListener(view -> {
            // Opening only happens for available entries outside edit mode.
            if (!fEntity.isNotAvailable() && !isEditMode && callback != null) {
                callback.onOpen(fEntity);
            }
        });
    }

    /**
     * The entity is updated before the callback, so the listener receives it already holding the
     * new comment.
     */
    private void onDone(Editable editable, int position, String comment, FavouriteEntity fEntity) {
        String comment1 = editable.toString();
        fEntity.getFavourite().setComment(comment1);
        if (callback != null) {
            callback.onSingleSave(position, fEntity, isDiffComment(comment, comment1));
        }
    }

    /**
     * Returns true when a comment goes from empty to non-empty, from non-empty to empty, or
     * differs after trimming and ignoring case. For example, "Calm " against "calm" gives false,
     * null against "x" gives true, and null against "" gives false.
     */
    private boolean isDiffComment(String comment, String comment1) {
        boolean clear = TextUtils.isEmpty(comment) && !TextUtils.isEmpty(comment1);
        boolean remove = !TextUtils.isEmpty(comment) && TextUtils.isEmpty(comment1);
        boolean change = comment != null && comment1 != null && !comment.trim().equalsIgnoreCase(comment1.trim());
        return clear || remove || change;
    }

    @Override
    public int getItemCount() {
        return favourites.size();
    }

    @Override
    public void onItemDismiss(int position) {
        favourites.remove(position);
        notifyItemRemoved(position);
    }

    @Override
    public boolean onItemMove(int fromPosition, int toPosition) {
        // Every move is accepted. The positions are reported both to the view and to the callback.
        notifyItemMoved(fromPosition, toPosition);
        if (callback != null) {
            callback.onOrderChanged(fromPosition, toPosition);
        }
        return true;
    }

    /**
     * onDelete gets the position read at click time, while onSingleEdit and onSingleSave get the
     * position from bind time.
     */
    public interface OnFavouritesAction {
        void onDelete(int position, FavouriteEntity favourite);

        void onOpen(FavouriteEntity favourite);

        void onDrag(RecyclerView.ViewHolder holder);

        void onSingleSave(int position, FavouriteEntity fEntity, boolean diffComment);

        void onSingleEdit(int position, FavouriteEntity fEntity);

        void onOrderChanged(int fromPos, int toPos);
    }

    /**
     * Caches the binding's views once, so binding a row does no view lookups.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView icon;
        private final TextView title;
        private final TextView subTitle;
        private final ImageView delete;
        private final ImageView reorder;
        private final ImageView edit;
        private final TextView commentTxt;
        private final TextView commentEdit;
        private final ImageView commentDone;
        private final View icons;

        ViewHolder(@NonNull ItemFavouriteBinding binding) {
            super(binding.getRoot());

            this.icon = binding.itemFavouriteIcon;
            this.title = binding.itemFavouriteTitle;
            this.subTitle = binding.itemFavouriteSubTitle;
            this.delete = binding.itemFavouriteDelete;
            this.reorder = binding.itemFavouriteReorder;
            this.edit = binding.itemFavouriteEdit;
            this.commentTxt = binding.itemFavouriteComment;
            this.commentEdit = binding.itemFavouriteCommentEdit;
            this.commentDone = binding.itemFavouriteCommentDone;
            this.icons = binding.itemFavouriteIcons;
        }
    }
}
