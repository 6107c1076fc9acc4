/*
 * Plays a guided session as a queue of voice items on one ExoPlayer, with an optional looping
 * music player and four SFX players layered on top. load() sorts the audio, keeps the non-SFX
 * items as the session queue, and keys each SFX item to the queue index at which it must start.
 * When the session player changes item, onPositionDiscontinuity starts those SFX on one of two
 * alternating players per SFX group. Only the session player has this object as its listener, so
 * its play and pause events drive the other players, the progress loop and the listened-time
 * clock. Call load(), wait for onReady, then play(); after release() or a natural end, call
 * reset() before the next load().
 */
package com.melraren.peace.meditations.player.api;

import android.content.Context;
import android.os.Handler;
import android.os.SystemClock;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.util.Pair;
import androidx.media3.common.AudioAttributes;
import androidx.media3.common.C;
import androidx.media3.common.MediaItem;
import androidx.media3.common.MediaMetadata;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import com.melraren.peace.meditations.player.api.effects.FadeState;
import com.melraren.peace.meditations.player.api.effects.PlayerFader;
import com.melraren.peace.meditations.player.audio.AudioInfo;
import com.melraren.peace.meditations.player.callback.SessionCallbackHelper;
import com.melraren.peace.meditations.player.callback.SessionPlayerCallback;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

public class SessionPlayerImpl implements SessionPlayerApi, Player.Listener {

    /**
     * Period of the progress loop in milliseconds; faders are built with the same period and are
     * stepped once per tick.
     */
    private static final long PROGRESS_UPDATE_INTERVAL = 250;
    private static final long DEFAULT_FADE_DURATION = 3000; //3 seconds

    private final SessionCallbackHelper sessionCallbackHelper;
    private final List<AudioInfo> sessionAudioInfo;
    private final Map<PlayerType, Player> playerMap = new HashMap<>();
    private final Map<PlayerType, PlayerFader> faderMap = new HashMap<>();
    /**
     * Maps each session media item index to its voice AudioInfo. It is filled in media item order,
     * so its keys match getCurrentMediaItemIndex().
     */
    private final Map<Integer, AudioInfo> sessionChannel = new HashMap<>();
    /**
     * SFX of one group, keyed by the session item index at which they start; a later SFX with the
     * same key replaces an earlier one.
     */
    private final Map<Integer, AudioInfo> sfxChannel1 = new HashMap<>();
    private final Map<Integer, AudioInfo> sfxChannel2 = new HashMap<>();
    private final Context context;
    /**
     * Null after release(), which turns controlPositionUpdate() into a no-op; reset() creates a
     * new one.
     */
    private Handler uiHandler;
    private Runnable progressUpdateRunnable;

    private float backgroundMusicVolume;
    private float voiceAudioVolume;

    /**
     * Length of the closing fade in milliseconds, converted from seconds in load().
     */
    private long finishFade;
    private boolean muteMusic;

    /**
     * elapsedRealtime() at which the current playing stretch began, or -1 while no stretch is
     * open.
     */
    private long playingSince = -1;

    private long listenedDuration;
    private long totalDuration;

    private boolean isLoaded = false;
    /**
     * Set when the session player first reaches STATE_READY and cleared by releasePlayers();
     * isReady() also needs the other flags.
     */
    private boolean isReady = false;
    private boolean hasErrors = false;
    private boolean isReleased = false;
    private boolean isCompleted;

    public SessionPlayerImpl(Context context) {
        this.context = context;
        this.sessionAudioInfo = new LinkedList<>();
        this.sessionCallbackHelper = new SessionCallbackHelper();
        // The session player exists from construction, before load(); load() creates the music and
        // SFX players.
        createSessionPlayer();
        uiHandler = new Handler();
        // Each tick reports progress, checks the closing fade and steps every fader, then reposts
        // itself. Once the player is unloaded, released or has failed, the tick returns without
        // reposting, so the loop stays stopped until controlPositionUpdate(true) posts it again.
        progressUpdateRunnable = () -> {
            if (!isLoaded || isReleased || hasErrors) {
                return;
            }
            updateProgress();
            considerFinish();
            for (PlayerFader fader : faderMap.values()) {
                fader.update();
            }
            uiHandler.postDelayed(progressUpdateRunnable, PROGRESS_UPDATE_INTERVAL);
        };
    }

