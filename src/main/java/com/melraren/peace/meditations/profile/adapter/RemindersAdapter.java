/*
 * Lists reminders, each row showing a formatted time and a weekday summary plus edit and delete
 * controls. Both controls hand the row's Reminder to the OnReminderSelected listener. The listener
 * may be null, in which case taps are ignored. The adapter keeps no state beyond the list and
 * listener and never adds or removes items itself.
 */
package com.melraren.peace.meditations.profile.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.database.room.entity.Reminder;
import com.melraren.peace.meditations.databinding.ItemReminderBinding;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;
import java.util.Locale;

public class RemindersAdapter extends RecyclerView.Adapter<RemindersAdapter.ViewHolder> {

    private final List<Reminder> reminders;
    private final OnReminderSelected listener;

    public RemindersAdapter(List<Reminder> reminders, OnReminderSelected listener) {
        this.reminders = reminders;
        this.listener = listener;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemReminderBinding binding = ItemReminderBinding.inflate(LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        final Context context = holder.itemView.getContext();
        final Reminder reminder = reminders.get(position);
        // The time is always formatted with a fixed English locale rather than the device's, while
        // the weekday text is built using the row's context.
        holder.time.setText(UiUtils.formatReminderTime(reminder.getTime(), Locale.ENGLISH));
        holder.weekdays.setText(UiUtils.formatReminderWeekdays(context, reminder.getWeekDays()));
        // These lambdas capture the reminder bound at this position; each bind replaces them, so a
        // recycled row never reports an earlier item.
        holder.edit.setOnClickListener(view -> {
            // The listener is optional, so each tap checks for null before calling it.
            if (listener != null) listener.onEdit(reminder);
        });
        holder.delete.setOnClickListener(view -> {
            if (listener != null) listener.onDelete(reminder);
        });
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView weekdays;
        private final View edit;
        private final View delete;

        ViewHolder(ItemReminderBinding binding) {
            super(binding.getRoot());
            time = binding.reminderTime;
            weekdays = binding.reminderWeekdays;
            edit = binding.reminderEdit;
            delete = binding.reminderDelete;
        }
    }

    /**
     * Called with the tapped row's Reminder when its edit or delete control is clicked.
     */
    public interface OnReminderSelected {

        void onEdit(Reminder reminder);

        void onDelete(Reminder reminder);
    }
}
