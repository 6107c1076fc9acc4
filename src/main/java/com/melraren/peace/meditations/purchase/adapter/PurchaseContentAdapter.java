/*
 * Renders the mixed content of a purchase screen (headlines, sections, reviews and options),
 * choosing a holder from each item's view type. getItemViewType returns the item's own type value,
 * onCreateViewHolder maps it to one of four holder classes, and onBindViewHolder fills the holder
 * according to its class. Headlines are StyledTextViews built in code and styled by
 * prepareHeadline. Option rows whose item has a call post a PurchaseEvent for that call on the
 * default EventBus when tapped.
 */
package com.melraren.peace.meditations.purchase.adapter;

import android.content.Context;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseContentItem;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.styled.StyledTextView;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class PurchaseContentAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Items must return one of these from getViewType, since any other value makes
     * onCreateViewHolder throw. Both headline types share one holder and differ only in text size.
     */
    public static final int TYPE_HEADLINE = 2;
    public static final int TYPE_SECTION = 3;
    public static final int TYPE_REVIEW = 4;
    public static final int TYPE_OPTION = 5;
    public static final int TYPE_HEADLINE_H2 = 6;

    private final List<PurchaseContentItem> items;

    public PurchaseContentAdapter(@NonNull final List<PurchaseContentItem> items) {
        this.items = items;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull final ViewGroup parent, final int viewType) {
        final View rootView;
        switch (viewType) {
            case TYPE_HEADLINE:
            case TYPE_HEADLINE_H2:
                // Headlines use no layout file: the holder's item view is the text view itself,
                // sized and styled on bind.
                return new HeadlineViewHolder(new StyledTextView(parent.getContext()));
            case TYPE_SECTION:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_purchase_section, parent, false);
                return new SectionViewHolder(rootView);
            case TYPE_REVIEW:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_purchase_review, parent, false);
                return new ReviewViewHolder(rootView);
            case TYPE_OPTION:
                rootView = LayoutInflater.from(parent.getContext())
                        .inflate(R.layout.item_purchase_option, parent, false);
                return new OptionViewHolder(rootView);
            default:
                // Fails at once for a type with no holder, for example 1 or 7.
                throw new IllegalStateException("Unhandled view type: " + viewType);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull final RecyclerView.ViewHolder holder, final int position) {
        final PurchaseContentItem item = items.get(position);

        // Branches on holder class rather than on view type, so both headline types land here and
        // prepareHeadline reads the item's type again to pick the text size.
        if (holder instanceof HeadlineViewHolder) {
            final HeadlineViewHolder headlineViewHolder = (HeadlineViewHolder) holder;
            prepareHeadline(headlineViewHolder.headline, item.getViewType());
            headlineViewHolder.headline.setText(item.getTitle());
        } else if (holder instanceof SectionViewHolder) {
            final SectionViewHolder sectionViewHolder = (SectionViewHolder) holder;
            sectionViewHolder.title.setText(item.getTitle());
            sectionViewHolder.description.setText(item.getDescription());
        } else if (holder instanceof ReviewViewHolder) {
            final ReviewViewHolder reviewViewHolder = (ReviewViewHolder) holder;
            reviewViewHolder.name.setText(item.getTitle());
            reviewViewHolder.description.setText(item.getDescription());
            // With isDirectionRight the text and rating bar go to the end and the name to the
            // start; otherwise the sides swap. The casts require the rating bar's parent in
            // item_purchase_review to be a LinearLayout and the name's parent to be a FrameLayout.
            reviewViewHolder.description.setTextAlignment(item.isDirectionRight() ?
                    View.TEXT_ALIGNMENT_TEXT_END : View.TEXT_ALIGNMENT_TEXT_START);
            ((LinearLayout.LayoutParams) reviewViewHolder.ratingBar.getLayoutParams()).gravity = item.isDirectionRight() ? Gravity.END : Gravity.START;
            ((FrameLayout.LayoutParams) reviewViewHolder.name.getLayoutParams()).gravity = item.isDirectionRight() ? Gravity.START : Gravity.END;

            // The star colour is applied again on every bind.
            UiUtils.styleRatingBar(reviewViewHolder.ratingBar, R.color.rate_star_color);
        } else if (holder instanceof OptionViewHolder) {
            final OptionViewHolder optionViewHolder = (OptionViewHolder) holder;
            optionViewHolder.title.setText(item.getTitle());

            // Only items with a call get a click listener, which posts a PurchaseEvent built from
            // that call.
            if (item.getCall() != null) {
                optionViewHolder.itemView.setOnClickListener(v -> EventBus.getDefault()
                        .post(new PurchaseEvent<>(item.getCall())));
            }
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The view type comes straight from the item, so it must be one of the TYPE_ constants.
        return items.get(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * TYPE_HEADLINE gets medium_ts text and any other type gets small_ts. Both get the text
     * colour, full width, centred text and medium_margin padding on all four sides. New layout
     * params are set because the view is built in code without any.
     */
    public void prepareHeadline(final TextView textView, final int viewType) {
        final Context context = textView.getContext();

        textView.setTextColor(ContextCompat.getColor(textView.getContext(), R.color.textColor));
        textView.setTextSize(TypedValue.COMPLEX_UNIT_PX,
                context.getResources().getDimensionPixelSize(viewType == TYPE_HEADLINE ?
                        R.dimen.medium_ts : R.dimen.small_ts));
        textView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));

        final int drawableOffset = context.getResources().getDimensionPixelSize(R.dimen.medium_margin);
        textView.setPadding(drawableOffset, drawableOffset, drawableOffset, drawableOffset);
        textView.setGravity(Gravity.CENTER);
    }

    static class HeadlineViewHolder extends RecyclerView.ViewHolder {

        private final TextView headline;

        HeadlineViewHolder(@NonNull final View itemView) {
            super(itemView);
            // The cast holds because onCreateViewHolder passes a StyledTextView as the item view.
            headline = (TextView) itemView;
        }
    }

    static class SectionViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView description;

        SectionViewHolder(@NonNull final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_purchase_section_title);
            description = itemView.findViewById(R.id.item_purchase_section_description);
        }
    }

    static class ReviewViewHolder extends RecyclerView.ViewHolder {

        private final TextView name;
        private final TextView description;
        private final RatingBar ratingBar;


        ReviewViewHolder(@NonNull final View itemView) {
            super(itemView);
            name = itemView.findViewById(R.id.item_purchase_review_name);
            description = itemView.findViewById(R.id.item_purchase_review_text);
            ratingBar = itemView.findViewById(R.id.item_purchase_rating_bar);
        }
    }

    static class OptionViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;

        OptionViewHolder(@NonNull final View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_purchase_option_title);
        }
    }
}
