/*
 * Shows the challenge screen: a five-column grid of the model's challenges, a header naming the
 * first unfinished challenge, and buttons that open stats, open completed challenges or share the
 * app. onCreateView binds the views and builds the grid, then updateUI fills the header without a
 * grid refresh or fade. Sharing runs as a chain: configApi.shareApp reports to onShareAppResult,
 * which asks the model to apply the share challenge. onShareChallengeResult moves that answer to
 * the UI thread, and onShareChallengeApplied then pushes settings through backupApi and redraws.
 * backupApi is set in onCreate, which runs before onCreateView, so it is set before the share
 * button exists.
 */
package com.melraren.peace.meditations.challenges;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.base.BaseModelFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.challenges.adapter.ChallengeGridAdapter;
import com.melraren.peace.meditations.challenges.model.ChallengeItem;
import com.melraren.peace.meditations.challenges.model.ChallengeType;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class ChallengesFragment extends BaseModelFragment implements View.OnClickListener {

    private RecyclerView challengesGrid;
    private TextView nextChallenge;
    private ImageView leftImage;
    private ImageView rightImage;
    private TextView shareChallenge;

    @Inject
    ConfigApi configApi;
    BackupApi backupApi;

    /**
     * Returns the first item in list order that is not completed, or null when the list is empty
     * or every item is completed; with the first two items done and the third open, the third is
     * returned.
     */
    private ChallengeItem defineNext(List<ChallengeItem> items) {
        for (ChallengeItem item : items) {
            if (!item.isCompleted()) {
                return item;
            }
        }
        return null;
    }

    /**
     * A null result counts as failure, so only an explicit true backs up settings and redraws with
     * both refresh and fade; any other result is only logged.
     */
    private void onShareChallengeApplied(Boolean success) {
        if (success != null && success) {
            backupApi.pushSettings();
            updateUI(getModel().getChallenges(), true, true);
        } else {
            Logger.e("Add share challenge failed.");
        }
    }

    /**
     * Drops the result when the fragment is detached or has no activity, so no view is touched
     * after teardown; otherwise onShareChallengeApplied runs on the UI thread.
     */
    private void onShareChallengeResult(Boolean success) {
        if (isAdded() && getActivity() != null) {
            getActivity().runOnUiThread(() -> {
                onShareChallengeApplied(success);
            });
        }
    }

    /**
     * Only a completed share reaches the model; any other outcome leaves the challenges unchanged.
     */
    private void onShareAppResult(Boolean complete) {
        if (!complete) {
            return;
        }
        getModel().applyShareChallenge(this::onShareChallengeResult);
    }

    /**
     * When every challenge is done, the header keeps the icon and text it already showed, and only
     * the grid refresh and the fade still apply.
     */
    private void updateUI(List<ChallengeItem> items, boolean refresh, boolean animate) {
        ChallengeItem next = defineNext(items);
        if (next != null) {
            ChallengeType challengeType = next.getChallenge();
            leftImage.setImageResource(challengeType.getIcon());
            rightImage.setImageResource(challengeType.getIcon());
            nextChallenge.setText(challengeType.getResource());
            // The share button appears only while sharing with friends is the next challenge,
            // because the share path is the only one on this screen that applies a challenge.
            if (challengeType == ChallengeType.SHARE_WITH_FRIENDS) {
                shareChallenge.setVisibility(View.VISIBLE);
            } else {
                shareChallenge.setVisibility(View.GONE);
            }
        }
        // Skipped when no adapter has been set on the grid.
        if (refresh && challengesGrid.getAdapter() != null) {
            challengesGrid.getAdapter().notifyDataSetChanged();
        }
        // Fades the header views to full opacity; with animate false their alpha stays as it is.
        if (animate) {
            nextChallenge.animate().alpha(1F).start();
            leftImage.animate().alpha(1F).start();
            rightImage.animate().alpha(1F).start();
        }
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_challenge, container, false);
        setupToolbar(v);
        setTitle(getString(R.string.challenges));
        showBackBtn(v, BackAction.BACK);

        v.findViewById(R.id.completed_section).setOnClickListener(this);
        v.findViewById(R.id.challenges_stats).setOnClickListener(this);

        leftImage = v.findViewById(R.id.challenge_left);
        rightImage = v.findViewById(R.id.challenge_right);
        // On tablets both side icons stay hidden, though updateUI still sets their images.
        if (UiUtils.isTablet(getContext())) {
            leftImage.setVisibility(View.GONE);
            rightImage.setVisibility(View.GONE);
        }
        nextChallenge = v.findViewById(R.id.challenge_next);
        shareChallenge = v.findViewById(R.id.challenges_share);
        // Stays hidden until updateUI finds that the next challenge is the share challenge.
        shareChallenge.setVisibility(View.GONE);
        shareChallenge.setOnClickListener(this);

        List<ChallengeItem> items = getModel().getChallenges();

        // set adapter for grid
        challengesGrid = v.findViewById(R.id.challenges_grid);
        GridLayoutManager layoutManager = new GridLayoutManager(getContext(), 5);
        challengesGrid.setLayoutManager(layoutManager);
        challengesGrid.setAdapter(new ChallengeGridAdapter(items));

        // The adapter was just built from these items, so no refresh is needed, and the first
        // display is not faded.
        updateUI(items, false, false);
        return v;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // While config disallows multi-tap, every button on this screen is ignored, the share
        // button included; super.onClick has already run at this point.
        if (configApi.isMultiTapDisallowed()) {
            return;
        }
        int id = v.getId();
        if (id == R.id.challenges_stats) {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.CHALLENGES_STATS));
        } else if (id == R.id.completed_section) {
            EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.CHALLENGES_COMPLETED));
        } else if (id == R.id.challenges_share) {
            // The share outcome goes to onShareAppResult, which starts the chain that applies the
            // share challenge.
            configApi.shareApp(requireContext(), getString(R.string.share_with_2_friends), this::onShareAppResult);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Looked up after super.onCreate; onShareChallengeApplied needs this field set before any
        // share result arrives.
        backupApi = AppServices.get(BackupApi.class);
    }
}
