/*
 * Shows the offline download catalogue as master items holding pack items, and lets the user start
 * downloads, follow their progress and clear downloaded content. onCreateView binds to the
 * download service through a DownloadConnectController. onConnected then posts an
 * OfflinePageLoadJob, whose result arrives in onChanged and rebuilds the adapter. Progress and
 * state changes reach the list and header as OfflineDownloadBus events, and taps inside the
 * adapter come back as UIDownloadBus events that start downloads through DownloadService. One page
 * load is tracked at a time, and onDestroy cancels it, unregisters from the bus and disconnects.
 */
package com.melraren.peace.meditations.fragments.more;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.BaseActivity;
import com.melraren.peace.meditations.adapter.DownloadAdapter;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.download.offline.event.OfflineDownloadBus;
import com.melraren.peace.meditations.download.offline.event.UIDownloadBus;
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
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.model.event.HomeBus;
import com.melraren.peace.meditations.model.type.More;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.job.JobApi;
import com.melraren.peace.meditations.view.download.HeaderView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class DownloadFragment extends ModelFragment implements View.OnClickListener, Observer<List<MasterDownloadItem>>,
        SwipeRefreshLayout.OnRefreshListener, DownloadConnectionProvider {

    private DownloadAdapter downloadAdapter;
    /**
     * Holds the page load in flight, or null when there is none. onRefresh checks it to ignore
     * overlapping refreshes, and onChanged clears it when a result arrives.
     */
    private OfflinePageLoadJob offlinePageLoadJob;

    /**
     * Created once in onCreate and refilled in place by onChanged, so the adapter always holds a
     * sorted copy of the latest result.
     */
    private List<MasterDownloadItem> masterDownloadItems;

    private DownloadConnectController connectController;

    //UI components
    private SwipeRefreshLayout refresh;
    private RecyclerView downloadRecycle;
    private HeaderView headerView;

    private View downloadOverlay;
    private Button cleanButton;

    public DownloadFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        masterDownloadItems = new LinkedList<>();
        // Registration lasts from onCreate to onDestroy, which covers times when no view exists.
        // The null checks in onDownloadJobEvent cover events arriving then.
        EventBus.getDefault().register(this);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_download, container, false);
        configBar(view, R.string.download_title);

        List<Master> databaseList = getModel().fetch();

        // When the model has no masters, or isCrap() returns true, an error view replaces the
        // layout. In that case no view fields are bound and no service connection is made.
        if(databaseList == null || databaseList.isEmpty() || isCrap()) return errorView();

        this.refresh = view.findViewById(R.id.download_refresh);
        refresh.setColorSchemeColors(ContextCompat.getColor(getContext(), R.color.yellow));
        refresh.setOnRefreshListener(this);
        // Pull-to-refresh is disabled, so page loads come only from onConnected and from the clean
        // confirmation.
        refresh.setEnabled(false);

        this.downloadRecycle = view.findViewById(R.id.download_recycle);
        downloadRecycle.setLayoutManager(new LinearLayoutManager(getContext()));

        this.downloadOverlay = view.findViewById(R.id.download_overlay);
        // A null listener still makes the overlay clickable, because setOnClickListener sets it
        // clickable. While showRefresh shows the overlay, taps therefore do not reach the list
        // beneath.
        downloadOverlay.setOnClickListener(null);

        this.headerView = view.findViewById(R.id.download_header);
        // The header starts in HOLD with no progress until onChanged or a download event supplies
        // a state.
        headerView.updateState(DownloadUIState.HOLD, null);

        this.cleanButton = view.findViewById(R.id.download_clean);
        cleanButton.setOnClickListener(this);

        // A controller left connected from an earlier view is disconnected before a new one is
        // made, so recreating the view does not leave two bindings.
        if(connectController != null && connectController.isConnectionAvailable())
            connectController.disconnect();
        this.connectController = new DownloadConnectController(this);
        // No page load starts here. It waits for onConnected, because the load needs the binder
        // API.
        connectController.connect();

        return view;
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);

        if(v.getId() == R.id.download_clean){
            // Clearing is refused while the service reports active jobs. Otherwise a confirmation
            // dialog runs triggerPageLoad(true), which marks the new page load as a clean job.
            if(getDownloadBinderApi().hasActiveJobs()) {
                Toast.makeText(getContext(), R.string.wait_for_complete, Toast.LENGTH_SHORT).show();
                return;
            }

            FragmentActivity activity = getActivity();

            // The dialog is shown only when the host is a BaseActivity; in any other host the tap
            // does nothing.
            if(activity instanceof BaseActivity){
                ((BaseActivity) activity)
                    .showPopDialog(
                        null,
                        getString(R.string.confirm_clear),
                        getString(R.string.clean),
                        getString(R.string.cancel_str),
                        ContextCompat.getColor(getContext(), R.color.red),
                        0,
                        () -> triggerPageLoad(true),
                        null);
            }
        }
    }

    @Override
    public void onChanged(List<MasterDownloadItem> masterDownloadItems) {
        // The job reference is cleared before the detachment check, so a finished job never blocks
        // a later refresh, even when this result is discarded.
        offlinePageLoadJob = null;

        if(getActivity() == null || !isAdded()) return;

        getActivity().runOnUiThread(() -> {
            showRefresh(false);

            // A null list means the load failed. The previous list and adapter stay on screen, and
            // only the spinner and overlay are hidden.
            if(masterDownloadItems == null){
                Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
                return;
            }

            this.masterDownloadItems.clear();
            this.masterDownloadItems.addAll(masterDownloadItems);
            // The list is sorted by MasterDownloadItem's own ordering, and a fresh adapter is
            // built on every result.
            Collections.sort(this.masterDownloadItems);

            this.downloadAdapter = new DownloadAdapter(this.masterDownloadItems);
            this.downloadRecycle.setAdapter(downloadAdapter);
            // If the service already has a download under way, the header switches to its progress
            // at once instead of waiting for the next event.
            ProgressPack progressPack = getDownloadBinderApi().getProgressPack();

            if(progressPack != null)
                headerView.updateState(DownloadUIState.PROGRESS, progressPack);
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadJobEvent(OfflineDownloadBus userBus){
        Logger.i("Receive offline download event. Event: " + userBus.getCall());

        // A String value is a download number that identifies one adapter row. A ProgressPack
        // value carries progress for the header. The header is updated on every event, with null
        // progress when the value is not a ProgressPack.
        if(userBus.getValue() instanceof String){
            String downloadNumber = (String) userBus.getValue();

            if(downloadAdapter != null)
                downloadAdapter.update(downloadNumber, userBus.getCall().getDownloadUIState());
        }

        if(headerView != null)
            headerView.updateState(userBus.getCall().getDownloadUIState(),
                    userBus.getValue() instanceof ProgressPack ? (ProgressPack) userBus.getValue() : null);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAdapterUIEvent(UIDownloadBus userBus){
        // Connectivity is checked before every adapter event. While offline, even the upgrade and
        // failure prompts are replaced by the no-connection toast.
        if(!AppUtils.isNetworkConnected(getContext())) {
            Toast.makeText(getContext(), R.string.no_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        switch (userBus.getCall()){
            case START_DOWNLOAD:
                prepareJobToRun((BaseDownload) userBus.getValue());
                break;
            case HOLD_STATE:
                // A tap on a held item posts a HomeBus call asking for the UPGRADE entry of the
                // More section.
                EventBus.getDefault().post(new HomeBus<>(HomeBus.Call.MORE_CALL, new More[]{More.UPGRADE}));
                break;
            case FAILED_STATE:
                Toast.makeText(getContext(), R.string.download_failed, Toast.LENGTH_SHORT).show();
                break;
        }
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public void onRefresh() {
        // A refresh requested while a load is running is only logged.
        if(offlinePageLoadJob != null)
            Logger.i("Refresh in progress.");
        else
            triggerPageLoad(false);
    }

    @Override
    public void onConnected() {
        Logger.i("Download service is on connection.");
        triggerPageLoad(false);
    }

    @Override
    public DownloadBinderApi getDownloadBinderApi() {
        // Delegates to the controller created in onCreateView, so it is usable only after that
        // view exists.
        return connectController.getApi();
    }

    @Override
    public Context getConnectionContext() {
        return getActivity();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cancels any page load still posted and drops the reference before unbinding from the
        // service.
        AppServices.get(JobApi.class).cancel(offlinePageLoadJob);
        offlinePageLoadJob = null;

        EventBus.getDefault().unregister(this);

        if(connectController != null && connectController.isConnectionAvailable())
            connectController.disconnect();
    }

    /**
     * Reloads the download page. It will do the next:
     * 1) Cancel the previous job
     * 2) Get the list of masters from the model
     * 3) Create a new job for loading all the pages to display
     * 4) Trigger 'showRefresh(true)' method to manage UI components.
     */
    private void triggerPageLoad(boolean isClean){
        JobApi jobApi = AppServices.get(JobApi.class);

        // The previous job is cancelled before being replaced, so only one load is tracked. The
        // fragment passes itself as the observer whose onChanged receives the result.
        jobApi.cancel(offlinePageLoadJob);
        List<Master> masterList = getModel().fetch();

        offlinePageLoadJob = new OfflinePageLoadJob(getContext(), masterList, getDownloadBinderApi(), this);
        if(isClean)
            offlinePageLoadJob.markAsCleanJob();
        jobApi.postJob(offlinePageLoadJob);

        // Shows the overlay and spinner and disables the clean button until onChanged hides and
        // enables them again.
        showRefresh(true);
    }

    private void showRefresh(boolean show){
        this.downloadOverlay.setVisibility(show ? View.VISIBLE : View.GONE);

        this.refresh.setRefreshing(show);
        this.cleanButton.setEnabled(!show);
    }

    /**
     * Create download job for the selected Download item
     * @param downloadItem selected item from the adapter.
     */
    private void prepareJobToRun(BaseDownload downloadItem){
        // A master tap queues each of its packs that couldBePlacedOnQueue accepts for the current
        // binder, while a pack tap queues just that pack. For example, if two of three packs pass
        // the check, packList has size 2 and the log reads "Start download: 2".
        List<PackDownloadItem> packList = new ArrayList<>();

        boolean isMaster = downloadItem.isMaster();
        DownloadBinderApi binderApi = getDownloadBinderApi();

        if(isMaster && downloadItem instanceof MasterDownloadItem){

            for(PackDownloadItem item : ((MasterDownloadItem) downloadItem).getItems()){
                if(item.couldBePlacedOnQueue(binderApi))
                    packList.add(item);
            }

        } else if(!isMaster && downloadItem instanceof PackDownloadItem){
            packList.add((PackDownloadItem) downloadItem);
        }

        // The list is empty when no pack of a master passes the check, or when the item's class
        // does not match its isMaster flag. Then only an error is logged.
        if(packList.isEmpty()){
            Logger.e("Check the logic. Download list is empty.");
            return;
        }

        Logger.i("Start download: " + packList.size());

        // Any exception from starting the service is caught and reported as a generic error toast.
        try {
            DownloadService.startDownload(getContext(), packList);
        } catch (Exception e){
            e.printStackTrace();
            Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
        }
    }
}
