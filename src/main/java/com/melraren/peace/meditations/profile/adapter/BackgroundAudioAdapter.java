/*
 * Shows one row per background audio entry with a name, an icon, an on/off switch, and a premium
 * label in place of the switch when the type needs premium that the entry lacks. Toggling the
 * switch writes the new state into the shared BackgroundAudio object and reports it through the
 * callback. Tapping the icon asks the callback for a preview. Tapping the premium label posts a
 * menu event on the default EventBus.
 */
package com.melraren.peace.meditations.profile.adapter;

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
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.profile.entities.BackgroundAudio;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BackgroundAudioAdapter extends RecyclerView.Adapter<BackgroundAudioAdapter.ViewHolder> {

    /**
     * The same entry objects are mutated by the switch listener, so whoever owns this list sees
     * the toggled states directly.
     */
    private final List<BackgroundAudio> list;
    private final BackgroundAudioCallback callback;

    public BackgroundAudioAdapter(List<BackgroundAudio> list, BackgroundAudioCallback callback) {
        this.list = list;
        this.callback = callback;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemBackgroundAudioBinding binding = ItemBackgroundAudioBinding
                .inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        BackgroundAudio audio = list.get(position);
        final BackgroundAudioType type = audio.getType();
        holder.name.setText(type.getName());
        holder.icon.setImageResource(type.getIcon());
        //enabled switch
        holder.enabled.setOnCheckedChangeListener(null);
        holder.enabled.setChecked(audio.isEnabled());
        holder.enabled.setOnCheckedChangeListener((compoundButton, b) -> {
            // Updating the entry keeps a later rebind of this row showing the switch as the user
            // left it.
            audio.setEnabled(b);
            callback.onChanged(type, b);
        });
        // For example, a type that requires premium on an entry whose hasPremium is false hides
        // the switch and shows the premium label; every other combination shows the switch and
        // hides the label.
        final boolean hideSwitch = type.requiresPremium() && !audio.hasPremium();
        holder.enabled.setVisibility(hideSwitch ? View.GONE : View.VISIBLE);
        holder.premium.setVisibility(hideSwitch ? View.VISIBLE : View.GONE);
        holder.icon.setOnClickListener(view -> callback.onPreview(type));
        holder.premium.setOnClickListener(view -> EventBus.getDefault()
                .post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, new ProfileMenu[]{ProfileMenu.PRO})));
    }

    @Override
    public int getItemCount() {
        return list.size();
    }

    /**
     * Receives switch changes with the affected type and its new state, and preview requests from
     * icon taps.
     */
    public interface BackgroundAudioCallback {

        void onChanged(BackgroundAudioType type, boolean istEnbled);

        void onPreview(BackgroundAudioType type);

    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final SwitchCompat enabled;
        private final ImageView icon;
        private final TextView premium;

        ViewHolder(ItemBackgroundAudioBinding binding) {
            super(binding.getRoot());
            name = binding.audioTypeName;
            enabled = binding.audioTypeSwitch;
            icon = binding.audioTypePlay;
            premium = binding.audioTypePremium;
        }
    }
}
