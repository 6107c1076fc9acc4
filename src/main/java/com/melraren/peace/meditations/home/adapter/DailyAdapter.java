/*
 * RecyclerView adapter that shows each Daily as a card with its title, a header image built from
 * its status colour code, and a label. Premium status is read from PurchaseApi only once, in the
 * constructor, so a later purchase shows up only in a newly built adapter. Tapping a card posts an
 * OPEN_DAILY HomeEvent carrying its Daily to the default EventBus instead of calling a listener.
 */
package com.melraren.peace.meditations.home.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.type.DailySession;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.UiResources;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class DailyAdapter extends RecyclerView.Adapter<DailyAdapter.DailyViewHolder> {

    private final ImageLoaderApi imageLoaderApi;
    /**
     * This holds the caller's list by reference, and item count and positions follow it, so any
     * change to it needs a matching notify call.
     */
    private final List<Daily> dailyList;
    private final boolean isPremium;

    public DailyAdapter(final ImageLoaderApi imageLoaderApi,
                        final PurchaseApi purchaseApi,
                        final List<Daily> dailyList) {
        this.imageLoaderApi = imageLoaderApi;
        this.dailyList = dailyList;
        isPremium = purchaseApi.isPremium();
    }

    @Override
    public DailyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily, parent, false);

        return new DailyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(DailyViewHolder holder, int position) {
        final Daily daily = dailyList.get(position);
        final DailySession dailySession = daily.getDailySession();

        holder.dailyTitle.setText(daily.getTitle());
        // Items that are not configured are dimmed to 40% opacity rather than hidden, so they
        // still take taps.
        holder.itemView.setAlpha(daily.isConfigured() ? 1f : 0.4f);

        // Premium users get no label. For other users the session info is shown, or the text is
        // cleared to null so that a recycled holder does not keep a previous row's text.
        if (isPremium) {
            holder.dailyLabel.setVisibility(View.GONE);
        } else if (dailySession != null && dailySession.getInfo() != null) {
            holder.dailyLabel.setText(dailySession.getInfo());
        } else {
            holder.dailyLabel.setText(null);
        }

        imageLoaderApi.loadImage(holder.dailyGraphic,
                UiResources.prepareCellHeader(daily.getStatusColorCode()));

        // The listener captures this position's Daily and replaces any listener a recycled holder
        // still carried.
        holder.itemView.setOnClickListener(view -> EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.OPEN_DAILY, daily)));
    }

    @Override
    public int getItemCount() {
        return dailyList.size();
    }

    /**
     * Caches the three child views found once per inflated item_daily layout, so binding avoids
     * repeated findViewById calls.
     */
    static class DailyViewHolder extends RecyclerView.ViewHolder {

        private final TextView dailyTitle;
        private final ImageView dailyGraphic;
        private final TextView dailyLabel;

        DailyViewHolder(final View itemView) {
            super(itemView);

            dailyTitle = itemView.findViewById(R.id.daily_item_title);
            dailyGraphic = itemView.findViewById(R.id.daily_item_graphic);
            dailyLabel = itemView.findViewById(R.id.daily_item_label);
        }
    }
}
