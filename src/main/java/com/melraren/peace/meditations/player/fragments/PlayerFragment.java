/*
 * Drives the screen that plays one meditation session. It reads the selected master, pack and
 * session from the shared model, binds to the session player service, works out which audio files
 * are needed, downloads any that are missing, then loads and controls playback. Three overlaid
 * views (download, player and finish) are switched through the single viewState field by
 * updateViewState, which fades the old view out before fading the new one in. Heavy work runs as
 * jobs posted to JobApi, whose callbacks hop back to the UI thread, while player and download
 * progress arrive as EventBus events handled on the main thread. The expected order is onCreate
 * (register and connect), onCreateView (bind views, start on the download preview), onViewCreated
 * (gender dialog, then prepareAudioInfo), and finally attemptPlayerInit once no download is
 * pending.
 */
package com.melraren.peace.meditations.player.fragments;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.daimajia.androidanimations.library.Techniques;
import com.daimajia.androidanimations.library.YoYo;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.concession.ConcessionApi;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.config.model.FeedbackExtras;
import com.melraren.peace.meditations.api.event.EventApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.job.JobApi;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.api.research.ResearchApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.database.asset.DatabaseUtils;
import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.database.asset.model.Pack;
import com.melraren.peace.meditations.database.asset.model.Session;
import com.melraren.peace.meditations.database.asset.type.EndSession;
import com.melraren.peace.meditations.database.jobs.favourites.DeleteFavourite;
import com.melraren.peace.meditations.database.jobs.favourites.PatchFavourite;
import com.melraren.peace.meditations.database.jobs.favourites.QueryFavourites;
import com.melraren.peace.meditations.database.room.AppDatabase;
import com.melraren.peace.meditations.database.room.dao.FavouriteDao;
import com.melraren.peace.meditations.database.room.entity.Favourite;
import com.melraren.peace.meditations.databinding.FragmentPlayerBinding;
import com.melraren.peace.meditations.download.player.DeleteAudioJob;
import com.melraren.peace.meditations.download.player.PlayerDownloadEvent;
import com.melraren.peace.meditations.download.player.PlayerDownloadJob;
import com.melraren.peace.meditations.home.HomeActivity;
import com.melraren.peace.meditations.home.events.BackupSyncEvent;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.player.analytics.PlaybackState;
import com.melraren.peace.meditations.player.analytics.PlaybackStateTracker;
import com.melraren.peace.meditations.player.api.SessionPlayerManager;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.audio.PrepareAudioJob;
import com.melraren.peace.meditations.player.binder.SessionBinderApi;
import com.melraren.peace.meditations.player.connect.SessionPlayerConnection;
import com.melraren.peace.meditations.player.connect.SessionPlayerProvider;
import com.melraren.peace.meditations.player.event.SessionPlayerEvent;
import com.melraren.peace.meditations.player.view.DownloadView;
import com.melraren.peace.meditations.player.view.FinishView;
import com.melraren.peace.meditations.player.view.PlayView;
import com.melraren.peace.meditations.promote.PromoteActivity;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.DebugUtil;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import uk.co.olsonapps.other.view.OtherAppsView;

/**
 * Implements SessionPlayerProvider so SessionPlayerConnection can report connect and disconnect
 * and borrow a context, and FinishView.ActionCallback so the finish view's share, review and
 * expand actions land here.
 */
@AndroidEntryPoint
public class PlayerFragment extends Hilt_PlayerFragment implements SessionPlayerProvider, FinishView.ActionCallback {

    /**
     * Supplied by Hilt; onCreateView reads the background music choice and both volumes from it.
     */
    @Inject
    AudioSettingsApi audioSettingsApi;
    /**
     * Hilt supplies this field, but onCreate then overwrites it with the instance returned by
     * AppServices.
     */
    @Inject
    PurchaseApi purchaseApi;

    // view binding
    private FragmentPlayerBinding binding;
    /**
     * Cached from the binding in onCreateView; defineViewFromState maps each ViewState to one of
     * playerView, downloadView and finishView.
     */
    private PlayView playerView;
    private DownloadView downloadView;
    private FinishView finishView;
    /**
     * Changed only when the finish view is entered: shown for non-premium users, with
     * otherAppsSpacer following its visibility.
     */
    private OtherAppsView otherAppsView;
    private View otherAppsSpacer;
    /**
     * Square player area whose width onExpand recalculates.
     */
    private View playerSquare;

    // deps
    private AccountApi accountApi;
    /**
     * All of these are looked up from AppServices in onCreate, so they are null before it runs.
     */
    private ResearchApi researchApi;
    private ConcessionApi concessionApi;
    private EventApi eventApi;
    private PreferenceApi preferenceApi;
    private LocaleApi localeApi;
    private ConfigApi configApi;
    private JobApi jobApi;
    private BackupApi backupApi;

    // session connection that is established to Player Service
    private SessionPlayerConnection sessionPlayerConnection;

    // actual data
    private Master master;
    /**
     * Read once from the model in onCreate; onCreateView shows the error view when master is null
     * or the base checks fail, and most later methods dereference these without further checks.
     */
    private Pack pack;
    private Session session;

