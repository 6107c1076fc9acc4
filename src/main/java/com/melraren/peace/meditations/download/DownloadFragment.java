/*
 * Screen for downloading content for offline use, built around a connection to the download
 * service and a background page-load job. onCreateView builds the views and connects to the
 * service; once onConnected fires and the dialog callback reports true, triggerPageLoad posts an
 * OfflinePageLoadJob with this fragment as its observer, and onChanged turns the result into a new
 * DownloadAdapter. EventBus events registered in onCreate then update single rows and the header,
 * or start downloads, while onDestroy cancels the job, unregisters and disconnects.
 * getDownloadBinderApi only works after onCreateView has created the connection controller.
 */
package com.melraren.peace.meditations.download;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.base.BaseActivity;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.type.DailyType;
import com.melraren.peace.meditations.download.offline.event.OfflineDownloadEvent;
import com.melraren.peace.meditations.download.offline.event.UIDownloadEvent;
import com.melraren.peace.meditations.download.offline.job.OfflinePageLoadJob;
import com.melraren.peace.meditations.download.offline.model.BaseDownload;
import com.melraren.peace.meditations.download.offline.model.DownloadUIState;
import com.melraren.peace.meditations.download.offline.model.MasterDownloadItem;
import com.melraren.peace.meditations.download.offline.model.PackDownloadItem;
import com.melraren.peace.meditations.download.offline.model.ProgressPack;
import com.melraren.peace.meditations.download.offline.service.DownloadService;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadBinderApi;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadConnectController;
import com.melraren.peace.meditations.download.offline.service.binder.DownloadConnectionProvider;
import com.melraren.peace.meditations.download.view.DownloadHeaderView;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.home.model.ProfileMenu;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class DownloadFragment
        extends Hilt_DownloadFragment
        implements DownloadConnectionProvider, View.OnClickListener,
        Observer<List<MasterDownloadItem>>, SwipeRefreshLayout.OnRefreshListener {

    @Inject
    AudioSettingsApi audioSettingsApi;
    @Inject
    LocaleApi localeApi;

    /**
     * Taken from AppServices in onCreate rather than injected, and passed to each page-load job.
     */
    AccountApi accountApi;
    private DownloadConnectController connectController;
    /**
     * Non-null while a page load is pending; onChanged and onDestroy reset it, and onRefresh uses
     * it to skip duplicate loads.
     */
    private OfflinePageLoadJob offlinePageLoadJob;
    private SwipeRefreshLayout refresh;
    private DownloadHeaderView downloadHeaderView;
    private RecyclerView downloadRecycle;
    private DownloadAdapter downloadAdapter;
    /**
     * One list kept for the fragment's lifetime; each successful load replaces its contents and
     * builds a new adapter over it.
     */
    private List<MasterDownloadItem> masterDownloadItems;
    private View downloadOverlay;
    private Button cleanButton;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        accountApi = AppServices.get(AccountApi.class);
        masterDownloadItems = new LinkedList<>();
        EventBus.getDefault().register(this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        configBar(view, R.string.download_title);
        showBackBtn(view, BackAction.BACK);
        List<Master> packs = getModel().masters();

        // With no masters, or when isCrap() is true, an error view is returned and none of the
        // later views or the service connection are set up.
        if (packs == null || packs.isEmpty() || isCrap()) {
            return errorView();
        }

        refresh = view.findViewById(R.id.download_refresh);
        refresh.setOnRefreshListener(this);
        // The pull gesture is disabled; the spinner is driven only by showRefresh.
        refresh.setEnabled(false);
        UiUtils.styleRefresh(refresh);

        downloadRecycle = view.findViewById(R.id.download_recycle);
        downloadRecycle.setLayoutManager(new LinearLayoutManager(getContext()));

        downloadOverlay = view.findViewById(R.id.download_overlay);
        // Setting even a null listener makes the overlay clickable, so while it is visible it
        // swallows taps meant for the list below.
        downloadOverlay.setOnClickListener(null);

        downloadHeaderView = view.findViewById(R.id.download_header);
        downloadHeaderView.updateState(DownloadUIState.HOLD, null);

        cleanButton = view.findViewById(R.id.download_clean);
        cleanButton.setOnClickListener(this);

        // onCreateView can run again for the same fragment, so any earlier binding is dropped
        // before a new controller connects.
        if (connectController != null && connectController.isConnectionAvailable()) {
            connectController.disconnect();
        }
        connectController = new DownloadConnectController(this);
        connectController.connect();
        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if (v.getId() == R.id.download_clean) {
            // Cleaning is refused while the service still has active jobs; the user is told to
            // wait.
            if (getDownloadBinderApi().hasActiveJobs()) {
                Toast.makeText(getContext(), R.string.wait_for_complete, Toast.LENGTH_SHORT).show();
                return;
            }

            FragmentActivity activity = getActivity();
            if (activity instanceof BaseActivity) {
                ((BaseActivity) activity)
                        .showConfirmDialog(
                                null, getString(R.string.confirm_clear),
                                getString(R.string.clean), getString(R.string.cancel_str),
                                ContextCompat.getColor(requireContext(), R.color.warn_red), 0,
                                () -> triggerPageLoad(true),
                                null
                        );
            }
        }
    }

    @Override
    public ScreenView screenView() {
        return ScreenView.of(ScreenName.DOWNLOADS);
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    /**
     * Result of the page-load job. Clearing the job reference first lets onRefresh start a new
     * load.
     */
    @Override
    public void onChanged(List<MasterDownloadItem> downloadItems) {
        offlinePageLoadJob = null;

        if (getActivity() != null && isAdded()) {
            // Work is posted to the UI thread, and isAdded is checked again inside because the
            // fragment may detach before it runs.
            getActivity().runOnUiThread(() -> {
                if (isAdded()) {
                    showRefresh(false);

                    // A null list means the load failed: the spinner stops, a toast is shown and
                    // the old list stays.
                    if (downloadItems == null) {
                        Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
                        return;
                    }

                    masterDownloadItems.clear();
                    masterDownloadItems.addAll(downloadItems);
                    // Masters are ordered by their natural order before a fresh adapter is built,
                    // so any expanded groups collapse after each load.
                    Collections.sort(masterDownloadItems);
                    downloadAdapter = new DownloadAdapter(masterDownloadItems);
                    downloadRecycle.setAdapter(downloadAdapter);
                    ProgressPack progressPack = getDownloadBinderApi().getProgressPack();

                    // A non-null progress pack means the service is already downloading, so the
                    // header switches to progress right away.
                    if (progressPack != null) {
                        downloadHeaderView.updateState(DownloadUIState.PROGRESS, progressPack);
                    }
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadJobEvent(@NonNull OfflineDownloadEvent<?> event) {
        Logger.i("Receive offline download event. Event: " + event.getCall());

        // A String value is taken as a pack UUID and its row is updated; the null check covers
        // events that arrive before the first load or after the error view.
        if (event.getValue() instanceof String) {
            String value = (String) event.getValue();

            if (downloadAdapter != null) {
                downloadAdapter.update(value, event.getCall().getDownloadUIState());
            }
        }

        // The header reacts to every event, with progress data only when the value is a
        // ProgressPack and null otherwise.
        if (downloadHeaderView != null) {
            downloadHeaderView.updateState(event.getCall().getDownloadUIState(),
                    event.getValue() instanceof ProgressPack ? (ProgressPack) event.getValue() : null);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterUIEvent(UIDownloadEvent<?> event) {
        // The connection is checked first, so with no network every event only shows the
        // no-connection toast.
        if (!AppUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
        } else {
            switch (event.getCall()) {
                case FAILED_STATE:
                    Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                    break;
                case START_DOWNLOAD:
                    // The value must be a BaseDownload; prepareJobToRun decides which packs it
                    // stands for.
                    prepareJobToRun((BaseDownload) event.getValue());
                    break;
                case HOLD_STATE:
                    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL,
                            new ProfileMenu[]{ProfileMenu.PRO}));
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onRefresh() {
        // A pending load is never restarted; the swipe is ignored until onChanged clears the job.
        if (offlinePageLoadJob != null) {
            Logger.i("Refresh in progress.");
            return;
        }

        triggerPageLoad(false);
    }

    @Override
    public void onConnected() {
        Logger.i("Download service is on connection.");
        // The first load waits for the service connection because the job needs the binder API,
        // and it runs only when the dialog callback reports true.
        showGenderDialog(isApplied -> {
            if (isApplied) {
                triggerPageLoad(false);
            }
        });
    }

    @Override
    public DownloadBinderApi getDownloadBinderApi() {
        // Throws if called before onCreateView has created the controller.
        return connectController.getApi();
    }

    @Override
    public Context getConnectionContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        AppServices.get(JobApi.class).cancel(offlinePageLoadJob);
        offlinePageLoadJob = null;
        EventBus.getDefault().unregister(this);

        if (connectController != null && connectController.isConnectionAvailable()) {
            connectController.disconnect();
        }
    }

    /**
     * Cancels any pending load, so at most one load job is running, then rebuilds the master list
     * from the model and posts a new job.
     */
    private void triggerPageLoad(boolean cleanJob) {
        JobApi jobsApi = AppServices.get(JobApi.class);
        jobsApi.cancel(offlinePageLoadJob);

        // The model's lists are copied so adding the daily master does not change them.
        List<Master> masters = new ArrayList<>(getModel().common());
        List dailies = new ArrayList<>(getModel().dailies());
        // Dailies are shown as one extra master group
        Master virtualMaster = new Master();
        virtualMaster.setId(DatabaseUtils.DAILY_MASTER_ID);
        virtualMaster.setName(getString(R.string.daily));
        virtualMaster.setStatusColor("#F5DC6C");
        virtualMaster.setPack(DailyType.DAILY.getValue());
        virtualMaster.setOrder(99);
        virtualMaster.setPacks(dailies);
        masters.add(virtualMaster);

        offlinePageLoadJob = new OfflinePageLoadJob(
                getContext(), localeApi, accountApi, audioSettingsApi.getAllBackgroundMusic(),
                masters, getDownloadBinderApi(), this);

        if (cleanJob) {
            // What a clean job does beyond an ordinary load is decided inside OfflinePageLoadJob.
            offlinePageLoadJob.markAsCleanJob();
        }

        jobsApi.postJob(offlinePageLoadJob);
        // The overlay and spinner stay up until onChanged calls showRefresh(false).
        showRefresh(true);
    }

    private void showRefresh(boolean isVisible) {
        downloadOverlay.setVisibility(isVisible ? View.VISIBLE : View.GONE);
        refresh.setRefreshing(isVisible);
        // The clean button is disabled for as long as the loading state is shown.
        cleanButton.setEnabled(!isVisible);
    }

    /**
     * Builds the list of packs to download: a master stands for each of its packs that passes
     * couldBePlacedOnQueue, a pack stands only for itself. For example, a master with three packs
     * of which two pass the check starts two downloads.
     */
    private void prepareJobToRun(BaseDownload baseDownloadItem) {
        List<PackDownloadItem> scheduleToRun = new ArrayList<>();
        boolean isMasterObject = baseDownloadItem.isMaster();
        DownloadBinderApi api = getDownloadBinderApi();

        if (isMasterObject && baseDownloadItem instanceof MasterDownloadItem) {
            for (PackDownloadItem packDownloadItem : ((MasterDownloadItem) baseDownloadItem).getItems()) {
                if (packDownloadItem.couldBePlacedOnQueue(api)) {
                    scheduleToRun.add(packDownloadItem);
                }
            }
        } else if (!isMasterObject && baseDownloadItem instanceof PackDownloadItem) {
            scheduleToRun.add((PackDownloadItem) baseDownloadItem);
        }

        // Nothing is started if the isMaster flag and the actual type disagree, or if no pack of a
        // master passes the check; only an error is logged.
        if (!scheduleToRun.isEmpty()) {
            Logger.i("Start download: " + scheduleToRun.size());

            // A failure to start the service is caught, logged and shown as a toast instead of
            // crashing the screen.
            try {
                DownloadService.startDownload(getContext(), new ArrayList<>(scheduleToRun));
            } catch (Exception e) {
                Logger.logEx(e, "Start download error");
                Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
            }
        } else {
            Logger.e("Check the logic. Download list is empty.");
        }
    }
}
