/*
 * A RecyclerView adapter that shows each challenge as a row with an icon, a title and a completion
 * date. onCreateViewHolder inflates the row layout, and the ViewHolder keeps the three views.
 * onBindViewHolder fills them from the ChallengeItem at that position.
 */
package com.melraren.peace.meditations.progress.adapter;

import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.databinding.ItemChallengeListBinding;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.progress.challenges.model.ChallengeType;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;
import java.util.Locale;

public class ChallengesListAdapter extends RecyclerView.Adapter<ChallengesListAdapter.ViewHolder> {
    private final List<ChallengeItem> challenges;
    private final Locale locale;

    /**
     * The list is kept by reference, not copied. If the caller changes it later, the caller must
     * also call the adapter's notify methods.
     */
    public ChallengesListAdapter(@NonNull List<ChallengeItem> challenges, Locale locale) {
        this.challenges = challenges;
        this.locale = locale;
    }

    @NonNull
    @Override
    public ChallengesListAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemChallengeListBinding binding = ItemChallengeListBinding.inflate(
                LayoutInflater.from(parent.getContext()), parent, false);
        return new ViewHolder(binding);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengesListAdapter.ViewHolder holder, int position) {
        ChallengeItem item = challenges.get(position);
        ChallengeType challenge = item.getChallenge();
        // Completed challenges use the type's own icon resource. Any other challenge gets an icon
        // drawn at run time from the challenge's position.
        if (item.isCompleted()) {
            holder.challengeIcon.setImageResource(challenge.getIcon());
        } else {
            holder.challengeIcon.setImageDrawable(UiUtils.drawChallengeIcon(holder.itemView.getContext(), challenge.getPosition()));
        }
        holder.challengeTitle.setText(challenge.getResource());
        // The date text is built by UiUtils.completeDate with the locale given to the adapter.
        holder.challengeDate.setText(UiUtils.completeDate(holder.itemView.getContext(), locale, item));
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    /**
     * Holds the row's views from the binding so that binding a row does not look them up again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        private final ImageView challengeIcon;
        private final TextView challengeTitle;
        private final TextView challengeDate;

        ViewHolder(@NonNull ItemChallengeListBinding binding) {
            super(binding.getRoot());
            challengeIcon = binding.challengeListIcon;
            challengeTitle = binding.challengeListTitle;
            challengeDate = binding.challengeListDate;
        }
    }
}