    @Override
    public Player getPlayer() {
        return getPlayer(PlayerType.SESSION);
    }

    @Override
    public void load(List<AudioInfo> originalAudioList,
                     boolean muteMusic,
                     @Nullable AudioInfo backgroundMusic,
                     float backgroundMusicVolume,
                     float voiceAudioVolume,
                     int finishFade,
                     String title,
                     String description,
                     int color) {

        // A second load() without reset() is ignored; isLoaded stays true even after the session
        // ends or release() runs.
        if (isLoaded) {
            Logger.w("Player has been already loaded.");
            return;
        }

        // Zeroes totalDuration before calculateTotal() adds to it; without this, the totals of
        // earlier loads would pile up.
        dropState();

        this.backgroundMusicVolume = AppUtils.convertVolume(backgroundMusicVolume);
        this.voiceAudioVolume = AppUtils.convertVolume(voiceAudioVolume);

        getPlayer().setVolume(this.voiceAudioVolume);

        Logger.i("Voice audio volume set to: %f", this.voiceAudioVolume);

        // For example, 15 seconds becomes 15000; the cast to long comes before the multiplication,
        // so the product is computed in long.
        this.finishFade = (long) finishFade * 1000L; //converted into milliseconds

        // On a null list the volumes are already applied, but isLoaded stays false, so play()
        // reports an invalid state.
        if (originalAudioList == null) {
            sessionCallbackHelper.onError("Received null audio list for load.");
            return;
        }

        this.muteMusic = muteMusic;
        if (muteMusic) {
            Logger.i("Player music & SFX has been muted.");
        }
        if (backgroundMusic == null) {
            Logger.w("No background music selected.");
        }
        //Sort in place
        Collections.sort(originalAudioList);
        AppUtils.dumpCollection(originalAudioList);
        sessionAudioInfo.clear();
        //Fill session audio info list with only meditation at first.
        for (AudioInfo audioInfo : originalAudioList) {
            // Each SFX is keyed by the number of voice items seen so far, which is the index of
            // the next voice item, so it starts when that item begins. For example, sorted [V0, S,
            // V1, V2] keys S under 1, and SFX placed before any voice item go under 0. An item
            // that is both SFX1 and SFX2 is stored in both maps.
            if (audioInfo.isSFX()) {
                int pos = sessionAudioInfo.size();
                if (audioInfo.isSFX1()) {
                    sfxChannel1.put(pos, audioInfo);
                }
                if (audioInfo.isSFX2()) {
                    sfxChannel2.put(pos, audioInfo);
                }
            } else {
                sessionAudioInfo.add(audioInfo);
            }
        }
        calculateTotal();
        Player sessionPlayer = playerMap.get(PlayerType.SESSION);
        if (sessionPlayer != null) {
            MediaMetadata metadata = new MediaMetadata.Builder()
                    .setTitle(title)
                    .setArtist(description)
                    .build();
            List<MediaItem> mediaItems = new LinkedList<>();
            int i = 0;
            // Every item carries the same title and description metadata, and i mirrors the media
            // item index.
            for (AudioInfo audioInfo : sessionAudioInfo) {
                MediaItem item = new MediaItem.Builder()
                        .setUri(audioInfo.getUri())
                        .setMediaMetadata(metadata)
                        .build();
                mediaItems.add(item);
                sessionChannel.put(i++, audioInfo);
            }
            sessionPlayer.setMediaItems(mediaItems);
            sessionPlayer.prepare();
        } else {
            Logger.e("Can't get session player.");
        }

        // Music is built only when it is not muted and a non-empty track is given; otherwise MUSIC
        // has no player and no fader.
        if (!muteMusic && (backgroundMusic != null && !backgroundMusic.isEmpty())) {
            Player  musicPlayer = buildPlayer(false, false);
            musicPlayer.setVolume(this.backgroundMusicVolume);
            Logger.i("Background audio volume set to: %f", this.backgroundMusicVolume);
            playerMap.put(PlayerType.MUSIC, musicPlayer);
            PlayerFader fader = new PlayerFader(PlayerType.MUSIC, musicPlayer, PROGRESS_UPDATE_INTERVAL);
            fader.setFade(FadeState.IN, DEFAULT_FADE_DURATION, this.backgroundMusicVolume);
            faderMap.put(PlayerType.MUSIC, fader);
            musicPlayer.setMediaItem(MediaItem.fromUri(backgroundMusic.getUri()));
            // Repeating all items loops the single track, so music keeps going for the whole
            // session until it is faded or released.
            musicPlayer.setRepeatMode(Player.REPEAT_MODE_ALL);
            musicPlayer.prepare();
        } else {
            Logger.i("No background music files where selected. Skip music...");
        }

        // All four SFX players are built even when muted, because playbackSFX() checks muteMusic
        // itself; their faders get no fade until an SFX starts.
        for (PlayerType playerType : new PlayerType[]{PlayerType.SFX1_CHANNEL_1, PlayerType.SFX1_CHANNEL_2, PlayerType.SFX2_CHANNEL_1, PlayerType.SFX2_CHANNEL_2}) {
            Player player = buildPlayer(false, false);
            playerMap.put(playerType, player);
            PlayerFader fader = new PlayerFader(playerType, player, PROGRESS_UPDATE_INTERVAL);
            faderMap.put(playerType, fader);
        }

        // Set last, after every player exists; both isReady() and the progress loop require it.
        isLoaded = true;
        Logger.i("Player has been loaded. Original audio size: %d", originalAudioList.size());
        sessionCallbackHelper.onLoaded(title, description, color);
    }

