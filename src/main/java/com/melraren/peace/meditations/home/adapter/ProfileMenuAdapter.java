/*
 * Shows a flat list of ProfileMenu entries, one row per entry, each built through view binding
 * with an icon and a title. Tapping a row passes that entry to the OnProfileMenuAction callback.
 * If the callback is null, taps do nothing.
 */
package com.melraren.peace.meditations.home.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.databinding.ItemProfileMenuBinding;
import com.melraren.peace.meditations.home.model.ProfileMenu;

import java.util.List;

public class ProfileMenuAdapter extends RecyclerView.Adapter<ProfileMenuAdapter.ViewHolder> {

  /**
   * The list is stored as given and not copied, so the item count follows its current size.
   */
  private final List<ProfileMenu> list;
  private final OnProfileMenuAction action;

  public ProfileMenuAdapter(List<ProfileMenu> list, OnProfileMenuAction action) {
    this.list = list;
    this.action = action;
  }

  @Override
  public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    return new ViewHolder(ItemProfileMenuBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false));
  }

  @Override
  public void onBindViewHolder(ViewHolder holder, int position) {
    ProfileMenu menu = list.get(position);

    int iconResId = menu.getIcon();
    holder.icon.setImageResource(iconResId);

    holder.title.setText(menu.getTitle());

    // The listener captures this position's menu entry, so a recycled row reports the entry it was
    // last bound to.
    holder.itemView.setOnClickListener(v -> {
      if (action != null) action.onOpen(menu);
    });
  }

  @Override
  public int getItemCount() {
    return list.size();
  }

  /**
   * Callback that receives the ProfileMenu of the row that was tapped.
   */
  public interface OnProfileMenuAction {

    void onOpen(ProfileMenu menu);
  }

  static class ViewHolder extends RecyclerView.ViewHolder {

    private final ImageView icon;
    private final TextView title;

    ViewHolder(ItemProfileMenuBinding binding) {
      super(binding.getRoot());

      icon = binding.itemProfileIcon;
      title = binding.itemProfileTitle;
    }
  }
}
