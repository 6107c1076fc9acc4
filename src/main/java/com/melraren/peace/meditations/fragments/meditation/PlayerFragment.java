/*
 * Plays one meditation session inside the home screen. onCreate reads the selected session from
 * the shared model and posts a PrepareJob, whose result arrives in onChanged. From there the
 * fragment either loads the player through SessionPlayerManager or schedules a background download
 * job. Player, download, reminder and finish views share the screen, and updateViewState hides the
 * view for the old viewState and shows the one for the new state. Player and download progress
 * arrive as EventBus events on the main thread, so the fragment registers in onCreate and
 * unregisters in onDestroy. A finished download posts PrepareJob again, so onChanged runs a second
 * time with the fresh result.
 */
package com.melraren.peace.meditations.fragments.meditation;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobRequest;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.activity.HomeActivity;
import com.melraren.peace.meditations.activity.PromoteActivity;
import com.melraren.peace.meditations.database.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.room.entity.Challenge;
import com.melraren.peace.meditations.download.player.PlayerDownloadEvent;
import com.melraren.peace.meditations.download.player.PlayerDownloadJob;
import com.melraren.peace.meditations.event.EventApi;
import com.melraren.peace.meditations.fragments.base.ModelFragment;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.player.load.PrepareJob;
import com.melraren.peace.meditations.player.model.AudioInfo;
import com.melraren.peace.meditations.player.player.SessionPlayerBinder;
import com.melraren.peace.meditations.player.player.SessionPlayerManager;
import com.melraren.peace.meditations.settings.ShareManager;
import com.melraren.peace.meditations.settings.reminder.ReminderApi;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UIUtils;
import com.melraren.peace.meditations.utils.job.JobApi;
import com.melraren.peace.meditations.utils.pref.PreferenceApi;
import com.melraren.peace.meditations.view.player.DownloadView;
import com.melraren.peace.meditations.view.player.FinishView;
import com.melraren.peace.meditations.view.player.PlayView;
import com.melraren.peace.meditations.view.player.ReminderView;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicBoolean;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Passes itself to PrepareJob as the observer, so prepared audio comes back through onChanged
 * rather than through the event bus.
 */
public class PlayerFragment extends ModelFragment implements Observer<PrepareJob.Out> {

    /**
     * Starts as PLAYER, so the first request for PLAYER changes nothing and the visibility set by
     * the layout stays.
     */
    private ViewState viewState = ViewState.PLAYER;
    /**
     * Copied from the PrepareJob result; true means audio files must be fetched before playback.
     * onCreateView passes playerView whatever value exists at that moment.
     */
    private boolean hasToLoad = false;
    /**
     * Set on every FINISHED download event, success or error. Afterwards triggerDownload skips the
     * network check and, if hasToLoad is still true, reports a sync error instead of downloading
     * again.
     */
    private boolean downloadWasPerformed = false;
    /**
     * Set by the LOADED player event; once true, initPlayer returns without loading again.
     */
    private boolean hasPlayerLoaded = false;
    /**
     * Set when initPlayer runs before onCreateView has read statusColor; onCreateView then calls
     * initPlayer itself.
     */
    private boolean playerInitPending = false;
    /**
     * Read inside the scheduleAsync callback; if it is already true there, the new job is
     * cancelled at once.
     */
    private volatile boolean destroyed = false;
    /**
     * getAndSet returns false only on its first call, so logSessionStart fires for the first
     * PLAYBACK_STARTED of this fragment only.
     */
    private AtomicBoolean playbackStaredOnce = new AtomicBoolean(false);

    private Master master;
    private Session session;
    private AudioInfo music;
    /**
     * Session tracks from the latest PrepareJob result; music is kept apart and only added to the
     * list handed to the download job.
     */
    private List<AudioInfo> audioInfoList = new LinkedList<>();
    /**
     * Null until onCreateView reads it from master; initPlayer uses a null value to tell that the
     * views are not built yet.
     */
    private String statusColor;

    private PlayView playerView;
    private FinishView finishView;
    private DownloadView downloadView;
    private ReminderView reminderView;

    /**
     * -1 means no job has been scheduled; the scheduleAsync callback sets it and onDestroy uses it
     * to cancel.
     */
    private volatile int jobIdRequest = -1;

