/*
 * Lists PurchaseItem offers followed by one text footer in a single RecyclerView. Positions 0 to
 * n-1 map to purchaseItems and position n is the footer. getItemViewType picks the type,
 * onCreateViewHolder builds either an inflated card or a bare TextView, and onBindViewHolder
 * styles each by its holder class. An offer card takes one of three looks, chosen first by isAll
 * and then by isHeader. Tapping a valid offer posts MAKE_PURCHASE with its purchase type on the
 * default EventBus.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.model.event.PurchaseBus;
import com.melraren.peace.meditations.purchase.PurchaseItem;
import com.melraren.peace.meditations.purchase.PurchaseType;

import java.util.List;
import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class PurchaseAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes, used only to tell item rows from the footer, so the two values just have to
     * differ.
     */
    private static final int TYPE_ITEM = 0x86;
    private static final int TYPE_FOOTER = 0xEC;

    private final List<PurchaseItem> purchaseItems;

    public PurchaseAdapter(List<PurchaseItem> purchaseItems) {
        this.purchaseItems = purchaseItems;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // The footer is a plain TextView created in code with no layout params; all of its styling
        // and text are applied in onBindViewHolder.
        if (viewType == TYPE_FOOTER) {
            TextView bottom = new TextView(parent.getContext());
            return new FooterViewHolder(bottom);
        }
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_purchase, parent, false);
        return new PurchaseViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int pos) {
        if (viewHolder instanceof PurchaseViewHolder) {
            PurchaseViewHolder holder = (PurchaseViewHolder) viewHolder;
            PurchaseItem item = purchaseItems.get(pos);

            Resources resources = holder.backgroundOuter.getResources();
            // Dark text colour from R.color.textColor, used for prices and for titles and
            // descriptions on white cards.
            int innerColor = ContextCompat.getColor(holder.backgroundInner.getContext(), R.color.textColor);

            holder.backgroundOuter.setCardBackgroundColor(item.getColor());
            // The price shows only for valid items; invalid items also get their click listener
            // removed further down.
            holder.purchaseCardPrice.setVisibility(item.isValid() ? View.VISIBLE : View.GONE);

            // The "all" offer uses the big height, with a transparent inner card and price card so
            // the item colour shows through. Its text is white, and the session and pack labels
            // are hidden.
            if (item.isAll()) {
                holder.backgroundOuter.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.purchase_item_big_size);
                holder.backgroundInner.setCardBackgroundColor(Color.TRANSPARENT);
                holder.purchaseTitle.setTextColor(Color.WHITE);
                holder.purchaseTitle.setText(item.getTitle());
                holder.purchaseDescription.setVisibility(View.VISIBLE);
                holder.purchaseDescription.setTextColor(Color.WHITE);
                holder.purchaseDescription.setText(item.getDescription());

                holder.purchaseCard.setCardBackgroundColor(Color.TRANSPARENT);
                holder.purchaseCardSessions.setVisibility(View.GONE);
                holder.purchaseCardPacks.setVisibility(View.GONE);
                holder.purchaseCardPrice.setTextColor(Color.WHITE);
                holder.purchaseCardPrice.setText(item.getPrice());

            } else {
                // Every branch sets the shared views it relies on (height, card colours, text
                // colours, visibility) because holders are recycled across all three looks. A
                // setting left out would keep the value from the item the holder showed before.
                holder.backgroundOuter.getLayoutParams().height = resources.getDimensionPixelSize(R.dimen.purchase_item_size);
                holder.purchaseCardSessions.setVisibility(View.VISIBLE);
                holder.purchaseCardSessions.setText(String.format(Locale.getDefault(), resources.getString(R.string.sessions_count), item.getSessions()));
                holder.purchaseCardPrice.setTextColor(innerColor);
                holder.purchaseCardPrice.setText(item.getPrice());

                // A header offer gets a transparent inner card, a white price card with the packs
                // label, white title text and no description. A plain offer gets a white inner
                // card, a transparent price card and dark text.
                if (item.isHeader()) {
                    holder.backgroundInner.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.purchaseCard.setCardBackgroundColor(Color.WHITE);
                    holder.purchaseTitle.setTextColor(Color.WHITE);
                    holder.purchaseTitle.setText(item.getTitle());
                    holder.purchaseDescription.setVisibility(View.GONE);
                    holder.purchaseCardPacks.setVisibility(View.VISIBLE);

                } else {
                    holder.backgroundInner.setCardBackgroundColor(Color.WHITE);
                    holder.purchaseCard.setCardBackgroundColor(Color.TRANSPARENT);
                    holder.purchaseTitle.setTextColor(innerColor);
                    holder.purchaseTitle.setText(item.getTitle());
                    holder.purchaseDescription.setVisibility(View.VISIBLE);
                    holder.purchaseDescription.setTextColor(innerColor);
                    holder.purchaseDescription.setText(item.getDescription());
                    holder.purchaseCardPacks.setVisibility(View.GONE);
                }
            }

            // The listener is set or cleared on every bind, so a recycled holder from a valid item
            // cannot stay clickable for an invalid one.
            if (item.isValid()) {
                holder.itemView.setOnClickListener(v -> {
                    EventBus.getDefault().post(new PurchaseBus<>(PurchaseBus.Call.MAKE_PURCHASE, item.getPurchaseType()));
                });
            } else {
                holder.itemView.setOnClickListener(null);
            }
        } else if (viewHolder instanceof FooterViewHolder) {
            FooterViewHolder holder = (FooterViewHolder) viewHolder;
            Context context = holder.itemView.getContext();
            holder.banner.setTextColor(ContextCompat.getColor(context, R.color.textColor));
            // The size is given in raw pixels (COMPLEX_UNIT_PX) because getDimensionPixelSize has
            // already converted the dimen; using SP units would scale it twice.
            holder.banner.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources().getDimensionPixelSize(R.dimen.medium_ts));
            // -1 and -2 are MATCH_PARENT width and WRAP_CONTENT height.
            ViewGroup.LayoutParams textParams = new ViewGroup.LayoutParams(-1, -2);
            holder.banner.setLayoutParams(textParams);
            int padding = context.getResources().getDimensionPixelSize(R.dimen.material_margin);
            holder.banner.setPadding(padding, padding, padding, padding);
            holder.banner.setGravity(Gravity.CENTER);
            holder.banner.setText(R.string.in_app_daily_underline);
        }
    }

    @Override
    public int getItemCount() {
        // The footer is added only when there are offers: 4 items give 5 rows with the footer
        // last, and an empty list gives 0 rows, not a lone footer.
        if (purchaseItems.isEmpty()) {
            return 0;
        }
        return purchaseItems.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the row just past the last item, position == size, is the footer.
        if (position == purchaseItems.size()) {
            return TYPE_FOOTER;
        }
        return TYPE_ITEM;
    }

    static class PurchaseViewHolder extends RecyclerView.ViewHolder {
        private TextView purchaseTitle;
        private TextView purchaseDescription;
        private TextView purchaseCardPrice;
        private TextView purchaseCardSessions;
        private TextView purchaseCardPacks;
        private CardView backgroundOuter;
        private CardView backgroundInner;
        private CardView purchaseCard;

        PurchaseViewHolder(@NonNull View itemView) {
            super(itemView);
            backgroundOuter = itemView.findViewById(R.id.purchase_out_card);
            backgroundInner = itemView.findViewById(R.id.purchase_inner_card);
            purchaseTitle = itemView.findViewById(R.id.purchase_list_title);
            purchaseDescription = itemView.findViewById(R.id.purchase_list_description);
            purchaseCard = itemView.findViewById(R.id.purchase_price_card);
            purchaseCardPacks = itemView.findViewById(R.id.purchase_price_packs);
            purchaseCardPrice = itemView.findViewById(R.id.purchase_price_core);
            purchaseCardSessions = itemView.findViewById(R.id.purchase_price_sessions);
        }
    }

    static class FooterViewHolder extends RecyclerView.ViewHolder {

        private TextView banner;

        /**
         * The cast relies on onCreateViewHolder passing the TextView it created.
         */
        public FooterViewHolder(View bottom) {
            super(bottom);
            banner = (TextView) bottom;
        }
    }
}
