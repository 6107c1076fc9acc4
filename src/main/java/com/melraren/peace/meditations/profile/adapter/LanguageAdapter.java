/*
 * Renders language packs as rows with a name and a check box marking the selected pack. A tap on a
 * row that isn't selected posts a LANGUAGE_CHANGE LanguageEvent carrying that pack on the default
 * EventBus. The adapter never changes the selection itself, so the check marks move only after the
 * packs are updated and the rows rebound.
 */
package com.melraren.peace.meditations.profile.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.profile.entities.LanguageEvent;
import com.melraren.peace.meditations.profile.entities.LanguagePack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LocaleViewHolder> {

    private final List<LanguagePack> languagesList;

    public LanguageAdapter(List<LanguagePack> languagesList) {
        this.languagesList = languagesList;
    }

    @NonNull
    @Override
    public LocaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LocaleViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull LocaleViewHolder holder, int position) {
        final LanguagePack pack = languagesList.get(position);
        holder.name.setText(pack.getName());
        holder.check.setChecked(pack.isSelected());
        // The check box is display-only; making it neither clickable nor focusable sends every tap
        // to the row's click listener, so the box can't be toggled out of step with
        // pack.isSelected().
        holder.check.setClickable(false);
        holder.check.setFocusable(false);
        holder.itemView.setOnClickListener(view -> {
            // Tapping the language that is already selected is ignored, so no event is posted for
            // a change that would do nothing.
            if (pack.isSelected()) return;
            EventBus.getDefault().post(new LanguageEvent<>(LanguageEvent.Call.LANGUAGE_CHANGE, new LanguagePack[]{pack}));
        });
    }

    @Override
    public int getItemCount() {
        return languagesList.size();
    }

    static class LocaleViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final CheckBox check;

        LocaleViewHolder(View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
            check = itemView.findViewById(R.id.language_check);
        }
    }
}