    @Override
    public void play() {
        // isReady() needs the first STATE_READY, a completed load, no release and no error.
        if (!isReady()) {
            this.sessionCallbackHelper.onError("Invalid state to play the session.", true);
            return;
        }
        if (isPlaying()) {
            Logger.i("Already in progress...");
            return;
        }
        // Sets playWhenReady on every player; the session player's onPlayWhenReadyChanged then
        // starts the progress loop and the first item's SFX.
        this.updatePlayback(true);
    }

    @Override
    public void pause() {
        if (!isReady()) {
            this.sessionCallbackHelper.onError("Invalid state to pause the session.", false);
            return;
        }
        if (!isPlaying()) {
            Logger.i("Already paused.");
            return;
        }
        this.updatePlayback(false);
        controlPositionUpdate(false);
    }

    @Override
    public void playPause() {
        // Unlike play() and pause(), this ignores an unready player without an error callback.
        if (!isReady()) {
            return;
        }
        if (isPlaying()) {
            this.pause();
        } else {
            this.play();
        }
    }

    @Override
    public void seekForward() {
        this.seek(true);
    }

    @Override
    public void seekBackward() {
        this.seek(false);
    }

    @Override
    public void addListener(SessionPlayerCallback... callback) {
        this.sessionCallbackHelper.register(callback);
    }

    @Override
    public long getTotalDuration() {
        return this.totalDuration;
    }

    @Override
    public long getListenedDuration() {
        long now = 0;
        if (this.playingSince >= 0) {
            // Adds the open stretch to the closed ones; for example, listenedDuration 60000 with
            // 1500 ms since playingSince gives 61500.
            now = SystemClock.elapsedRealtime() - playingSince;
        }
        return this.listenedDuration + now;
    }

    @Override
    public boolean isPlaying() {
        Player player = getPlayer(PlayerType.SESSION);
        // Buffering counts as not playing, so play() while buffering sets playWhenReady again.
        return player != null && player.getPlaybackState() == Player.STATE_READY && player.isPlaying();
    }

    @Override
    public boolean isLoaded() {
        return this.isLoaded;
    }

    @Override
    public boolean isReady() {
        return isReady && !isReleased && isLoaded && !hasErrors;
    }

    @Override
    public boolean isReleased() {
        return isReleased;
    }

    @Override
    public void reset() {
        // Clears the counters and isLoaded so load() can run again. createSessionPlayer() only
        // replaces the SESSION entry, so the old players should already be gone through release()
        // or the end of playback.
        dropState();
        isReleased = false;
        createSessionPlayer();
        uiHandler = new Handler();
    }

    @Override
    public void release() {
        sessionChannel.clear();
        faderMap.clear();
        sfxChannel1.clear();
        sfxChannel2.clear();
        sessionAudioInfo.clear();
        sessionCallbackHelper.unregister();
        updatePlayback(false);
        // releasePlayers() must run before uiHandler is nulled; otherwise controlPositionUpdate()
        // could not remove the pending progress tick.
        releasePlayers();
        uiHandler = null;
        isReleased = true;
    }

