/*
 * Shows a list of reminders in a RecyclerView, one row per reminder with its formatted time and
 * weekdays plus edit and delete buttons. Each button hands that row's reminder to the listener
 * given in the constructor. The constructor keeps the caller's list by reference, and both item
 * count and binding read it on every call. Changes to that list appear only after the adapter is
 * notified.
 */
package com.melraren.peace.meditations.menu.adapter;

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

    /**
     * May be null, in which case edit and delete taps are ignored.
     */
    private final OnReminderSelected listener;
    private final List<Reminder> reminders;

    public RemindersAdapter(final List<Reminder> reminders,
                            final OnReminderSelected listener) {
        this.reminders = reminders;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return reminders.size();
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final Context context = holder.itemView.getContext();
        final Reminder data = reminders.get(position);

        // The time is formatted with English locale rules whatever the device locale is, while the
        // weekday text is built from the item's context.
        holder.time.setText(UiUtils.formatReminderTime(data.getTime(), Locale.ENGLISH));
        holder.weekdays.setText(UiUtils.formatReminderWeekdays(context, data.getWeekDays()));
        // The lambda captures the reminder bound at this moment. Rebinding a recycled row replaces
        // both click listeners, so a reused view reports its new reminder and not the one it
        // showed before.
        holder.edit.setOnClickListener(view -> {
            if (listener != null) {
                listener.onEdit(data);
            }
        });
        holder.delete.setOnClickListener(view -> {
            if (listener != null) {
                listener.onDelete(data);
            }
        });
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent,
                                         final int viewType) {
        // The row is inflated without attaching it to the parent because the RecyclerView adds the
        // view itself when it lays out the row.
        return new ViewHolder(
                ItemReminderBinding.inflate(
                        LayoutInflater.from(parent.getContext()),
                        parent, false
                )
        );
    }

    public interface OnReminderSelected {

        void onEdit(@NonNull Reminder reminder);

        void onDelete(@NonNull Reminder reminder);

    }

    /**
     * Keeps the four views taken from the binding so that binding a row does no view lookups.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        private final TextView time;
        private final TextView weekdays;
        private final View edit;
        private final View delete;

        ViewHolder(@NonNull final ItemReminderBinding binding) {
            super(binding.getRoot());
            this.time = binding.reminderTime;
            this.weekdays = binding.reminderWeekdays;
            this.edit = binding.reminderEdit;
            this.delete = binding.reminderDelete;
        }

    }

}