    /**
     * Chosen in onCreateView; null when the session's music is "NONE", in which case muteMusic is
     * true and no music is fetched.
     */
    private String musicFile;
    private boolean muteMusic;
    /**
     * Background track returned by PrepareAudioJob; it is added to the download list and passed to
     * the player load.
     */
    private AudioInfo backgroundMusic;
    /**
     * Both volumes start at 100 from the constructor, and onCreateView replaces them with the
     * session's own value or the global settings.
     */
    private float backgroundMusicVolume;
    private float voiceAudioVolume;

    /**
     * Null until the first updateViewState, so the first transition has nothing to fade out and
     * only fades in its target view.
     */
    private ViewState viewState = null;
    /**
     * Set from the PrepareAudioJob result when some audio must be fetched before playback;
     * startReDownloadProcess forces it back to true.
     */
    private boolean hasToLoad = false;
    /**
     * Set when a download job reports FINISHED, whether it succeeded or failed; triggerDownload
     * uses it to tell a failed sync (download done, files still missing) from a first run.
     */
    private boolean downloadWasPerformed = false;
    /**
     * Set by the LOADED player event and checked by attemptPlayerInit so the player is loaded only
     * once; a re-download clears it.
     */
    private boolean hasPlayerLoaded = false;

    /**
     * Set when attemptPlayerInit is refused because the activity is finishing or Home is in the
     * background; onResume retries the load while it is set.
     */
    private final AtomicBoolean initDelayed = new AtomicBoolean(false);
    /**
     * Flipped by the first PLAYBACK_STARTED seen in player state, so the session-start analytics
     * event is logged at most once per fragment instance.
     */
    private final AtomicBoolean playbackStaredOnce = new AtomicBoolean(false);
    /**
     * Last posted download job, kept so it can be cancelled before a new one is posted and again
     * in onDestroy.
     */
    private PlayerDownloadJob downloadJob;
    
    /**
     * Turns player lifecycle calls into PlaybackState values for reportPlayback, which drops null
     * states.
     */
    private final PlaybackStateTracker playbackTracker = new PlaybackStateTracker();
    
    /**
     * Voice audio items from PrepareAudioJob; cleared before each refill so repeated preparation
     * never duplicates entries.
     */
    private final List<AudioInfo> audioInfoList = new LinkedList<>();

    /**
     * Favourite row matching this master, pack and session, or null; whether it is set decides if
     * the toolbar button deletes or inserts.
     */
    private Favourite favourite;

    public PlayerFragment() {
        this.backgroundMusicVolume = 100f;
        this.voiceAudioVolume = 100f;
    }
    
    /**
     * Completes a player load that attemptPlayerInit postponed while the player could not be
     * touched.
     */
    @Override
    public void onResume() {
        super.onResume();

        // retry the player init that was delayed earlier.
        if (initDelayed.get()) {
            attemptPlayerInit();
        }
    }

    /**
     * Registers with EventBus here and unregisters in onDestroy, so player and download events
     * keep arriving while the view is torn down and rebuilt. The dependencies and selected data
     * read here must exist before onCreateView runs.
     */
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        EventBus.getDefault().register(this);

        accountApi = AppServices.get(AccountApi.class);
        researchApi = AppServices.get(ResearchApi.class);
        concessionApi = AppServices.get(ConcessionApi.class);
        eventApi = AppServices.get(EventApi.class);
        preferenceApi = AppServices.get(PreferenceApi.class);
        localeApi = AppServices.get(LocaleApi.class);
        configApi = AppServices.get(ConfigApi.class);
        purchaseApi = AppServices.get(PurchaseApi.class);
        jobApi = AppServices.get(JobApi.class);
        backupApi = AppServices.get(BackupApi.class);

        master = getModel().findMaster();
        pack = getModel().getSelectedPack();
        session = getModel().getSelectedSession();

        // With this debug preference set, DebugUtil.decreaseSessions is applied to the selected
        // session before any view reads it.
        if (preferenceApi != null && preferenceApi.get("uk.co.serenity.guided.meditation.debug.keep.subs.key", false)) {
            DebugUtil.decreaseSessions(session);
        }
        
