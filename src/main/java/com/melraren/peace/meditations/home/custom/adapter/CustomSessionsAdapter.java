/*
 * Shows the user's custom sessions in a RecyclerView, together with an "add" row for any entity
 * flagged as add or carrying no session. Taps are passed to an OnCustomSessionAction callback. The
 * isEditMode flag decides whether a session row shows its delete and edit icons or its open icon,
 * and whether tapping the row opens it. setEditMode and listDeleted change shared state and then
 * rebind every row.
 */
package com.melraren.peace.meditations.home.custom.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.databinding.ItemCustomSessionBinding;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.utils.Logger;

import java.util.List;

public class CustomSessionsAdapter extends RecyclerView.Adapter<CustomSessionsAdapter.ViewHolder> {

  /**
   * The caller's list is kept as the same object, so removals made in listDeleted also appear in
   * the caller's list.
   */
  private final List<CustomSessionEntity> entities;
  private final OnCustomSessionAction callback;
  /**
   * Starts as false, so rows first show the open icon and tapping a row opens its session.
   */
  private boolean isEditMode;

  public CustomSessionsAdapter(
      List<CustomSessionEntity> entities,
      OnCustomSessionAction callback) {
    this.entities = entities;
    this.callback = callback;
  }

  public void setEditMode(boolean isEditMode) {
    this.isEditMode = isEditMode;
    // Every visible row's icons depend on this flag, so all rows are rebound rather than one.
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    return new ViewHolder(ItemCustomSessionBinding.inflate(
        LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    CustomSessionEntity entity = entities.get(position);
    CustomSession customSession = entity.getCustomSession();
    // An add row is also used when the session is missing, so a null session never reaches getName
    // below.
    if (entity.isAdd() || customSession == null) {
      holder.title.setText(R.string.create_new_session);
      holder.add.setVisibility(View.VISIBLE);
      // INVISIBLE rather than GONE keeps each icon's space, so rows keep the same layout in both
      // modes.
      holder.open.setVisibility(View.INVISIBLE);
      holder.delete.setVisibility(View.INVISIBLE);
      holder.edit.setVisibility(View.INVISIBLE);
      // Listeners are set again on every bind because holders are recycled and may still carry the
      // previous row's listener.
      holder.itemView.setOnClickListener(v -> {
        if (callback != null) {
          callback.onAdd();
        }
      });
    } else {
      holder.title.setText(customSession.getName());
      holder.delete.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
      holder.edit.setVisibility(isEditMode ? View.VISIBLE : View.INVISIBLE);
      holder.open.setVisibility(isEditMode ? View.INVISIBLE : View.VISIBLE);
      holder.add.setVisibility(View.INVISIBLE);
      holder.delete.setOnClickListener(v -> {
        if (callback != null) {
          // The position is captured when the row is bound; listDeleted and setEditMode rebind all
          // rows, which refreshes it.
          callback.onDelete(position, entity);
        }
      });
      holder.edit.setOnClickListener(v -> {
        if (callback != null) {
          callback.onEdit(position, entity);
        }
      });
      holder.itemView.setOnClickListener(v -> {
        // The flag is read when the tap happens, not when the row is bound, so a mode change takes
        // effect even before the rebind.
        if (!isEditMode && callback != null) {
          callback.onOpen(entity);
        }
      });
    }
  }

  public void listDeleted(List<CustomSessionEntity> deletedSessions) {
    // removeAll drops every element that equals any of the given entities, duplicates included,
    // using CustomSessionEntity.equals.
    entities.removeAll(deletedSessions);
    notifyDataSetChanged();
    Logger.i("Deletion state updated. Deleted: %d. Left: %d", deletedSessions.size(), entities.size());
  }

  @Override
  public int getItemCount() {
    return entities.size();
  }

  /**
   * Holds each row's views once, taken from the generated binding, so binding a row needs no view
   * lookups.
   */
  public static class ViewHolder extends RecyclerView.ViewHolder {

    private final TextView title;
    private final ImageView delete;
    private final ImageView open;
    private final ImageView edit;
    private final ImageView add;

    ViewHolder(@NonNull ItemCustomSessionBinding view) {
      super(view.getRoot());
      title = view.itemCustomTitle;
      delete = view.itemCustomDelete;
      open = view.itemCustomOpen;
      edit = view.itemCustomEdit;
      add = view.itemCustomAdd;
    }
  }

  public interface OnCustomSessionAction {

    void onDelete(int position, CustomSessionEntity entity);

    void onEdit(int position, CustomSessionEntity entity);

    void onOpen(CustomSessionEntity entity);

    void onAdd();
  }
}
