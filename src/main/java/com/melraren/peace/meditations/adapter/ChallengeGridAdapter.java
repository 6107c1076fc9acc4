/*
 * Renders a list of challenge items as bare icons in a RecyclerView, each cell being one inflated
 * image view. The icon is chosen by completion: completed items get their icon loaded through the
 * shared image loader service, and the rest get a grayed drawing built from the challenge's
 * position. The list is kept by reference, so the caller must notify the adapter after changing
 * it.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

public class ChallengeGridAdapter extends RecyclerView.Adapter<ChallengeGridAdapter.ChallengeViewHolder> {
    private final List<ChallengeItem> challenges;

    public ChallengeGridAdapter(List<ChallengeItem> challenges) {
        this.challenges = challenges;
    }

    @NonNull
    @Override
    public ChallengeGridAdapter.ChallengeViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        Context context = viewGroup.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_challenge_grid, viewGroup, false);

        return new ChallengeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeGridAdapter.ChallengeViewHolder holder, int position) {
        ChallengeItem item = challenges.get(position);
        ChallengeType challenge = item.getChallenge();
        // The cast requires the root of the item layout to be an ImageView; the holder keeps no
        // child view references of its own.
        ImageView itemView = (ImageView) holder.itemView;
        if (item.isCompleted()) {
            AppServices.get(ImageLoaderApi.class).loadImage(itemView, challenge.getIcon());
        } else {
            // Uncompleted cells are drawn locally from the challenge position rather than going
            // through the image loader.
            itemView.setImageDrawable(UIUtils.drawGrayedIcon(holder.itemView.getContext(), challenge.getPosition()));
        }
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        ChallengeViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
