/*
 * A RecyclerView adapter that shows each SessionExtra as a row. Each row has a title, a
 * description, the duration, a mark tinted with the status colour, and the local date and time of
 * the result. Display strings come from the SessionMetadata, and figures come from the stored
 * Result. The date and time text use two formatters built once from the given locale.
 */
package com.melraren.peace.meditations.progress.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.database.room.entity.Result;
import com.melraren.peace.meditations.databinding.ItemSessionListBinding;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.model.SessionMetadata;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.utils.UiUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class SessionsListAdapter extends RecyclerView.Adapter<SessionsListAdapter.ViewHolder> {
    private final List<SessionExtra> sessions;
    private final SimpleDateFormat dateFormat;
    private final SimpleDateFormat timeFormat;

    /**
     * The sessions list is kept by reference. The date pattern gives the day, the full month name
     * and the four-digit year, and the time uses a 24-hour clock.
     */
    public SessionsListAdapter(@NonNull List<SessionExtra> sessions, Locale locale) {
        this.sessions = sessions;
        dateFormat = new SimpleDateFormat("d MMMM yyyy", locale);
        timeFormat = new SimpleDateFormat("HH:mm", locale);
    }

    @NonNull
    @Override
    public SessionsListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemSessionListBinding binding = ItemSessionListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull SessionsListAdapter.ViewHolder holder, int position) {
        Context context = holder.itemView.getContext();
        SessionExtra sessionExtra = sessions.get(position);
        Result result = sessionExtra.result();
        SessionMetadata metadata = sessionExtra.metadata();

        holder.title.setText(metadata.title(context));
        holder.description.setText(metadata.description(context));
        // The stored duration is changed to seconds with AppUtils.toSeconds before formatting; see
        // buildDuration.
        holder.duration.setText(buildDuration(result.getDuration()));

        // Turns the metadata's status colour into a colour int through UiUtils.parseColorSafe,
        // using the row's context.
        int color = UiUtils.parseColorSafe(context, metadata.statusColor());
        // mutate() gives this row its own drawable state, so the tint does not spread to other
        // views that share the same drawable resource.
        holder.mark.getDrawable().mutate().setTint(color);

        Calendar calendar = Calendar.getInstance();
        // The stored timestamp is turned into epoch milliseconds with the shared result format.
        // The date and time shown are both read from this one Calendar, so they always refer to
        // the same moment.
        calendar.setTimeInMillis(AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, result));
        holder.date.setText(dateFormat.format(calendar.getTime()));
        holder.time.setText(timeFormat.format(calendar.getTime()));
    }

    /**
     * Returns the text shown in the duration field: the stored value is changed to seconds, then
     * to a display string.
     */
    private String buildDuration(long duration) {
        return UiUtils.secondsToString(AppUtils.toSeconds(duration));
    }

    @Override
    public int getItemCount() {
        return sessions.size();
    }

    /**
     * Holds the six row views from the binding so that binding a row does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView mark;
        private final TextView title;
        private final TextView description;
        private final TextView duration;
        private final TextView date;
        private final TextView time;

        ViewHolder(@NonNull ItemSessionListBinding binding) {
            super(binding.getRoot());
            mark = binding.itemSessionsListMark;
            title = binding.itemSessionsListTitle;
            description = binding.itemSessionsListDesc;
            duration = binding.itemSessionsListDuration;
            date = binding.itemSessionsListDate;
            time = binding.itemSessionsListTime;
        }
    }
}
