/*
 * Shows a reset screen whose button first asks for confirmation and then posts a background job
 * built over the results DAO. The callback given to that job reads one timestamp, stores it in
 * local config and pushes it to backup, then posts a home event asking for progress data cleanup.
 * The three services are looked up in onCreate, so the click handler depends on onCreate having
 * run before onCreateView.
 */
package com.melraren.peace.meditations.profile.fragments;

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
    @Inject
    JobApi jobApi;
    FragmentResetBinding binding;
    private ResultsDao resultsDao;
    private ConfigApi configApi;
    private BackupApi backupApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // These are resolved from the AppServices locator rather than injected like jobApi. The
        // click handler assumes they are set, and Android calls onCreate before onCreateView.
        resultsDao = AppServices.get(AppDatabase.class).resultsDao();
        configApi = AppServices.get(ConfigApi.class);
        backupApi = AppServices.get(BackupApi.class);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentResetBinding.inflate(inflater, container, false);

        configBar(binding.getRoot(), R.string.reset);
        showBackBtn(binding.getRoot(), BackAction.BACK);

        binding.resetBtn.setOnClickListener((view) -> {
            // Nothing runs until the user confirms. The dialog gets the runnable that posts the
            // job, and the job gets the callback that stamps the reset time.
            showResetDialog(() -> jobApi.postJob(new IgnoreAllResults(resultsDao, (result) -> {
                // The time is read once and reused, so config and backup record the same reset
                // date.
                long millis = System.currentTimeMillis();
                configApi.updateResetResultsDate(millis);
                backupApi.pushResetResultsDate(millis);
                // This is posted on the default EventBus only after both stores have been given
                // the new date. The true value travels with CLEANUP_PROGRESS_DATA.
                EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.CLEANUP_PROGRESS_DATA, true));
            })));
        });

        return binding.getRoot();
    }

    void showResetDialog(Runnable resetRunnable) {
        // This drops a confirmation request that arrives while the fragment is detached. The cast
        // below also requires the host activity to be a BaseActivity.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        ((BaseActivity) getActivity()).showConfirmDialog(
                getString(R.string.reset_dialog_title),
                getString(R.string.reset_dialog_message),
                getString(R.string.reset),
                getString(R.string.cancel_str),
                resetRunnable,
                null);
    }
}