    //------------------------------------------------Life-cycle---------------------------------------------------------

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);

        // Read before decreaseSessions runs, so the trimmed audio list is what PrepareJob later
        // sees.
        session = getModel().getSelectedSession();
        PreferenceApi preferenceApi = AppServices.get(PreferenceApi.class);
        if (preferenceApi != null && preferenceApi.get("keep.subs.key", false))
            decreaseSessions();

        // Without a session nothing is prepared, and onCreateView returns the error view through
        // noSession().
        if (session != null)
            prepareAudioInfo();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_player, container, false);

        // On tablets the root is pushed down by player_tablet_offset, but only when it already has
        // layout params.
        if (UIUtils.isTablet(getContext())) {
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) rootView.getLayoutParams();
            if (layoutParams != null)
                layoutParams.setMargins(0, getResources().getDimensionPixelSize(R.dimen.player_tablet_offset), 0, 0);
        }

        master = getModel().findMaster();
        // On this early return none of the child view fields are assigned, so later code that
        // reaches them must tolerate nulls.
        if (master == null || isCrap() || noSession())
            return errorView();

        TextView title = rootView.findViewById(R.id.player_pack_title);
        TextView subtitle = rootView.findViewById(R.id.player_pack_subtitle);

        Pack selectedPack = getModel().getSelectedPack();
        statusColor = master.getStatusColour();

        //Fill UI
        boolean daily = isDaily();

        if (daily) {
            title.setText(selectedPack.getTitle());
            // The cast relies on isDaily() meaning the selected pack is a Daily; isDailyType picks
            // the daily or the monthly label.
            subtitle.setText(((Daily) selectedPack).isDailyType() ? R.string.daily : R.string.monthly);
        } else {
            title.setText(selectedPack.getTitle());
            subtitle.setText(selectedPack.getSubtitle());
        }

        CardView playerBox = rootView.findViewById(R.id.player_box);
        UIUtils.fixBoxParams(getActivity(), playerBox.getLayoutParams());
        playerBox.setCardBackgroundColor(UIUtils.parseColor(statusColor));

        TextView playerBoxTitle = rootView.findViewById(R.id.player_session_title);
        TextView playerBoxSubtitle = rootView.findViewById(R.id.player_session_description);

        if (daily)
            playerBoxTitle.setText(session.getDescription());
        else {
            // Regular sessions format their number into R.string.session_ and show the description
            // below it; daily sessions only use the title line.
            playerBoxTitle.setText(String.format(Locale.getDefault(), getString(R.string.session_), session.getSessionNumber()));
            playerBoxSubtitle.setText(session.getDescription());
        }

        playerView = rootView.findViewById(R.id.player_view);
        // hasToLoad is still false here if PrepareJob has not answered yet.
        playerView.updateResources(this, statusColor, session.getPlay(), session.getPause(), hasToLoad);

        downloadView = rootView.findViewById(R.id.download_view);
        downloadView.passData(selectedPack, statusColor, getModel().getStringsItems());

        finishView = rootView.findViewById(R.id.finish_view);
        finishView.passData(this, statusColor, selectedPack, session);

        reminderView = rootView.findViewById(R.id.reminder_view);
        reminderView.passData(this, statusColor, selectedPack, session);

        // onChanged may have asked for initPlayer before statusColor existed; running it now,
        // after every view is bound, completes that load.
        if (playerInitPending) {
            playerInitPending = false;
            initPlayer();
        }


        return rootView;
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.player_toggle:
                if (viewState != ViewState.PLAYER) {
                    Logger.i("We are not in player state.");
                    return;
                }

                // With initial=false this only acts when files are still missing: a tap with no
                // network shows a toast, otherwise it starts the download and switches to the
                // download view.
                triggerDownload(getContext(), false);
                if (failWithPlayer()) {
                    Logger.e("No way to start a player. Not initialized yet or corrupted.");
                    return;
                }

                // Toggles by the binder's real state: playing pauses, anything else starts
                // playback.
                if (isPlayerAlive())
                    SessionPlayerManager.pause(getContext());
                else
                    SessionPlayerManager.play(getContext());
                break;
            case R.id.finish_share_link:
                if (viewState != ViewState.FINISH) {
                    Logger.i("We are not in finish state.");
                    return;
                }
                new ShareManager(getModel()).share();

                // Runs after ShareManager in the same tap, so both share actions fire for one
                // click.
                AppUtils.share(getContext(), getString(R.string.copy_link_and_share_subject), "http://share-link.example/app");
                break;
            case R.id.finish_review_link:
                PromoteActivity.start(getContext(), PromoteActivity.PromoteType.FROM_FINISH_VIEW);
                break;
            case R.id.reminder_continue:
                // Leaving the reminder always lands on the finish view.
                updateViewState(ViewState.FINISH);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionPlayerEvent sessionPlayerEvent) {
        switch (sessionPlayerEvent.getType()) {
            case LOADED:
                // Blocks further initPlayer calls, for example the one after a second PrepareJob
                // result.
                hasPlayerLoaded = true;
                break;
            case ERROR:
                if (playerView != null)
                    playerView.updatePlayerState(isPlayerAlive());
                showError();
                break;
            case PROGRESS_CHANGED:
                // Progress is dropped while the binder is missing or unavailable.
                if (failWithPlayer())
                    return;

                playerView.updateProgress(sessionPlayerEvent.getProgress(), sessionPlayerEvent.getTotal(), sessionPlayerEvent.getFade());
                break;
            case FINISHED_FADE:
                SessionPlayerBinder sessionPlayerBinder = getSessionBinder();
                // Stays 0 when no binder is reachable, and that 0 is still stored as the result.
                long total =  0;
                if (sessionPlayerBinder != null)
                    total = sessionPlayerBinder.getTotal();
                Logger.i("Session is finished. Insert result over here. Total: " + total);
                getModel().insertAsResult(total);
                break;
            case FINISHED_UI:
                if (sessionPlayerEvent.getChallenge() != null) {
                    Logger.i("We have challenge!");
                    Challenge challenge = sessionPlayerEvent.getChallenge();
                    finishView.setChallenge(challenge);
                }

                EndSession endSession = session.getEndSession();
                ReminderApi reminderApi = AppServices.get(ReminderApi.class);
                // The reminder view appears only when the session ends with REMINDER and reminders
                // are off; every other case goes straight to finish.
                if (endSession == EndSession.REMINDER && !reminderApi.isEnabled())
                    updateViewState(ViewState.REMINDER);
                else
                    updateViewState(ViewState.FINISH);
                break;
            case PLAYBACK_STARTED:
            case PLAYBACK_STOPPED:
                if (viewState != ViewState.PLAYER) {
                    Logger.i("We are not in player state.");
                    return;
                }

                // Start and stop both redraw the toggle from the binder's real state rather than
                // from the event type.
                playerView.updatePlayerState(isPlayerAlive());

                if (sessionPlayerEvent.getType() == SessionPlayerEvent.Type.PLAYBACK_STARTED && !playbackStaredOnce.getAndSet(true))
                    AppServices.get(EventApi.class).logSessionStart(master, getModel().getSelectedPack(), session);
                break;
            case CLOSE_UI:
                // Acts like a back press only while the fragment is attached.
                if (getActivity() != null && isAdded())
                    getActivity().onBackPressed();
                break;
            default:
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(PlayerDownloadEvent playerDownloadEvent) {
        switch (playerDownloadEvent.getCall()) {
            case START:
                downloadView.refresh();
                break;
            case UPDATE:
                PlayerDownloadJob.Update update = (PlayerDownloadJob.Update) playerDownloadEvent.getValue();
                // UPDATE carries a PlayerDownloadJob.Update; its position and max drive the
                // download progress bar.
                downloadView.updateProgress(update.getPosition(), update.getMax());
                break;
            case FINISHED:
                downloadWasPerformed = true;
                suspendCallbacks();

                // Marks this session's download view as shown, so a later open with nothing to
                // load skips it; this happens before the error check, so failures set it too.
                AppServices.get(PreferenceApi.class).put(buildDownloadShowKey(), true);
                updateViewState(ViewState.PLAYER);
                playerView.updatePlayerState(isPlayerAlive());

                if (playerDownloadEvent.getValue() instanceof PlayerDownloadJob.DownloadError) {
                    PlayerDownloadJob.DownloadError downloadError = (PlayerDownloadJob.DownloadError) playerDownloadEvent.getValue();
                    Toast.makeText(getContext(), downloadError.getMessage(), Toast.LENGTH_SHORT).show();
                    return;
                }

                // On success PrepareJob runs again; when its result no longer needs loading,
                // onChanged loads the player.
                prepareAudioInfo();
                break;
        }
    }

    @Override
    public void onDestroyView() {
        Logger.i("Player view destroyed.");

        // Stops the download animation, whose view is going away.
        suspendCallbacks();

        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        //Always unregister
        EventBus.getDefault().unregister(this);
        Logger.i("Destroyed player. ID: " + toString());

        //Release current player reference
        SessionPlayerManager.release(getContext());

        //Cancel ongoing download job if any
        destroyed = true;
        // destroyed is set first, so a job whose scheduling is still pending is cancelled by its
        // own callback instead.
        if (jobIdRequest != -1) {
            Logger.i("Calling job cancel. ID: " + jobIdRequest);
            JobManager.instance().cancel(jobIdRequest);
        } else
            Logger.i("None to cancel. ID: " + jobIdRequest);

        super.onDestroy();
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }

    @Override
    public void onChanged(@Nullable PrepareJob.Out out) {
        if (out != null) {
            // A null result keeps the previous audio state but still runs the UI step below.
            hasToLoad = out.hasToLoad();
            audioInfoList.clear();
            audioInfoList.addAll(out.getAudioList());
            music = out.getMusic();
        }

        // Init or start download
        if (getActivity() != null && isAdded()) {
            // Posting to the UI thread keeps the view updates on the main thread, whichever thread
            // delivered the result.
            getActivity().runOnUiThread(() -> {
                // Only a result that needs no loading loads the player; triggerDownload with
                // initial=true then decides whether to show the download view.
                if (out != null && !out.hasToLoad())
                    initPlayer();
                // else Player view has to know that we have download to perform
                //Do UI updates
                if (playerView != null)
                    playerView.updatePlayerState(isPlayerAlive());
                triggerDownload(getActivity(), true);
            });
            return;
        }

        // When detached, nothing is loaded and only a toast is shown.
        if (getContext() != null)
            Toast.makeText(getContext(), R.string.error_occurred, Toast.LENGTH_SHORT).show();
    }

    //------------------------------------------------Utils---------------------------------------------------------


    private void triggerDownload(Context context, boolean initial) {
        // Network only matters when files are missing and no download has run yet.
        if (!downloadWasPerformed && hasToLoad && !AppUtils.isNetworkConnected(context)) {
            Logger.i("No connection established.");
            if (context != null)
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            return;
        }

        Logger.i("Has download: " + hasToLoad);

        // With nothing to load, only the initial call continues, and the next check lets it
        // through once per session. Example: first open of an already stored session has
        // hasToLoad=false, initial=true and the key false, so the download view shows and a job
        // runs with has.load false; after FINISHED the key is true and later opens return here.
        if (!hasToLoad && !initial) {
            Logger.i("No data to load and it's not initial start.");
            return;
        }

        boolean alreadyShown = AppServices.get(PreferenceApi.class).get(buildDownloadShowKey(), false);
        if (!hasToLoad && alreadyShown) {
            Logger.i("Already shown.");
            return;
        }

        // A second required download after one has already finished reports a sync error instead
        // of looping.
        if (hasToLoad && downloadWasPerformed) {
            Logger.e("Loaded but failed to sync. See logs.");
            Toast.makeText(context, R.string.sync_media_error, Toast.LENGTH_SHORT).show();
            return;
        }

        if (downloadView != null)
            downloadView.startRoll();

        // Regardless what is under a hood we have to show download view
        updateViewState(ViewState.DOWNLOAD);

        // Copied so that appending music leaves audioInfoList untouched.
        ArrayList<AudioInfo> audio = new ArrayList<>(audioInfoList);
        if (music != null)
            audio.add(music);

        // The download view is already visible when this check fails, and it stays so.
        if (context == null || master == null || session == null) {
            Logger.e("Failed to start download per null reason.");
            return;
        }

        // The job id combines the master's pack with the session id, so each session gets its own
        // download id.
        String downloadId = DatabaseUtils.generateId(master.getPack(), String.valueOf(session.getId()));

        Bundle bundle = new Bundle();
        bundle.putBoolean("uk.co.serenity.guided.meditation.has.load.key", hasToLoad);
        bundle.putString("uk.co.serenity.guided.meditation.download.key", downloadId);
        bundle.putParcelableArrayList("uk.co.serenity.guided.meditation.download.list", audio);
        bundle.putString("uk.co.serenity.guided.meditation.download.zip", session.getFile());

        // startNow runs the job without delay; the callback stores its id for onDestroy.
        new JobRequest.Builder("player.download.job.tag")
                .startNow()
                .setTransientExtras(bundle)
                .build().scheduleAsync((jobIdRequest, tag, exception) -> {
            if (exception == null) {
                this.jobIdRequest = jobIdRequest;
                Logger.i("Job started. ID: " + jobIdRequest);
                // Covers a fragment destroyed between scheduling and this callback, which
                // onDestroy could not cancel because the id was still -1.
                if (destroyed)
                    JobManager.instance().cancel(jobIdRequest);
            } else {
                Logger.e("Failed to start download per exception.");
                exception.printStackTrace();
            }
        });
    }

    //~Download

    //------------------------------------------------UI---------------------------------------------------------

    private SessionPlayerBinder getSessionBinder() {
        FragmentActivity fragmentActivity = getActivity();
        // Only HomeActivity provides a binder; under any other host failWithPlayer reports failure
        // and isPlayerAlive reports false.
        if (fragmentActivity instanceof HomeActivity)
            return ((HomeActivity) fragmentActivity).getSessionBinderApi();

        Logger.e("Session player binder is null!");
        return null;
    }

    private void updateViewState(ViewState newState) {
        // Requesting the current state does nothing, which also keeps it from hiding the view it
        // would show.
        if (viewState == newState)
            return;

        // Both views may be null after the error view was returned, so each is null-checked before
        // use.
        View oldView = defineViewFromState(viewState);
        View newView = defineViewFromState(newState);
        viewState = newState;

        if (oldView != null)
            oldView.setVisibility(View.GONE);
        if (newView != null)
            newView.setVisibility(View.VISIBLE);
    }

    private View defineViewFromState(ViewState state) {
        switch (state) {
            case PLAYER:
                return playerView;
            case DOWNLOAD:
                return downloadView;
            case REMINDER:
                return reminderView;
            case FINISH:
                return finishView;
        }
        return null;
    }

    /**
     * One state for each child view; defineViewFromState maps a state to its view.
     */
    private enum ViewState {
        PLAYER,
        DOWNLOAD,
        REMINDER,
        FINISH
    }

    //~UI

    //------------------------------------------------Player---------------------------------------------------------

    private boolean failWithPlayer() {
        SessionPlayerBinder sessionPlayerBinder = getSessionBinder();
        // True when no binder is reachable or the binder says it is not available.
        return sessionPlayerBinder == null || !sessionPlayerBinder.isAvailable();
    }

    private void prepareAudioInfo() {
        //Trigger loading audio
        AppServices.get(JobApi.class).postJob(new PrepareJob(getContext(), session, this));
    }

    private void initPlayer() {
        if (hasPlayerLoaded || getContext() == null || statusColor == null || session == null) {
            // The pending flag is set only when the player is not loaded and statusColor is
            // missing, which happens before onCreateView. Any other early return, such as a
            // missing context or session, clears it.
            playerInitPending = !hasPlayerLoaded && statusColor == null;
            Logger.i("Player was already loaded. No action provided");
            return;
        }

        String title, subtitle;
        if (isDaily()) {
            Pack currentPack = getModel().getSelectedPack();
            // Daily sessions use the pack title, or the app name when no pack is selected, as the
            // notification title.
            title = currentPack != null ? currentPack.getTitle() : getString(R.string.app_name);
            subtitle = session.getDescription();
        } else {
            title = String.format(Locale.getDefault(), getString(R.string.session_), session.getSessionNumber());
            subtitle = session.getDescription();
        }

        // Completion is reported later through the LOADED event, not by this call.
        SessionPlayerManager.load(getContext(),
                audioInfoList,
                music,
                session.getFade(),
                title,
                subtitle,
                UIUtils.parseColor(statusColor));
        Logger.i("Player has been loaded.");
    }

    private boolean isPlayerAlive() {
        SessionPlayerBinder sessionPlayerBinder = getSessionBinder();
        // Counts as alive only when the player is ready and also playing; a ready but paused
        // player reads false.
        return sessionPlayerBinder != null && sessionPlayerBinder.isPlayerReady() && sessionPlayerBinder.isPlaying();
    }

    private void suspendCallbacks() {
        // Safe to call before the views exist, since the download view may be null.
        if (downloadView != null)
            downloadView.stopRoll();
    }

    //~Player

    //------------------------------------------------Utilities---------------------------------------------------------

    private String buildDownloadShowKey() {
        // Built from master, pack and session plus a fixed suffix, so each session has its own
        // shown flag.
        return DatabaseUtils.generateId(master, getModel().getSelectedPack(), getModel().getSelectedSession(), "download.show.key");
    }

    // Keeps only the first audio files of the session
    private void decreaseSessions() {
        if (session == null || session.getAudio() == null)
            return;

        List<String> resultList = new LinkedList<>();
        // Keeps at most seven entries: ten files leave the first seven, and three files stay three
        // but move into a new list.
        int max = 7;
        int i = 0;
        for (String file : session.getAudio()) {
            resultList.add(file);
            if (++i == max)
                break;
        }
        session.setAudio(resultList);
    }

    //~Utilities
}
