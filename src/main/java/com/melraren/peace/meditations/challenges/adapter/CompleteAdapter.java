/*
 * Fills one list row per challenge item with an icon, a title and a completion date.
 * onCreateViewHolder inflates item_challenge_list, and the holder looks up its three child views
 * once. onBindViewHolder then sets the icon the same way the grid does: completed items use the
 * challenge's icon resource and the rest get an icon drawn from the challenge position. It also
 * formats the date with the locale read from LocaleApi on each bind.
 */
package com.melraren.peace.meditations.challenges.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

/**
 * Adapter for complete challenges
 */
public class CompleteAdapter extends RecyclerView.Adapter<CompleteAdapter.ChallengeViewHolder> {

    /**
     * The current locale is read from this at every bind, so a locale change shows on rows bound
     * afterwards.
     */
    private final LocaleApi localeApi;

    /**
     * complete challenges list
     */
    private final List<ChallengeItem> challenges;

    public CompleteAdapter(final LocaleApi localeApi,
                           final List<ChallengeItem> items) {
        this.localeApi = localeApi;
        this.challenges = items;
    }

    @Override
    public void onBindViewHolder(final ChallengeViewHolder holder,
                                 final int position) {
        var item = challenges.get(position);
        var challenge = item.getChallenge();

        // Incomplete items still get a row, with a generated icon in place of the challenge's own
        // one.
        if (item.isCompleted()) {
            holder.challengeIcon.setImageResource(challenge.getIcon());
        } else {
            holder.challengeIcon.setImageDrawable(
                    UiUtils.drawChallengeIcon(
                            holder.itemView.getContext(), challenge.getPosition()
                    )
            );
        }

        holder.challengeTitle.setText(challenge.getResource());
        holder.challengeDate.setText(UiUtils.completeDate(
                holder.itemView.getContext(),
                localeApi.getLocaleInstance(),
                item));
    }

    @Override
    public ChallengeViewHolder onCreateViewHolder(final ViewGroup parent,
                                                  final int type) {
        final View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_challenge_list, parent, false);

        return new ChallengeViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return challenges.size();
    }

    static class ChallengeViewHolder extends
            RecyclerView.ViewHolder {

        private final ImageView challengeIcon;

        private final TextView challengeTitle;

        private final TextView challengeDate;

        ChallengeViewHolder(final View itemView) {
            super(itemView);

            // These views are looked up once per holder and reused on every bind. The ids must
            // exist in item_challenge_list, or these fields are null and binding fails.
            challengeIcon = itemView.findViewById(R.id.challenge_list_icon);
            challengeTitle = itemView.findViewById(R.id.challenge_list_title);
            challengeDate = itemView.findViewById(R.id.challenge_list_date);
        }
    }

}
