/*
 * Shows purchase offers as an expandable list built on the thoughtbot
 * ExpandableRecyclerViewAdapter. Each PurchaseIndividualGroup becomes a header row, and each of
 * its items becomes a child pack row. Both bind methods paint the card in the item's status color
 * and show the price only when the offer can be bought. Tapping a buyable row posts a
 * MAKE_PURCHASE PurchaseEvent on the default EventBus, carrying a one-element PurchaseType array.
 * The header arrow toggles expansion through the base adapter, and arrow drawables tinted per
 * status color code are cached in a map that all header binds share.
 */
package com.melraren.peace.meditations.purchase.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualGroup;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.purchase.model.PurchaseType;
import com.melraren.peace.meditations.utils.UiResources;
import com.melraren.peace.meditations.utils.UiUtils;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class PurchaseIndividualAdapter extends
        ExpandableRecyclerViewAdapter<PurchaseIndividualAdapter.PurchaseHeaderViewHolder,
                PurchaseIndividualAdapter.PurchasePackViewHolder> {

    public static final int TYPE_HEADER = 0;
    public static final int TYPE_PACK = 1;
    private final ImageLoaderApi imageLoaderApi;
    /**
     * Cache of arrow drawables keyed by status color code, filled lazily in onBindGroupViewHolder.
     * Each stored drawable is a mutated copy, so its tint does not spread to other drawables
     * loaded from the same resource.
     */
    private final Map<String, Drawable> arrows = new HashMap<>();

    public PurchaseIndividualAdapter(final ImageLoaderApi imageLoaderApi,
                                     List<PurchaseIndividualGroup> groups) {
        super(groups);
        this.imageLoaderApi = imageLoaderApi;
    }

    /**
     * Calls toggleGroup on every PurchaseIndividualGroup whose isActive() is false. Because
     * toggleGroup flips the current state, this expands those groups only if they are collapsed
     * when called; calling it a second time collapses them again.
     */
    public void expandNonActive() {
        for (final ExpandableGroup group : getGroups()) {
            if (group instanceof PurchaseIndividualGroup && !((PurchaseIndividualGroup) group).isActive()) {
                toggleGroup(group);
            }
        }
    }

    @Override
    public PurchaseHeaderViewHolder onCreateGroupViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_individual_header, parent, false);
        return new PurchaseHeaderViewHolder(view);
    }

    @Override
    public PurchasePackViewHolder onCreateChildViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_purchase_individual_pack, parent, false);
        return new PurchasePackViewHolder(view);
    }

    @Override
    public void onBindGroupViewHolder(PurchaseHeaderViewHolder holder, int flatPosition,
                                      ExpandableGroup group) {
        final PurchaseIndividualGroup purchaseGroup = (PurchaseIndividualGroup) group;
        final PurchaseIndividualItem header = purchaseGroup.getHeader();

        final Context context = holder.itemView.getContext();
        final Resources resources = context.getResources();

        final boolean active = purchaseGroup.isActive();
        // A header counts as purchasable only when its group is active and the header item is
        // valid. This one flag drives both price visibility and the row click handler below.
        final boolean valid = active && header.isValid();
        final String statusCode = header.getStatusColorCode();

        final @ColorInt
        int statusColor = header.getStatusColor();

        // The cache lookup uses only statusCode, so every later header with the same code reuses
        // the drawable tinted with the first bound header's statusColor.
        Drawable arrow = arrows.get(statusCode);

        if (arrow == null) {
            Drawable initial = ContextCompat.getDrawable(context, R.drawable.ic_arrow);
            // mutate() gives this drawable its own state before correctColor changes it.
            arrow = initial != null ? initial.mutate() : null;
            UiUtils.correctColor(arrow, statusColor);
            arrows.put(statusCode, arrow);
        }

        holder.arrow.setImageDrawable(arrow);

        // The header graphic is chosen from the status code through UiResources.prepareCellHeader,
        // not from the header item itself.
        imageLoaderApi.loadImage(
                holder.graphic,
                UiResources.prepareCellHeader(statusCode)
        );

        holder.outerCardPrice.setCardBackgroundColor(statusColor);

        holder.purchaseTitle.setText(header.getTitle(context));
        holder.purchaseCardSessions.setText(resources.getString(
                R.string.sessions_count, header.getSessions()
        ));
        holder.purchaseCardPrice.setVisibility(valid ? View.VISIBLE : View.GONE);
        holder.purchaseCardPrice.setText(header.getPrice());
        // The arrow is shown only for active groups; inactive groups can still be expanded
        // programmatically through expandNonActive.
        holder.arrow.setVisibility(active ? View.VISIBLE : View.GONE);
        // The lambda captures the group bound now, so a recycled holder toggles the group it
        // currently shows.
        holder.arrow.setOnClickListener(view -> toggleGroup(purchaseGroup));
        // Rotation is reset on every bind because holders are reused. For example, 180 degrees for
        // an expanded group would otherwise carry over to a collapsed one.
        holder.arrow.setRotation(isGroupExpanded(group) ? 180 : 0);

        if (valid) {
            holder.itemView.setOnClickListener(view ->
                    EventBus.getDefault().post(
                            new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                                    new PurchaseType[]{header.getPurchaseType()})
                    )
            );
        } else {
            // The listener must be cleared here: a recycled holder last bound to a valid row would
            // otherwise keep posting purchase events for the old header.
            holder.itemView.setOnClickListener(null);
        }
    }

    @Override
    public void onBindChildViewHolder(PurchasePackViewHolder holder, int flatPosition,
                                      ExpandableGroup group, int childIndex) {
        final Context context = holder.itemView.getContext();
        final Resources resources = context.getResources();

        final PurchaseIndividualGroup purchaseGroup = (PurchaseIndividualGroup) group;

        // childIndex is the position within this group's items. The cast expects every item in a
        // PurchaseIndividualGroup to be a PurchaseIndividualItem.
        final PurchaseIndividualItem item = (PurchaseIndividualItem) purchaseGroup.getItems().get(childIndex);

        // Unlike headers, child rows ignore the group's active flag; only the item's own validity
        // controls its price and purchase click.
        final boolean enabled = item.isValid();
        final @ColorInt
        int statusColor = item.getStatusColor();

        holder.card.setCardBackgroundColor(statusColor);
        holder.purchaseTitle.setText(item.getTitle(context));
        holder.purchaseDescription.setText(item.getDescription(context));
        holder.purchaseCardSessions.setText(
                resources.getString(R.string.sessions_count, item.getSessions())
        );
        holder.purchaseCardPrice.setVisibility(enabled ? View.VISIBLE : View.GONE);
        holder.purchaseCardPrice.setText(item.getPrice());

        if (enabled) {
            holder.itemView.setOnClickListener(view ->
                    EventBus.getDefault().post(
                            new PurchaseEvent<>(PurchaseEvent.Call.MAKE_PURCHASE,
                                    new PurchaseType[]{item.getPurchaseType()})
                    )
            );
        } else {
            // Cleared for the same recycling reason as in the header bind, so a disabled pack
            // never triggers a purchase left over from a previous binding.
            holder.itemView.setOnClickListener(null);
        }
    }

    /**
     * Holder for item_purchase_individual_header rows. It looks up its child views once at
     * inflation, so binds only set values on them.
     */
    static class PurchaseHeaderViewHolder extends GroupViewHolder {
        private final CardView outerCardPrice;
        private final ImageView graphic;

        private final TextView purchaseTitle;
        private final TextView purchaseCardSessions;
        private final TextView purchaseCardPrice;

        private final ImageView arrow;

        PurchaseHeaderViewHolder(final View itemView) {
            super(itemView);

            outerCardPrice = itemView.findViewById(R.id.item_purchase_individual_header_price_card);
            purchaseTitle = itemView.findViewById(R.id.item_purchase_individual_header_title);
            purchaseCardPrice = itemView.findViewById(R.id.item_purchase_individual_header_price);
            purchaseCardSessions = itemView.findViewById(R.id.item_purchase_individual_header_sessions);
            graphic = itemView.findViewById(R.id.item_purchase_individual_header_graphic);
            arrow = itemView.findViewById(R.id.item_purchase_individual_expand_icon);
        }
    }

    /**
     * Holder for item_purchase_individual_pack rows. It has no arrow or graphic, since child rows
     * cannot expand and show no image.
     */
    static class PurchasePackViewHolder extends ChildViewHolder {
        private final CardView card;

        private final TextView purchaseTitle;
        private final TextView purchaseDescription;
        private final TextView purchaseCardSessions;
        private final TextView purchaseCardPrice;

        PurchasePackViewHolder(final View itemView) {
            super(itemView);

            card = itemView.findViewById(R.id.purchase_individual_item_card);
            purchaseTitle = itemView.findViewById(R.id.purchase_individual_list_title);
            purchaseDescription = itemView.findViewById(R.id.purchase_individual_list_description);
            purchaseCardPrice = itemView.findViewById(R.id.purchase_individual_price_core);
            purchaseCardSessions = itemView.findViewById(R.id.purchase_individual_price_sessions);
        }
    }
}
