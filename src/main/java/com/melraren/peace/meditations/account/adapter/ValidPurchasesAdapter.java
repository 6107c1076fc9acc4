/*
 * Shows a list of purchases in a RecyclerView, one row per purchase with its title and a colored
 * status line. Each row's layout is inflated once, and its two text views are looked up once into
 * a holder, which is then reused as rows scroll. On each bind, the row reads the purchase at that
 * position and picks the status text and color from whether it is verified.
 */
package com.melraren.peace.meditations.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.purchase.service.model.ValidPurchase;

import java.util.List;

public class ValidPurchasesAdapter extends RecyclerView.Adapter<ValidPurchasesAdapter.ValidViewHolder> {

    /**
     * The constructor stores the caller's list itself, not a copy, so the row count follows that
     * list.
     */
    private final List<ValidPurchase> validPurchases;

    public ValidPurchasesAdapter(List<ValidPurchase> list) {
        validPurchases = list;
    }

    @NonNull
    @Override
    public ValidViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_valid_purchase, parent, false);
        return new ValidViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ValidViewHolder holder, int position) {
        // The position is in the range 0 to size minus one of the same list that getItemCount
        // reads.
        ValidPurchase item = validPurchases.get(position);

        holder.title.setText(item.getTitle());

        Context context = holder.itemView.getContext();

        // Verified purchases show the active text in the valid color. All others show the pending
        // text in the warning red.
        if (item.isVerified()) {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.valid_purchase));
            holder.status.setText(R.string.purchase_active);
        } else {
            holder.status.setTextColor(ContextCompat.getColor(context, R.color.warn_red));
            holder.status.setText(R.string.purchase_pending);
        }
    }

    @Override
    public int getItemCount() {
        return validPurchases.size();
    }

    static class ValidViewHolder extends RecyclerView.ViewHolder {

        private final TextView title;
        private final TextView status;

        /**
         * The two views are looked up once here, so binding does not search the view tree again.
         */
        ValidViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.valid_purchase_title);
            status = itemView.findViewById(R.id.valid_purchase_status);
        }
    }
}
