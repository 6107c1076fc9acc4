/*
 * Lists More menu entries as an icon and a title, and turns a tap on an entry into a HomeBus event
 * on the default EventBus. The event's call type depends on whether the device is a tablet,
 * checked at tap time rather than at bind time. Rows are read by position from the list given to
 * the constructor, and taps pass through the double-tap guard before selectItem runs.
 */
package com.melraren.peace.meditations.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.model.type.More;
import com.melraren.peace.meditations.utils.DoubleTapHandler;
import com.melraren.peace.meditations.utils.UIUtils;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class MoreAdapter extends RecyclerView.Adapter<MoreAdapter.MoreViewHolder> implements DoubleTapHandler {

    private final List<More> more;

    public MoreAdapter(List<More> more) {
        this.more = more;
    }

    @NonNull
    @Override
    public MoreAdapter.MoreViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_more, parent, false);
        return new MoreViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull final MoreAdapter.MoreViewHolder holder, int position) {
        final More item = more.get(position);

        // An icon value of 0 means no icon, so the drawable is cleared; otherwise a recycled row
        // would keep the previous entry's icon.
        if (item.getIcon() != 0) {
            holder.moreIcon.setImageResource(item.getIcon());
        } else {
            holder.moreIcon.setImageDrawable(null);
        }
        holder.moreTitle.setText(item.getResource());
        holder.itemView.setOnClickListener(view -> {
            if (isMultiTapDisallowed()) {
                return;
            }
            selectItem(UIUtils.isTablet(holder.itemView.getContext()), item);
        });
    }

    @Override
    public int getItemCount() {
        return more.size();
    }

    /**
     * Posts MORE_CALL_TABLET when isTablet is true and MORE_CALL otherwise, with the More item as
     * payload. It is public and does no double-tap check, so callers can select an entry without a
     * tap.
     */
    public void selectItem(boolean isTablet, More item) {
        EventBus.getDefault().post(new HomeBus<>(isTablet ? HomeBus.Call.MORE_CALL_TABLET : HomeBus.Call.MORE_CALL, item));
    }


    static class MoreViewHolder extends RecyclerView.ViewHolder {

        private ImageView moreIcon;
        private TextView moreTitle;

        MoreViewHolder(@NonNull View itemView) {
            super(itemView);
            moreIcon = itemView.findViewById(R.id.more_icon);
            moreTitle = itemView.findViewById(R.id.more_item);
        }
    }
}