        // Binds to the player service early. onConnected and onDisconnected only log, so every
        // player call checks getSessionBinderApi for null until binding completes.
        connectPlayer();
    }

    /**
     * Builds the UI from session data and leaves the download view visible in preview mode; audio
     * preparation starts later, from onViewCreated.
     */
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = FragmentPlayerBinding.inflate(inflater, container, false);

        // Returns the base error view when the data can't be shown; the rest of this method
        // dereferences master, pack and session without checks.
        if (master == null || isCrap() || noSession()) {
            return errorView();
        }
        
        String music = session.getMusic();
        Logger.i("Database music file obtained: %s", music);

        // The comparison ignores case, so "none" also mutes music. For custom sessions the random
        // pick is limited to the session's own music list.
        muteMusic = "NONE".equalsIgnoreCase(music);
        musicFile = muteMusic ? null : audioSettingsApi.getRandomBackgroundMusic(music, session.isCustom() ? session.getMusics() : null);

        // custom sessions store custom music volume, other ones are the global settings
        backgroundMusicVolume = session.getVolume() != null ? session.getVolume() : audioSettingsApi.getMusicVolume();
        voiceAudioVolume = audioSettingsApi.getVoiceAudioVolume();

        String statusColor = master.getStatusColor();
        String statusColorCode = master.getStatusColorCode();
        setupToolbar(binding.getRoot());
        setTitle(master.getName());
        showBackBtn(binding.getRoot(), BackAction.BACK);
        setBackColor(binding.getRoot(), UiUtils.parseColor(statusColor));
        showFavouritesBtn(binding.getRoot(), !session.isCustom());
        
        otherAppsView = binding.otherAppsView;
        otherAppsSpacer = binding.otherAppsSpacer;


        // Exactly one branch fills the headings: daily or monthly packs, singles, custom sessions
        // (headings hidden, number shown) and regular numbered sessions. The daily branch casts
        // pack to Daily, so isDaily must hold only for Daily packs.
        boolean daily = isDaily();
        boolean singles = isSingles();
        boolean custom = session.isCustom();

        if (daily) {
            binding.playerPackTitle.setText(pack.getTitle());
            binding.playerPackSubtitle.setText(((Daily) pack).isDailyType() ? R.string.daily : R.string.monthly);
            binding.playerSessionTitle.setText(session.getDescription());
            
        } else if (singles) {
            binding.playerPackTitle.setText(session.getDescription());
            binding.playerPackSubtitle.setText(pack.getTitle());

            // not everything is removed since description is long.
            binding.playerSessionDescription.setText(pack.getDescription());
        } else if (custom) {
            binding.playerPackTitle.setVisibility(View.INVISIBLE);
            binding.playerPackSubtitle.setText(session.getSessionNumber());
            binding.playerSessionTitle.setVisibility(View.INVISIBLE);
            binding.playerSessionDescription.setVisibility(View.INVISIBLE);

        } else {
            binding.playerPackTitle.setText(pack.getTitle());
            binding.playerPackSubtitle.setText(pack.getSubtitle());
            binding.playerSessionTitle.setText(getString(R.string.session_, session.getSessionNumber()));
            binding.playerSessionDescription.setText(session.getDescription());
        }

        playerSquare = binding.playerSquare;
        // Sizes the player square with no extra width; FinishView can call onExpand again with an
        // offset.
        onExpand(0);

        playerView = binding.playerView;
        // hasToLoad is still false at this point because PrepareAudioJob has not run yet.
        playerView.updateResources(getActivity(), this, master, session, hasToLoad);

        downloadView = binding.downloadView;
        downloadView.passData(pack, statusColor);
        // Preview mode stays on until triggerDownload turns it off when a real download begins.
        downloadView.setPreview(true);

        // First transition: viewState is null, so the download view simply fades in.
        updateViewState(ViewState.DOWNLOAD);

        finishView = binding.finishView;
        FeedbackExtras extras = new FeedbackExtras(master, pack, session);
        // parseEndSession picks the finish action once, at view creation.
        finishView.setExtras(statusColor, statusColorCode, master.getName(), pack, extras, parseEndSession());
        finishView.addActionCallback(this);

        // Runs as a job; the toolbar button is updated only when the query returns.
        refreshFavourites();
        
        return binding.getRoot();
    }

    /**
     * Audio preparation starts only after the gender dialog is approved. If it is declined, the
     * screen stays on the download preview.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Covers the error-view path where no session was selected.
        if (session == null) {
            Logger.e("Session was not defined!");
            return;
        }

        showGenderDialog(approved -> {
            if (approved) {
                prepareAudioInfo();
            }
        });
    }

    /**
     * Called from onCreate; the connection calls back into this provider.
     */
    public void connectPlayer() {
        sessionPlayerConnection = new SessionPlayerConnection(this);
        sessionPlayerConnection.connect();
    }

    @Override
    public void onConnected() {
        Logger.i("Session Player Service Connected.");
    }

    @Override
    public void onDisconnected() {
        Logger.e("Session Player Disconnected.");
    }

    /**
     * Null until a connection exists; every player check in this class goes through this getter.
     */
    @Override
    public SessionBinderApi getSessionBinderApi() {
        return sessionPlayerConnection != null ? sessionPlayerConnection.getSessionPlayerApi() : null;
    }

    /**
     * requireContext throws when the fragment is detached, so the connection may call this only
     * while the fragment is attached.
     */
    @Override
    public Context getConnectionContext() {
        return requireContext();
    }

    /**
     * Player buttons act only in PLAYER state, and the reminder's continue button moves to the
     * finish view.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        int id = view.getId();
        if (id == R.id.player_toggle) {
            if (viewState != ViewState.PLAYER) {
                Logger.i("We are not in player state.");
                return;
            }

            // in case there is an issue.
            triggerDownload(getContext(), false);

            // The toggle first runs triggerDownload with initial set to false, which posts a job
            // only when files are still missing. It then pauses if the binder reports loaded,
            // ready and playing, and plays otherwise.
            if (failWithPlayer()) {
                Logger.e("No way to start a player. Not initialized yet or corrupted.");
                return;
            }

            // depends on the current state of player
            if (isPlayerAlive()) {
                SessionPlayerManager.pause(getContext());
            } else {
                SessionPlayerManager.play(getContext());
            }

        } else if (id == R.id.player_rewind || id == R.id.player_forward) {
            // True seeks forward, false seeks back.
            boolean seekDirection = view.getId() == R.id.player_forward;

            if (viewState != ViewState.PLAYER) {
                Logger.i("We are not in player state. SeekDirection: " + seekDirection);
                return;
            }

            if (failWithPlayer()) {
                Logger.e("No way to start a player. Not initialized yet or corrupted. SeekDirection: " + seekDirection);
                return;
            }

            // depends on the current state of player
            if (isPlayerAlive()) {
                // Seeking requires a player that is actively playing; when paused, only a warning
                // is logged.
                SessionPlayerManager.seekPlayback(getContext(), seekDirection);
            } else {
                Logger.w("Player is not alive for seek");
            }

        } else if (id == R.id.reminder_continue) {
            updateViewState(ViewState.FINISH);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(SessionPlayerEvent event) {
        // Player service events arrive here on the main thread, so view updates need no thread
        // hop; they drive both analytics and view switches.
        switch (event.getType()) {

            case LOADED:
                hasPlayerLoaded = true;
                playbackTracker.onLoaded();
                break;

            case PROGRESS_CHANGED:
                // Progress is ignored until the binder exists and is ready.
                if (failWithPlayer()) {
                    return;
                }
                playerView.updateProgress(event.getProgress(), event.getTotal(), event.getFade());
                break;

            case ERROR:
                playbackTracker.onError();
                playerView.updatePlayerState(isPlayerAlive());
                // The view is reset after an error, and the re-download dialog is offered only for
                // errors the event marks as reportable.
                playerView.dropToInitial();

                // only for issues that we can deal with
                if (event.shouldReport()) {
                    postFileErrorDialog();
                }
                break;

            case FINISHED_FADE:
                playbackTracker.onReachedEnd();
                SessionBinderApi sessionBinderApi = getSessionBinderApi();
                // The duration falls back to 0 when the binder is gone, and the result is still
                // inserted with that value.
                long totalDuration = sessionBinderApi != null ? sessionBinderApi.getTotalDuration() : 0;

                // just a result immediately and that's all.
                Logger.i("Session is finished. Insert result over here. Total: " + totalDuration);
                getModel().insertAsResult(getContext(), totalDuration);
                break;

            case FINISHED:
                reportPlayback(playbackTracker.onFinished());
                break;
                
            case FINISH_EXTRAS:
                // Challenge, badge and streak data arrive separately from the finish events and
                // update the finish view in place.
                finishView.updateExtras(event.getChallenge(), event.getBadge(), event.getStreak());
                finishView.processViewState();
                break;

            case FINISHED_UI:
                if (researchApi.isResearchOngoing()) {
                    // research flow goes as is.
                    updateViewState(ViewState.FINISH);

                } else {
                    updateViewState(ViewState.FINISH);
                }
                break;

            case PLAYBACK_STARTED:
            case PLAYBACK_STOPPED:
                // tracking
                trackPlayback(event.getType() == SessionPlayerEvent.Type.PLAYBACK_STARTED);

                // Playback tracking above runs in every state, but the button state and the start
                // event are handled only in PLAYER state.
                if (viewState != ViewState.PLAYER) {
                    Logger.i("We are not in player state.");
                    return;
                }

                // fire playback event when we are in proper state only
                playerView.updatePlayerState(isPlayerAlive());

                // getAndSet makes this true only for the first start, so later resumes don't log
                // another session start.
                if (event.getType() == SessionPlayerEvent.Type.PLAYBACK_STARTED && !playbackStaredOnce.getAndSet(true)) {
                    // event only once when the player was properly being loaded
                    eventApi.logSessionStart(master, getModel().getSelectedPack(), session);
                }
                break;

            case CLOSE_UI:
                // Leaves the player screen first, then either opens the concession review or asks
                // Home to show the account notice.
                onBaseBackPressed();

                // once user goes back from a concession that we can review
                if (concessionApi.shouldShowReview()) {
                    PromoteActivity.start(getContext(), PromoteActivity.PromoteType.CONCESSION_REVIEW);
                    
                } else {
                    // we could navigate to account dialog
                    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.ACCOUNT_NOTICE));
                }
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onDownloadEvent(PlayerDownloadEvent<?> event) {
        // Download job progress arrives on the main thread; UPDATE events carry a
        // PlayerDownloadJob.Update payload, which is cast without a check.
        switch (event.getCall()) {
            case START:
                downloadView.refresh();
                break;

            case UPDATE:
                PlayerDownloadJob.Update progress = (PlayerDownloadJob.Update) event.getValue();
                downloadView.updateProgress(progress.getPosition(), progress.getMax());
                break;

            case FINISHED:
                // Set before the outcome is checked, so a later triggerDownload that still finds
                // missing files reports a failed sync instead of downloading again.
                downloadWasPerformed = true;

                // makes it easier to check later on.
                preferenceApi.put(buildDownloadShowKey(), true);

                // On error, a dialog offers a retry. On success, preparation runs again, re-checks
                // the files and, when none are missing, loads the player.
                Object value = event.getValue();
                if (value instanceof PlayerDownloadJob.DownloadError) {
                    PlayerDownloadJob.DownloadError error = (PlayerDownloadJob.DownloadError) value;
                    Logger.e("Exception message: %s. Code: %d", error.getException().getMessage(), error.getCode());

                    postDownloadErrorDialog();

                } else {
                    // success and will be on here
                    prepareAudioInfo();
                }
                break;
        }
    }

    /**
     * Tear-down order: stop receiving events, report and release playback while the service is
     * still bound, cancel any pending download, then unbind.
     */
    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        Logger.i("Destroyed player.");

        SessionBinderApi sessionBinderApi = getSessionBinderApi();
        // Release requires a binder that is loaded and not yet released, and an attached activity
        // that is neither finishing nor backgrounded.
        boolean allowed = sessionBinderApi != null && sessionBinderApi.isLoaded() && !sessionBinderApi.isReleased() && isPlayerAccessAllowed();

        // release can't be performed if Home is in background state.
        Activity activity = getActivity();
        // A finishing activity always makes isPlayerAccessAllowed false, so in that case allowed
        // is false: the closed state is still reported, but release is skipped.
        if (allowed || activity != null && activity.isFinishing()) {
            reportPlayback(playbackTracker.onClosed());
        }

        if (allowed) {
            SessionPlayerManager.release(getContext());
        } else {
            Logger.w("Player release is not allowed.");
        }

        favourite = null;

        // if in case it was not executed.
        jobApi.cancel(downloadJob);

        // Unbinds only when the connection reports it is available.
        if (sessionPlayerConnection != null && sessionPlayerConnection.isConnectionAvailable()) {
            sessionPlayerConnection.disconnect();
        }
        
        super.onDestroy();
    }

    @Override
    public void onShare() {
        // Acts only on the finish view. A successful share clears the share challenge and pushes
        // settings to backup, but only if the fragment is still attached when the callback
        // returns.
        if (viewState != ViewState.FINISH) {
            Logger.i("We are not in finish state.");
            return;
        }

        configApi.shareApp(requireContext(), getString(R.string.copy_link_and_share_subject), result -> {
            if (!result) {
                return;
            }

            if (isAdded()) {
                // share completed from Finish View. Nullify any share challenges.
                getModel().applyShareChallenge(null);
                backupApi.pushSettings();
            }
        });
    }

    @Override
    public void onReview() {
        PromoteActivity.start(getContext(), PromoteActivity.PromoteType.FINISH_REVIEW);
    }

    @Override
    public void onExpand(int append) {
        // Ignored when detached, because requireActivity would throw; otherwise append is added to
        // the square's width by UiUtils.
        if (!isAdded()) {
            return;
        }

        UiUtils.fixWidthParams(requireActivity(), playerSquare.getLayoutParams(), append);
    }

    // ---- Data Tracking ----
    
    private void trackPlayback(boolean action) {
        // A start is always reported. A stop is reported only when the binder exists and is ready,
        // so stops during loading are ignored.
        if (action) {
            reportPlayback(playbackTracker.onStarted());
            
        } else {
            SessionBinderApi sessionBinderApi = getSessionBinderApi();
            if (sessionBinderApi == null || !sessionBinderApi.isReady()) {
                return;
            }

            reportPlayback(playbackTracker.onStopped());
        }
    }

    private void reportPlayback(PlaybackState state) {
        SessionBinderApi sessionBinderApi = getSessionBinderApi();
        // Both durations come from the binder and are converted to seconds, so nothing is logged
        // when the state is null or the service is not bound.
        if (state != null && sessionBinderApi != null) {
            eventApi.logPlaybackState(state, master, pack, session, AppUtils.toSeconds(sessionBinderApi.getListenedDuration()),
                    AppUtils.toSeconds(sessionBinderApi.getTotalDuration()));
        }
    }

    // ---- Player UI ----

    private boolean isPlayerAccessAllowed() {
        Activity activity = getActivity();
        // The cast assumes the host is HomeActivity. The check also fails when the fragment is
        // detached, the activity is finishing, or Home reports being in the background.
        return getContext() != null && activity != null && !activity.isFinishing() && !((HomeActivity) activity).isHomeInBackground();
    }
    
    private boolean triggerDownload(Context context, boolean initial) {
        // Returns true only when a download job was posted. The outer gate passes when a download
        // already ran, nothing needs loading, or the network is up. Example: hasToLoad false while
        // offline passes because nothing must be fetched, but hasToLoad true with no prior
        // download while offline shows the no-connection toast and returns false.
        if (downloadWasPerformed || !hasToLoad || AppUtils.isNetworkConnected(context)) {
            Logger.i("Has something to download: %s", hasToLoad);

            // With initial set and nothing to load, a job is still posted the first time for this
            // session; the download-show preference key records that this first run happened.
            if (hasToLoad || initial) {

                // badFlow becomes true once any download for this session has finished. With
                // nothing to load, it then skips the job and the caller shows the player.
                boolean badFlow = preferenceApi.get(buildDownloadShowKey(), false);
                if (hasToLoad || !badFlow) {

                    // Files still missing after a completed download means the sync failed; a
                    // toast is shown instead of another attempt, so the flow can't loop.
                    if (hasToLoad && downloadWasPerformed) {
                        Logger.e("Loaded but failed to sync. See logs.");
                        Toast.makeText(context, R.string.sync_media_error, Toast.LENGTH_SHORT).show();
                        return false;
                    }

                    if (downloadView != null) {
                        downloadView.setPreview(false);
                    }

                    updateViewState(ViewState.DOWNLOAD);


                    // Copies the voice list and adds the background track, so the job gets every
                    // file the player will load.
                    List<AudioInfo> toDownload = new ArrayList<>(audioInfoList);
                    if (backgroundMusic != null) {
                        toDownload.add(backgroundMusic);
                    }

                    if (context == null || master == null || session == null) {
                        Logger.e("Failed to start download per null reason.");
                        return false;
                    }

                    // The id built from the pack and session id is given to the job as its prefix.
                    String prefix = DatabaseUtils.generateId(master.getPack(), String.valueOf(session.getId()));

                    // Cancels any previous job so only one download runs for this screen.
                    jobApi.cancel(downloadJob);
                    downloadJob = new PlayerDownloadJob(requireContext(), localeApi, hasToLoad, prefix, session.getFile(), toDownload);
                    jobApi.postJob(downloadJob);

                    // meaning we are in process of downloading.
                    return true;

                } else {
                    Logger.i("Download already been shown.");
                }

            } else {
                Logger.i("Download: No data to load and it's not initial start.");
            }

        } else {
            Logger.i("No connection established.");

            if (context != null) {
                Toast.makeText(context, R.string.no_connection, Toast.LENGTH_SHORT).show();
            }
        }

        return false;
    }

    private void updateViewState(ViewState stateTo) {
        Logger.i("Update view state. From: %s to: %s", viewState, stateTo);

        // Repeated calls with the same state do nothing. Otherwise the old view fades out over 300
        // ms and is set GONE, then the target is made visible and fades in. viewState changes at
        // once, so callers see the new state before the animation ends.
        if (viewState == stateTo) {
            Logger.i("State won't be updated since it is the same.");
            return;
        }

        View toHide = defineViewFromState(viewState);
        View toShow = defineViewFromState(stateTo);
        viewState = stateTo;

        if (toHide != null) {

            YoYo.with(Techniques.FadeOut)
                    .duration(300)
                    .onEnd(animator -> {
                        toHide.setVisibility(View.GONE);

                        if (toShow != null) {
                            toShow.setVisibility(View.VISIBLE);

                            YoYo.with(Techniques.FadeIn)
                                    .duration(300)
                                    .playOn(toShow);
                        }
                    })
                    .playOn(toHide);

        } else if (toShow != null) {
            toShow.setVisibility(View.VISIBLE);

            YoYo.with(Techniques.FadeIn)
                    .duration(300)
                    .playOn(toShow);
        }

        // On the finish view, non-premium users get the other-apps view and spacer with the
        // session title and description hidden; premium users get the reverse.
        if (stateTo == ViewState.FINISH) {
            boolean premium = purchaseApi.isPremium();
            
            if (premium) {
                otherAppsView.hide();
            } else {
                otherAppsView.show();
            }

            otherAppsSpacer.setVisibility(premium ? View.GONE : View.VISIBLE);
            binding.playerSessionTitle.setVisibility(premium ? View.VISIBLE : View.GONE);
            binding.playerSessionDescription.setVisibility(premium ? View.VISIBLE : View.GONE);
        }
    }

    private View defineViewFromState(ViewState state) {
        if (state == null) {
            return null;
        }

        // default shares the PLAYER case, so any unmatched value maps to the player view.
        switch (state) {
            default:
            case PLAYER:
                return playerView;

            case DOWNLOAD:
                return downloadView;

            case FINISH:
                return finishView;
        }
    }

    private boolean failWithPlayer() {
        SessionBinderApi api = getSessionBinderApi();
        // True when the service is not bound or its player is not ready.
        return api == null || !api.isReady();
    }

    /**
     * Names the overlaid view that updateViewState shows.
     */
    private enum ViewState {
        PLAYER,
        DOWNLOAD,
        FINISH
    }

    // ---- Prepare Data for Player ----

    private void prepareAudioInfo() {
        // The job resolves the voice files, the background track and whether anything is missing.
        // Fields are set in the callback, but views are touched only inside runOnUiThread.
        jobApi.postJob(new PrepareAudioJob(getContext(), musicFile, session, localeApi, accountApi, audioSettingsApi, purchaseApi, result -> {
            // A null result leaves the previous lists and flags unchanged, yet the UI step below
            // still runs.
            if (result != null) {
                hasToLoad = result.hasToLoad();

                audioInfoList.clear();
                audioInfoList.addAll(result.getAudioList());
                backgroundMusic = result.getBackgroundMusic();
            }

            if (getActivity() != null && isAdded()) {
                getActivity().runOnUiThread(() -> {
                    // Loads the player right away only when nothing must be fetched; otherwise
                    // triggerDownload takes over, and the player loads after the download's
                    // FINISHED event triggers preparation again.
                    if (result != null && !result.hasToLoad()) {
                        attemptPlayerInit();
                    }

                    if (playerView != null) {
                        playerView.updatePlayerState(isPlayerAlive());
                    }

                    // trigger download will change the state to DOWNLOAD if needed.
                    if (!triggerDownload(getActivity(), true)) {
                        // No job was posted, meaning the files are ready or no download could
                        // start, so the player view is shown.
                        updateViewState(ViewState.PLAYER);
                    }
                });
            }
        }));
    }
    
    private void attemptPlayerInit() {
        // The load is postponed while the activity is finishing or Home is backgrounded; onResume
        // retries it.
        if (!isPlayerAccessAllowed()) {
            Logger.w("Init player is not allowed at this state. Delay.");
            initDelayed.set(true);
            return;
        }

        initDelayed.set(false);

        if (master == null || pack == null || session == null) {
            Logger.e("Session data is not ready. Null master/pack or session.");
            return;
        }

        String packName;
        // A second load is skipped once the LOADED event has arrived; a re-download clears the
        // flag.
        if (!hasPlayerLoaded) {
            // Daily sessions use the pack title (or the app name without a pack) as the pack
            // label; the others use the localized session number.
            if (isDaily()) {
                Pack pack = getModel().getSelectedPack();
                packName = pack != null ? pack.getTitle() : getString(R.string.app_name);
            } else {
                packName = getString(R.string.session_, session.getSessionNumber());
            }

            String sessionName = session.getDescription();

            // Passes everything the service needs in one call: the files, music mute and volumes,
            // fade, labels and the master's status colour.
            SessionPlayerManager.load(getContext(), audioInfoList, muteMusic, backgroundMusic, backgroundMusicVolume,
                    voiceAudioVolume, session.getFade(), packName, sessionName, UiUtils.parseColor(master.getStatusColor()));

            Logger.i("Player has been loaded.");

        } else {
            Logger.i("Player was already loaded. No action provided");
        }
    }

    private void startReDownloadProcess() {
        // first delete the old
        DeleteAudioJob job = new DeleteAudioJob(getContext(), backgroundMusic, audioInfoList, isSuccess -> {
            if (!isAdded() || getActivity() == null) {
                return;
            }

            hasToLoad = true;
            downloadWasPerformed = false;
            hasPlayerLoaded = false;

            getActivity().runOnUiThread(() -> triggerDownload(getContext(), true));
        });

        jobApi.postJob(job);
    }

    private void retryDownload() {
        // Clearing this flag stops triggerDownload from treating the earlier failure as a failed
        // sync, so it posts a new job.
        downloadWasPerformed = false;
        triggerDownload(getContext(), true);
    }

    private EndSession parseEndSession() {
        // research or custom does not have to play with actions
        if (researchApi.isResearchOngoing() || session.isCustom()) {
            // Research and custom sessions never show an end action.
            return EndSession.NONE;
        }

        // Normalising step: NONE, MAIL, or REVIEW when average reviews aren't possible all become
        // SHARE, and the switch below may then turn the result into NONE. Example: MAIL for a
        // signed-in user with a completed share challenge becomes SHARE, then NONE.
        EndSession endSession = session.getEndSession();

        // double check just in case.
        if (endSession == EndSession.NONE || (endSession == EndSession.REVIEW && !configApi.canReviewAverage()) || endSession == EndSession.MAIL) {
            endSession = EndSession.SHARE;
        }

        switch (endSession) {
            case REVIEW:
                // if has been rated, then should not be displayed
                if (configApi.canReviewAverage() && !configApi.hasReviewGiven()) {
                    // leave as is
                } else {
                    endSession = EndSession.NONE;
                }
                break;

            case RATE:
                // RATE is dropped once a review has been given.
                if (configApi.hasReviewGiven()) {
                    endSession = EndSession.NONE; // Force show nothings.
                }
                break;

            case SHARE:
                // SHARE is dropped only when the share challenge is completed and the user is
                // signed in.
                if (configApi.hasShareChallengeCompleted() && accountApi.isSingedIn()) {
                    endSession = EndSession.NONE;
                }
                break;
        }

        Logger.i("End session defined: %s (Original: %s)", endSession.name(), session.getEndSession());
        return endSession;
    }

    private boolean isPlayerAlive() {
        SessionBinderApi sessionBinderApi = getSessionBinderApi();
        // Alive means the binder is loaded, ready and currently playing; a paused player counts as
        // not alive.
        return sessionBinderApi != null && sessionBinderApi.isLoaded() && sessionBinderApi.isReady() && sessionBinderApi.isPlaying();
    }

    // key that marks the download of the selected session as already shown.
    private String buildDownloadShowKey() {
        // Key built from the selected master, pack and session, so each session keeps its own
        // download-shown flag.
        return DatabaseUtils.generateId(master, getModel().getSelectedPack(), getModel().getSelectedSession(), "download.show.key");
    }

    // ---- Error Dialogs ----

    private void postDownloadErrorDialog() {
        // Skips when detached. The dialog can't be cancelled, so the user must retry or leave the
        // screen.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.download_error);
        builder.setMessage(R.string.download_error_description);
        builder.setPositiveButton(R.string.download_retry, (dialog, which) -> {
            dialog.dismiss();

            if (!isAdded() || getActivity() == null) {
                return;
            }

            // Retry clears downloadWasPerformed so triggerDownload posts a fresh job.
            retryDownload();
        });
        builder.setNegativeButton(R.string.cancel_str, (dialog, which) -> {
            dialog.dismiss();
            onBaseBackPressed();
        });

        // style the builder
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        UiUtils.styleAlertDialog(dialog)
                .show();
    }

    private void postFileErrorDialog() {
        // Skips when detached. This dialog can be cancelled, and its positive button deletes the
        // files and fetches them again.
        if (!isAdded() || getActivity() == null) {
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        builder.setTitle(R.string.audio_playback_error);
        builder.setMessage(R.string.audio_playback_error_description);
        builder.setPositiveButton(R.string.audio_re_download_btn, (dialog, which) -> {
            dialog.dismiss();

            if (!isAdded() || getActivity() == null) {
                return;
            }

            startReDownloadProcess();
        });

        builder.setNegativeButton(R.string.cancel_str, (dialog, which) -> dialog.dismiss());

        // style the builder
        builder.setCancelable(true);
        AlertDialog dialog = builder.create();
        UiUtils.styleAlertDialog(dialog)
                .show();
    }

    // ---- Favourites ----

    private void insertFavourite() {
        // The new row stores the current master, pack and session ids and the current time.
        Favourite favourite = new Favourite();
        favourite.setMasterId(master.getId());
        favourite.setPackId(pack.getId());
        favourite.setSessionId(session.getId());
        favourite.setDate(System.currentTimeMillis());

        FavouriteDao dao = AppServices.get(AppDatabase.class).favouriteDao();
        PatchFavourite patch = new PatchFavourite(favourite, dao, result -> {
            // After the insert, favourites are pushed to remote, favourite is re-read by
            // refreshFavourites instead of being taken from the inserted object, and backup
            // listeners are notified.
            Logger.i("Favourite has been INSERTED at: %s", AppUtils.toDate(result.getDate()));

            syncFavouritesWithRemote();
            refreshFavourites();
            EventBus.getDefault().post(new BackupSyncEvent<>(BackupSyncEvent.Call.FAVOURITES_UPDATED));
        });
        jobApi.postJob(patch);
    }

    private void deleteFavourite() {
        // Only possible after refreshFavourites has found a matching row.
        if (favourite == null) {
            Logger.e("Cannot delete favourite. It was not added yet. %d|%d|%d", master.getId(), pack.getId(), session.getId());
            return;
        }

        FavouriteDao dao = AppServices.get(AppDatabase.class).favouriteDao();
        DeleteFavourite delete = new DeleteFavourite(favourite, dao, result -> {
            Logger.i("Favourite has been DELETED: %d", result.getId());

            syncFavouritesWithRemote();
            refreshFavourites();
            EventBus.getDefault().post(new BackupSyncEvent<>(BackupSyncEvent.Call.FAVOURITES_UPDATED));
        });
        jobApi.postJob(delete);
    }

    private void refreshFavourites() {
        FavouriteDao dao = AppServices.get(AppDatabase.class).favouriteDao();
        QueryFavourites favourites = new QueryFavourites(dao, list -> {
            // findFavourite picks the row for this master, pack and session, or null;
            // updateFavouriteUI then hops to the UI thread.
            favourite = DatabaseUtils.findFavourite(list, master, pack, session);
            updateFavouriteUI();
        });
        jobApi.postJob(favourites);
    }

    private void syncFavouritesWithRemote() {
        backupApi.syncFavourites(true);
    }

    private void updateFavouriteUI() {
        // Guards against callbacks arriving after detach, when requireActivity would throw.
        if (!isAdded()) {
            return;
        }

        requireActivity().runOnUiThread(() -> {
            boolean active = favourite != null;
            // The button is shown only for non-custom sessions, and its action toggles: delete
            // when a row exists, insert otherwise.
            activateFavouriteBtn(binding.getRoot(), active, UiUtils.parseColor(master.getStatusColor()),
                    !session.isCustom(), active ? this::deleteFavourite : this::insertFavourite);
        });
    }

    @Override
    public ScreenView screenView() {
        // Reports this screen to analytics as the session playback screen.
        return contentScreen(ScreenName.SESSION_PLAYBACK, true);
    }

    @Override
    protected boolean shouldHang() {
        return false;
    }
}
