/*
 * Binds each challenge item in a list to one grid cell whose root view is an ImageView. Completed
 * challenges show their own icon resource, and all others get an icon drawn at bind time from the
 * challenge's position. The adapter keeps the list it was given, so the item count and the cells
 * follow that list's contents.
 */
package com.melraren.peace.meditations.challenges.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

public class ChallengeGridAdapter extends RecyclerView.Adapter<ChallengeGridAdapter.ChallengeViewHolder> {

    /**
     * This is the same list object the caller passed in, not a copy, so any changes the caller
     * makes are what the next bind and getItemCount see.
     */
    private final List<ChallengeItem> challenges;

    public ChallengeGridAdapter(final List<ChallengeItem> items) {
        this.challenges = items;
    }

    @Override
    public void onBindViewHolder(final ChallengeViewHolder holder,
                                 final int position) {
        var item = challenges.get(position);
        var challenge = item.getChallenge();
        // The cast relies on item_challenge_grid having an ImageView as its root, because the
        // holder stores no child views.
        var challengeIcon = (ImageView) holder.itemView;

        if (item.isCompleted()) {
            challengeIcon.setImageResource(challenge.getIcon());
        } else {
            challengeIcon.setImageDrawable(
                    UiUtils.drawChallengeIcon(
                            holder.itemView.getContext(), challenge.getPosition()
                    )
            );
        }
    }

    @Override
    public ChallengeViewHolder onCreateViewHolder(final ViewGroup parent,
                                                  final int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge_grid, parent, false);

        return new ChallengeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    static class ChallengeViewHolder extends
            RecyclerView.ViewHolder {

        ChallengeViewHolder(final View itemView) {
            super(itemView);
        }
    }
}
