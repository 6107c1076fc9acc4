/*
 * Shows the available language packs as rows with a name and a check mark on the selected one.
 * Tapping an unselected row posts a LANGUAGE_CHANGE MenuEvent carrying that pack on the default
 * EventBus. The adapter changes no selection state itself, so the list must be updated and rebound
 * from outside before the check mark moves.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.menu.MenuEvent;
import com.melraren.peace.meditations.menu.entities.LanguagePack;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class LanguageAdapter extends RecyclerView.Adapter<LanguageAdapter.LocaleViewHolder> {

    private final List<LanguagePack> languagesList;

    public LanguageAdapter(List<LanguagePack> languagesList) {
        this.languagesList = languagesList;
    }

    @Override
    public int getItemCount() {
        return languagesList.size();
    }

    @Override
    public void onBindViewHolder(LocaleViewHolder holder, int position) {
        LanguagePack entity = languagesList.get(position);
        holder.name.setText(entity.getName());
        holder.check.setChecked(entity.isSelected());
        // The checkbox is display-only: it takes no clicks or focus, so taps reach the row's
        // listener and the box changes only on rebind.
        holder.check.setClickable(false);
        holder.check.setFocusable(false);
        // isSelected is read at tap time on the captured pack, so tapping the current language
        // posts nothing.
        holder.itemView.setOnClickListener(v -> {
            if (entity.isSelected()) {
                return;
            }
            EventBus.getDefault().post(new MenuEvent<>(MenuEvent.Call.LANGUAGE_CHANGE, entity));
        });
    }

    @NonNull
    @Override
    public LocaleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_language, parent, false);
        return new LocaleViewHolder(view);
    }

    static class LocaleViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final CheckBox check;

        LocaleViewHolder(@NonNull View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.language_name);
            check = itemView.findViewById(R.id.language_check);
        }
    }

}
