/*
 * Lists challenge items as rows with an icon, a title and a completion date. The icon follows the
 * same rule as the grid: completed items load their icon through the image loader service, and the
 * others show a grayed icon built from the challenge position. The title comes from the
 * challenge's resource and the date text from a UI helper given the whole item, so uncompleted
 * rows still get that helper's output. The holder looks up its three views once when it is
 * created, so binding only sets content.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.model.ChallengeItem;
import com.melraren.peace.meditations.challenge.model.ChallengeType;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.util.List;

public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ChallengeViewHolder> {
    /**
     * Assigned directly from the constructor argument, so changes to the caller's list need a
     * notify call before the rows show them.
     */
    private final List<ChallengeItem> challenges;


    public CompleteAdapter(List<ChallengeItem> challenges) {
        this.challenges = challenges;
    }

    @NonNull
    @Override
    public ChallengeViewHolder onCreateViewHolder(@NonNull ViewGroup group, int viewType) {
        Context context = group.getContext();
        View v = LayoutInflater.from(context).inflate(R.layout.item_challenge_list, group, false);

        return new ChallengeViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull ChallengeViewHolder holder, int position) {
        ChallengeItem item = challenges.get(position);
        ChallengeType challenge = item.getChallenge();
        if (item.isCompleted()) {
            AppServices.get(ImageLoaderApi.class).loadImage(holder.challengeIcon, challenge.getIcon());
        } else {
            holder.challengeIcon.setImageDrawable(UIUtils.drawGrayedIcon(holder.itemView.getContext(), challenge.getPosition()));
        }
        holder.challengeTitle.setText(challenge.getResource());
        Context context = holder.itemView.getContext();
        // The date is set on every bind, completed or not, so a recycled row never keeps the date
        // of the row it showed before.
        holder.challengeDate.setText(UIUtils.completeDate(context, item));
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    static class ChallengeViewHolder extends RecyclerView.ViewHolder {
        private ImageView challengeIcon;
        private TextView challengeTitle;
        private TextView challengeDate;

        ChallengeViewHolder(@NonNull View itemView) {
            super(itemView);
            challengeIcon = itemView.findViewById(R.id.challenge_list_icon);
            challengeTitle = itemView.findViewById(R.id.challenge_list_title);
            challengeDate = itemView.findViewById(R.id.challenge_list_date);
        }
    }
}
