/*
 * Shows an expandable FAQ list: each group's title row is inflated from item_faq_title, and each
 * answer is a text view built in code. The ExpandableRecyclerViewAdapter base keeps track of open
 * groups and calls the bind methods with flat positions, so this class only creates and fills
 * views. An answer whose item has a call is rendered as HTML with a clickable span that posts a
 * PurchaseEvent for that call on the default EventBus.
 */
package com.melraren.peace.meditations.purchase.adapter;

import android.content.Context;
import android.text.style.ClickableSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.adapter.model.FAQContentItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.utils.FontManager;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.styled.StyledTextView;
import com.thoughtbot.expandablerecyclerview.ExpandableRecyclerViewAdapter;
import com.thoughtbot.expandablerecyclerview.models.ExpandableGroup;
import com.thoughtbot.expandablerecyclerview.viewholders.ChildViewHolder;
import com.thoughtbot.expandablerecyclerview.viewholders.GroupViewHolder;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseFAQAdapter extends ExpandableRecyclerViewAdapter<PurchaseFAQAdapter.TitleViewHolder,
        PurchaseFAQAdapter.ContentViewHolder> {

    public PurchaseFAQAdapter(final List<ExpandableGroup<FAQContentItem>> items) {
        super(items);
    }

    @Override
    public TitleViewHolder onCreateGroupViewHolder(final ViewGroup parent, final int viewType) {
        final View rootView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_faq_title, parent, false);
        return new TitleViewHolder(rootView);
    }

    @Override
    public ContentViewHolder onCreateChildViewHolder(final ViewGroup parent, final int viewType) {
        return new ContentViewHolder(new StyledTextView(parent.getContext()));
    }

    @Override
    public void onBindGroupViewHolder(final TitleViewHolder holder, final int flatPosition, final ExpandableGroup group) {
        holder.title.setText(group.getTitle());
        // Rotated 180 degrees while the group is open and set back to 0 when closed, so recycled
        // rows point the right way.
        holder.arrow.setRotation(isGroupExpanded(group) ? 180f : 0f);
    }

    @Override
    public void onBindChildViewHolder(final ContentViewHolder holder, final int flatPosition, final ExpandableGroup group, final int childIndex) {
        // Child text views are built with no layout or style, so every bind sets colour, font,
        // size, full-width params, side padding and start gravity.
        final Context context = holder.content.getContext();
        holder.content.setTextColor(ContextCompat.getColor(context, R.color.textColor));
        holder.content.setTypeface(FontManager.getFont(context, FontManager.Manrope.REGULAR));
        holder.content.setTextSize(TypedValue.COMPLEX_UNIT_PX, context.getResources()
                .getDimensionPixelSize(R.dimen.small_ts));
        final ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
        holder.content.setLayoutParams(params);

        final int padding = context.getResources().getDimensionPixelSize(R.dimen.purchase_review_offset);
        holder.content.setPadding(padding, 0, padding, 0);
        holder.content.setGravity(Gravity.START);

        // The bind callback passes a raw ExpandableGroup, so the child is cast back to
        // FAQContentItem, the item type the constructor accepts.
        final FAQContentItem contentItem = (FAQContentItem) group.getItems().get(childIndex);
        if (contentItem.getCall() != null) {
            // Items with a call get the link text style and HTML text whose span posts the call;
            // items without one show their content as plain text.
            holder.content.setTextAppearance(R.style.LinkTextStyle);
            UiUtils.setTextViewHTML(holder.content, contentItem.getContent(), new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    EventBus.getDefault().post(new PurchaseEvent<>(contentItem.getCall()));
                }
            });
        } else {
            holder.content.setText(contentItem.getContent());
        }
    }

    /**
     * Holds the title text and the arrow that onBindGroupViewHolder rotates.
     */
    public static class TitleViewHolder extends GroupViewHolder {

        private final TextView title;
        private final ImageView arrow;

        TitleViewHolder(@NonNull final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_faq_title);
            arrow = itemView.findViewById(R.id.item_faq_arrow);
        }
    }

    static class ContentViewHolder extends ChildViewHolder {

        private final TextView content;

        ContentViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The cast holds because onCreateChildViewHolder passes a StyledTextView as the item
            // view.
            content = (TextView) itemView;
        }
    }
}