    //Events

    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        Logger.i("Playback on Ready changed, Playing: %s. Reason: %d", playWhenReady, reason);
        // Only the session player has this listener, so this is where its play or pause, however
        // triggered, spreads to the progress loop and the other players; the callbacks here pass
        // position 0.
        if (playWhenReady) {
            sessionCallbackHelper.onPlaybackStarted(0);
            updateProgress();
            // Starting on the first item fires no discontinuity, so its SFX start with the first
            // play.
            Player sessionPlayer = getPlayer(PlayerType.SESSION);
            // A listened duration of 0 means nothing has played yet, so resuming on item 0 after a
            // pause does not restart its SFX.
            if (sessionPlayer != null && sessionPlayer.getCurrentMediaItemIndex() == 0
                    && getListenedDuration() == 0) {
                playbackSFX(sfxChannel1.get(0));
                playbackSFX(sfxChannel2.get(0));
            }
        } else {
            sessionCallbackHelper.onPlaybackStopped(0);
        }
        // Restarts the loop at once on play and cancels it on pause.
        controlPositionUpdate(playWhenReady);
        playPauseOtherChannels(playWhenReady);
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        if (isPlaying) {
            // Only the first true opens a stretch, so repeated events do not move its start.
            if (playingSince < 0) {
                playingSince = SystemClock.elapsedRealtime();
            }
        } else {
            stopListeningClock();
        }
    }

    @Override
    public void onPlaybackStateChanged(int state) {
        Logger.i("Player State Changed: %d", state);
        // The !isReady check makes onReady fire once per load, so later READY states after
        // buffering are ignored; any queued tick is cancelled until play.
        if (state == Player.STATE_READY && !this.isReady) {
            this.isReady = true;
            controlPositionUpdate(false);
            sessionCallbackHelper.onReady();
        }
        if (state == Player.STATE_ENDED) {
            Logger.i("Playback has reached end");
            // The position is read before releasePlayers() clears isReady, so onPlaybackStopped
            // gets the final position.
            long position = getCurrentPosition();
            // Stops, releases and removes every player, music and SFX included, so reset() must
            // run before another load().
            releasePlayers();
            sessionCallbackHelper.onPlaybackStopped(position);
            sessionCallbackHelper.onFinished();
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        Logger.e("Player Playback error: %s", error.getErrorCodeName());
        // hasErrors makes isReady() false, so play() and pause() report errors and the next
        // progress tick exits without reposting; the players are not released here.
        this.hasErrors = true;
        this.sessionCallbackHelper.onError(error.getErrorCodeName());
    }

    @Override
    public void onPositionDiscontinuity(Player.PositionInfo oldPosition, Player.PositionInfo newPosition, int reason) {
        Player sessionPlayer = getPlayer(PlayerType.SESSION);
        // Seek adjustments are skipped. Automatic item changes and seeks, even a seek within the
        // same item, start the SFX keyed to the current index, and an absent key gives null and
        // plays nothing.
        if (sessionPlayer != null && reason != Player.DISCONTINUITY_REASON_SEEK_ADJUSTMENT) {
            int index = sessionPlayer.getCurrentMediaItemIndex();
            AudioInfo feedback = sessionChannel.get(index);
            AudioInfo fx1 = sfxChannel1.get(index);
            AudioInfo fx2 = sfxChannel2.get(index);
            Logger.i("Discontinuity (%d) (%d): %s. SFX1: %s. SFX2: %s",
                    reason, index,
                    feedback != null ? feedback.getAudio() : "none",
                    fx1 != null ? fx1.getAudio() : "none",
                    fx2 != null ? fx2.getAudio() : "none");
            playbackSFX(fx1);
            playbackSFX(fx2);
        }
    }

    private void createSessionPlayer() {
        Player sessionPlayer = buildPlayer(true, true);
        // Uses the volume from the previous load, or 0 before any load; load() applies the new
        // volume.
        sessionPlayer.setVolume(voiceAudioVolume);
        sessionPlayer.addListener(this);
        playerMap.put(PlayerType.SESSION, sessionPlayer);
    }

    private Player buildPlayer(boolean handleAudioFocus, boolean wrap) {
        AudioAttributes audioAttributes = new AudioAttributes.Builder()
                .setContentType(C.AUDIO_CONTENT_TYPE_MUSIC)
                .setUsage(C.USAGE_MEDIA)
                .build();

        Player player = new ExoPlayer.Builder(context)
                .setAudioAttributes(audioAttributes, handleAudioFocus)
                .build();
        player.setPlayWhenReady(false);
        // Only the session player is wrapped, so its getDuration() reports unset.
        return wrap ? new PlayerWrapper(player) : player;
    }

    private Player getPlayer(PlayerType type) {
        return playerMap.get(type);
    }

    private void playbackSFX(AudioInfo info) {
        // muteMusic silences SFX as well, and null means no SFX is keyed to that index.
        if (info == null || muteMusic) {
            return;
        }
        Pair<PlayerType, PlayerType> channelPair = getSFXChannelTypes(info);
        Pair<Player, Player> channel = getSFXChannels(channelPair);
        if (channel.first == null || channel.second == null) {
            Logger.e("Can't find %s & %s SFX player channels.", channelPair.first, channelPair.second);
            return;
        }
        PlayerType play;
        PlayerType fadeOut;
        // If the first channel is idle, the SFX plays there; if the first is busy and the second
        // idle, it plays on the second; if both are busy, the first is restarted. The other
        // channel is faded out; for example, with SFX1_CHANNEL_1 playing and SFX1_CHANNEL_2 idle,
        // the SFX plays on channel 2 and channel 1 fades out.
        if (channel.first.isPlaying()) {
            play = channel.second.isPlaying() ? channelPair.first : channelPair.second;
        } else {
            play = channelPair.first;
        }
        fadeOut = isFirstSFXChannel(play) ? channelPair.second : channelPair.first;
        Logger.i("SFX Playback: %s. Fade out: %s", play, fadeOut);
        Player player = getPlayer(play);
        if (player == null) {
            return;
        }
        // stop() drops the previous item before the new one is set, and playWhenReady is set
        // before prepare() so playback starts as soon as the item is ready.
        player.stop();
        player.setMediaItem(MediaItem.fromUri(info.getUri()));
        player.setPlayWhenReady(true);
        player.prepare();
        // Only SFX1 items crossfade, fading the new channel in and the other out to or from 0.5
        // over three seconds; SFX2 items get no fade set here.
        if (!info.isSFX2()) {
            PlayerFader fader = faderMap.get(play);
            if (fader != null) {
                fader.setFade(FadeState.IN, DEFAULT_FADE_DURATION, 0.5f);
            }
            PlayerFader outFader = faderMap.get(fadeOut);
            if (outFader != null) {
                outFader.setFade(FadeState.OUT, DEFAULT_FADE_DURATION, 0.5f);
            }
        }
    }

    private Pair<PlayerType, PlayerType> getSFXChannelTypes(AudioInfo info) {
        // Any item that is not SFX1 uses the SFX2 pair.
        return info.isSFX1() ? new Pair<>(PlayerType.SFX1_CHANNEL_1, PlayerType.SFX1_CHANNEL_2) :
                new Pair<>(PlayerType.SFX2_CHANNEL_1, PlayerType.SFX2_CHANNEL_2);
    }

    private boolean isFirstSFXChannel(PlayerType type) {
        return type == PlayerType.SFX1_CHANNEL_1 || type == PlayerType.SFX2_CHANNEL_1;
    }

    @NonNull
    private Pair<Player, Player> getSFXChannels(Pair<PlayerType, PlayerType> pair) {
        return new Pair<>(getPlayer(pair.first), getPlayer(pair.second));
    }

    private void updatePlayback(boolean play) {
        // Includes the session player, unlike playPauseOtherChannels().
        for (Player player : playerMap.values()) {
            if (player != null) {
                player.setPlayWhenReady(play);
            }
        }
    }

    private void updateProgress() {
        // All three values are passed on in seconds.
        int progress = AppUtils.toSeconds(getCurrentPosition());
        int total = AppUtils.toSeconds(this.totalDuration);
        int fade = AppUtils.toSeconds(this.finishFade);
        this.sessionCallbackHelper.onProgress(progress, total, fade);
    }

    private void playPauseOtherChannels(boolean play) {
        Player session = getPlayer(PlayerType.SESSION);
        for (Player player : playerMap.values()) {
            // The session player is skipped by identity, because it already has the playWhenReady
            // value that triggered this call.
            if (player != null && player != session) {
                player.setPlayWhenReady(play);
            }
        }
    }

    private void controlPositionUpdate(boolean restart) {
        if (uiHandler != null) {
            // Removing first keeps at most one tick queued, and a restart posts the first tick
            // immediately.
            uiHandler.removeCallbacks(progressUpdateRunnable);
            if (restart) {
                uiHandler.post(progressUpdateRunnable);
            }
        }
    }

    private void calculateTotal() {
        for (AudioInfo audioInfo : sessionAudioInfo) {
            // Adds to the current total, so dropState() must zero it first; the lengths are in
            // milliseconds, the unit getCurrentPosition() combines them with.
            this.totalDuration += audioInfo.getLength();
        }
    }

    //returns total position in milliseconds
    private long getCurrentPosition() {
        Player sessionPlayer = getPlayer(PlayerType.SESSION);
        if (sessionPlayer == null || !isReady()) {
            return 0L;
        }
        long current = sessionPlayer.getCurrentPosition();
        int currentIndex = sessionPlayer.getCurrentMediaItemIndex();
        int i = 0;
        // Adds the lengths of all items before the current one to the position within it; for
        // example, lengths 60000 and 90000 with index 2 at 5000 give 155000.
        for (AudioInfo audioInfo : sessionAudioInfo) {
            if (i == currentIndex) {
                break;
            }
            current += audioInfo.getLength();
            i++;
        }
        return current;
    }

    private void releasePlayers() {
        // Stopping the clock first records the time played so far, and clearing isReady makes
        // getCurrentPosition() return 0 from here on.
        stopListeningClock();
        this.isReady = false;
        controlPositionUpdate(false);
        for (Player player : playerMap.values()) {
            if (player != null) {
                // The listener is removed before stop(), so stopping does not call back into this
                // object.
                player.removeListener(this);
                player.stop();
                player.release();
            }
        }
        // After this, getPlayer() returns null for every type until reset() recreates the session
        // player.
        playerMap.clear();
    }

    private void considerFinish() {
        // Runs once per load, and not at all when the whole session is shorter than the fade.
        if (isCompleted || totalDuration < finishFade) {
            return;
        }
        long progress = getCurrentPosition();
        // For example, a total of 600000, a fade of 10000 and a position of 590500 leave 9500,
        // which is below 10000, so the fade starts.
        if (totalDuration - progress < finishFade) {
            isCompleted = true;
            // faderMap holds only MUSIC and SFX faders; SFX fade out from 0.5 and music from its
            // set volume over the whole finishFade.
            for (PlayerType channel : faderMap.keySet()) {
                PlayerFader fader = faderMap.get(channel);
                if (fader != null && channel != PlayerType.SESSION) {
                    float maxVolume = channel.isSFX() ? 0.5f : channel.isMusic() ? backgroundMusicVolume : 1f;
                    fader.setFade(FadeState.OUT, finishFade, maxVolume);
                }
            }
            sessionCallbackHelper.onConsiderFinish();
        }
    }

    private void stopListeningClock() {
        // Does nothing when no stretch is open, so calling it twice does not count time twice.
        if (playingSince < 0) {
            return;
        }
        this.listenedDuration += SystemClock.elapsedRealtime() - this.playingSince;
        this.playingSince = -1;
    }

    private void dropState() {
        hasErrors = false;
        isCompleted = false;
        totalDuration = 0;
        listenedDuration = 0;
        playingSince = -1;
        isLoaded = false;
        // A music fader left from an earlier load is set to fade in again; the SFX maps are not
        // cleared here.
        PlayerFader musicFader = faderMap.get(PlayerType.MUSIC);
        if (musicFader != null) {
            musicFader.setFade(FadeState.IN, DEFAULT_FADE_DURATION);
        }
    }

    private void seek(boolean forward) {
        // Seeks by whole items, not by time; the resulting discontinuity starts the SFX of the new
        // item.
        Player player = getPlayer(PlayerType.SESSION);
        if (player != null && isReady()) {
            if (forward) {
                player.seekToNextMediaItem();
            } else {
                player.seekToPreviousMediaItem();
            }
        }
    }
}
