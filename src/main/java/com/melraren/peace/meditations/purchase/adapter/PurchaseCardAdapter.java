/*
 * Renders purchase cards from PurchaseCardItem data, styling each card by its selected and per
 * flags. A tap posts the item object itself on the default EventBus, so subscribers to
 * PurchaseCardItem handle the choice. The adapter never changes selection itself.
 */
package com.melraren.peace.meditations.purchase.adapter;

import android.content.Context;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseCardItem;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseCardAdapter extends RecyclerView.Adapter<PurchaseCardAdapter.ViewHolder> {

    /**
     * Kept as passed in, with no copy made, so the adapter shows whatever the caller's list holds
     * when it is rebound.
     */
    private final List<PurchaseCardItem> items;

    public PurchaseCardAdapter(@NonNull final List<PurchaseCardItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_card, parent, false);
        return new ViewHolder(rootView);
    }

    @Override
    public void onBindViewHolder(@NonNull final ViewHolder holder, final int position) {
        final PurchaseCardItem item = items.get(position);
        final boolean selected = item.isSelected();

        final Context context = holder.itemView.getContext();
        final boolean per = item.isPer();
        final int accentColor = ContextCompat.getColor(context, R.color.accent);
        // The accent colour at 0.23 alpha is the border of unselected cards; selected cards get
        // the full accent.
        final int accentTint = UiUtils.adjustAlpha(accentColor, 0.23f);
        final int whiteColor = ContextCompat.getColor(context, R.color.white_background);
        final int elevation = context.getResources().getDimensionPixelSize(R.dimen.purchase_elevation);

        // Width, colours, elevation and text size are all set on every bind, so a recycled card
        // never keeps the look of its previous item; per items get the wide width.
        holder.outer.getLayoutParams().width = context.getResources()
                .getDimensionPixelSize(per ? R.dimen.purchase_card_wide_width : R.dimen.purchase_card_width);

        // Selected cards have a solid accent border, are raised and have a white inner card;
        // unselected cards have a tinted border, lie flat and have a transparent inner card.
        holder.outer.setCardBackgroundColor(selected ? accentColor : accentTint);
        holder.outer.setCardElevation(selected ? elevation : 0);
        holder.inner.setCardBackgroundColor(selected ? whiteColor : Color.TRANSPARENT);
        holder.price.setText(item.getPrice());
        // Only per items show the per label, and they use the larger small_ts period text instead
        // of mini_ts.
        holder.per.setVisibility(per ? View.VISIBLE : View.GONE);
        holder.period.setText(item.getPeriod());
        holder.period.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(per ? R.dimen.small_ts : R.dimen.mini_ts));

        // The item itself is the event; each bind replaces the listener left from the holder's
        // earlier item.
        holder.itemView.setOnClickListener(v -> EventBus.getDefault().post(item));
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Looks up the five views of item_purchase_card once, when the holder is created.
     */
    protected static class ViewHolder extends RecyclerView.ViewHolder {
        CardView outer;
        CardView inner;
        TextView price;
        TextView per;
        TextView period;

        ViewHolder(View itemView) {
            super(itemView);

            this.outer = itemView.findViewById(R.id.purchase_card_outer);
            this.inner = itemView.findViewById(R.id.purchase_card_inner);
            this.price = itemView.findViewById(R.id.purchase_card_price);
            this.per = itemView.findViewById(R.id.purchase_card_per);
            this.period = itemView.findViewById(R.id.purchase_card_period);
        }
    }
}
