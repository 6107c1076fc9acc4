/*
 * Binds a list of background sounds into RecyclerView rows, each with a name, an icon, an on/off
 * switch and a premium label. Switch changes and icon taps go to the BackgroundAudioCallback given
 * at construction. Taps on the premium label post a HomeEvent asking for the PRO menu on the
 * default EventBus. The list is kept by reference, so whoever changes it must call the adapter's
 * notify methods afterwards.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.databinding.ItemBackgroundAudioBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.Menu;
import com.melraren.peace.meditations.menu.entities.BackgroundAudio;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BackgroundAudioAdapter extends RecyclerView.Adapter<BackgroundAudioAdapter.ViewHolder> {

    /**
     * Stored as given, not copied; getItemCount and onBindViewHolder read it directly.
     */
    private final List<BackgroundAudio> list;
    private final BackgroundAudioCallback callback;

    public BackgroundAudioAdapter(List<BackgroundAudio> list, BackgroundAudioCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundAudio audio = list.get(position);
        BackgroundAudioType type = audio.getType();

        holder.name.setText(type.getName());
        holder.icon.setImageResource(type.getIcon());

        // The listener is cleared before setChecked, so a recycled holder's old listener does not
        // report the previous row's type while the state is reset.
        holder.enabled.setOnCheckedChangeListener(null);
        holder.enabled.setChecked(audio.isEnabled());
        // The lambda captures this row's type, so a later toggle reports the sound shown now and
        // not one the holder showed before.
        holder.enabled.setOnCheckedChangeListener((buttonView, isChecked)
                -> callback.onChanged(type, isChecked));

        // Premium-only sounds show a "pro" label instead of the switch
        boolean isPro = type.requiresPremium() && !audio.hasPremium();
        // For a sound that requires premium and a user without it, the switch is hidden and the
        // label is shown; any other combination shows the switch and hides the label.
        holder.enabled.setVisibility(isPro ? View.GONE : View.VISIBLE);
        holder.premium.setVisibility(isPro ? View.VISIBLE : View.GONE);

        // Set regardless of isPro, so locked sounds can still be previewed.
        holder.icon.setOnClickListener(v -> callback.onPreview(type));
        holder.premium.setOnClickListener(v -> EventBus.getDefault().post(
                new HomeEvent<>(HomeEvent.Call.MENU_CALL, Menu.PRO)));
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(ItemBackgroundAudioBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false));
    }

    /**
     * onChanged receives the new switch state for a type, and onPreview is called on icon taps.
     */
    public interface BackgroundAudioCallback {
        void onChanged(BackgroundAudioType type, boolean isChecked);
        void onPreview(BackgroundAudioType type);
    }

    /**
     * Caches the binding's views so that binding a row does no lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView name, premium;
        private final SwitchCompat enabled;
        private final ImageView icon;

        ViewHolder(ItemBackgroundAudioBinding binding) {
            super(binding.getRoot());
            name = binding.audioTypeName;
            enabled = binding.audioTypeSwitch;
            icon = binding.audioTypePlay;
            premium = binding.audioTypePremium;
        }
    }
}
