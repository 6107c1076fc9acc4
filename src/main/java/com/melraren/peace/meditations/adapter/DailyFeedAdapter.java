/*
 * Shows daily entries as colored cards with a title, and turns a tap on a card into an event bus
 * message. Each card's background is parsed from the entry's status color, and entries that are
 * not configured are drawn faded but stay tappable. A tap posts a HomeBus OPEN_DAILY event
 * carrying the bound entry on the default EventBus, so whichever subscriber is registered decides
 * what opening means; the adapter keeps no state beyond the list it was given.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DailyFeedAdapter extends RecyclerView.Adapter<DailyFeedAdapter.DailyFeedViewHolder> {
    private final List<Daily> dailyList;

    public DailyFeedAdapter(List<Daily> dailyList) {
        this.dailyList = dailyList;
    }

    @NonNull
    @Override
    public DailyFeedAdapter.DailyFeedViewHolder onCreateViewHolder(@NonNull ViewGroup view, int position) {
        Context context = view.getContext();
        View cardView = LayoutInflater.from(context).inflate(R.layout.item_daily_feed, view, false);
        return new DailyFeedViewHolder(cardView);
    }

    @Override
    public void onBindViewHolder(@NonNull DailyFeedViewHolder holder, int position) {
        Daily daily = dailyList.get(position);
        holder.dailyCard.setCardBackgroundColor(UIUtils.parseColor(daily.getStatusColor()));
        holder.dailyTitle.setText(daily.getTitle());
        // Full opacity for configured entries and 0.4 otherwise; alpha is set on every bind so a
        // recycled card does not keep a faded look.
        holder.itemView.setAlpha(daily.isConfigured() ? 1 : 0.4f);
        holder.itemView.setOnClickListener(v -> {
            EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.OPEN_DAILY, daily));
        });
    }

    @Override
    public int getItemCount() {
        return dailyList.size();
    }

    static class DailyFeedViewHolder extends RecyclerView.ViewHolder {
        private CardView dailyCard;
        private TextView dailyTitle;

        DailyFeedViewHolder(@NonNull View itemView) {
            super(itemView);
            dailyCard = itemView.findViewById(R.id.daily_item_card);
            dailyTitle = itemView.findViewById(R.id.daily_item_title);
        }
    }
}
