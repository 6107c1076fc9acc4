/*
 * Shows a screen with one button that, after the user confirms, marks all stored results as
 * ignored. When that job completes, its callback records the current time as the reset date both
 * in config and in backup, then posts a HomeEvent so other screens clean up their progress data.
 * The results DAO, config and backup services come from AppServices in onCreate, while jobApi is
 * set through field injection.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.jobs.results.IgnoreAllResults;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.ResultsDao;
import com.melraren.peace.meditations.databinding.FragmentResetBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;

@AndroidEntryPoint
public class ResetFragment extends Hilt_ResetFragment implements View.OnClickListener {

    FragmentResetBinding binding;

    /**
     * Taken from AppServices in onCreate, so they are usable by the time the button can be
     * pressed.
     */
    private BackupApi backupApi;
    private ConfigApi configApi;
    private ResultsDao resultsDao;
    /**
     * Package-visible so ResetFragment_MembersInjector can assign it.
     */
    @Inject
    JobApi jobApi;

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        resultsDao = AppServices.get(AppDatabase.class).resultsDao();
        configApi = AppServices.get(ConfigApi.class);
        backupApi = AppServices.get(BackupApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResetBinding.inflate(inflater, container, false);
        configBar(binding.getRoot(), R.string.reset);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        // The job starts only from the dialog's confirm action; cancelling does nothing.
        binding.resetBtn.setOnClickListener(view ->
                showResetDialog(() -> jobApi.postJob(new IgnoreAllResults(resultsDao, completeResult -> {
                    // A single timestamp is passed to both config and backup so the two record the
                    // same reset date.
                    long resetDate = System.currentTimeMillis();
                    configApi.updateResetResultsDate(resetDate);
                    backupApi.pushResetResultsDate(resetDate);
                    //signal other screen about results update
                    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.CLEANUP_PROGRESS_DATA, true));
                }))));

        return binding.getRoot();
    }

    /**
     * Does nothing when the fragment is not attached; otherwise it expects the host activity to be
     * a BaseActivity, with no action on cancel.
     */
    void showResetDialog(Runnable runnable) {
        if (isAdded() && getActivity() != null)
            ((BaseActivity) getActivity()).showConfirmDialog(
                    getString(R.string.reset_dialog_title),
                    getString(R.string.reset_dialog_message),
                    getString(R.string.reset),
                    getString(R.string.cancel_str),
                    runnable, null);
    }
}
