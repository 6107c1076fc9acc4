/*
 * Applies settings restored from a remote backup snapshot to the local account, config and audio
 * settings. run decodes the snapshot into SettingKeys once, then walks each field in turn. A
 * missing field (null, or an empty string for text) is skipped so the local value stays, and a
 * present one is written through AccountApi or AudioSettingsApi. The share-challenge date is not
 * written directly but handed to the home screen as an event. If nothing decodes, the empty-keys
 * callback is told and no setting is touched.
 */
package com.melraren.peace.meditations.api.backup.job;

import android.text.TextUtils;

import androidx.lifecycle.Observer;

import com.google.firebase.database.DataSnapshot;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.audio.type.SilenceDelayType;
import com.melraren.peace.meditations.api.backup.model.SettingKeys;
import com.melraren.peace.meditations.api.config.ConfigApi;
import com.melraren.peace.meditations.api.job.Job;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.utils.Logger;

import org.greenrobot.eventbus.EventBus;

public class PullSettingsJob extends Job {
  /**
   * Backup node whose value is mapped onto SettingKeys in run; it is only read here.
   */
  private final DataSnapshot dataSnapshot;
  /**
   * Called only when the snapshot holds no keys, and then always with true; a successful pull does
   * not call it.
   */
  private final Observer<Boolean> emptyKeysCallback;

  private final AccountApi accountApi;
  private final ConfigApi configApi;
  private final AudioSettingsApi audioSettingsApi;

  public PullSettingsJob(final DataSnapshot dataSnapshot,
                         final AccountApi accountApi,
                         final AudioSettingsApi audioSettingsApi,
                         final ConfigApi configApi,
                         final Observer<Boolean> emptyKeysCallback) {
    this.dataSnapshot = dataSnapshot;
    this.accountApi = accountApi;
    this.audioSettingsApi = audioSettingsApi;
    this.configApi = configApi;
    this.emptyKeysCallback = emptyKeysCallback;
  }

  @Override
  public void run() {
    super.run();

    // Firebase maps child names onto SettingKeys properties; null means the node holds no value,
    // which is reported before any setting is applied.
    final SettingKeys keys = dataSnapshot.getValue(SettingKeys.class);
    if(keys == null) {
      Logger.e("Pull settings: keys are empty");
      emptyKeysCallback.onChanged(true);
      return;
    }

    Logger.i("Pull setting keys: %s", keys.toString());

    final String remoteGender = keys.getUserSex();
    // An empty or missing sex string leaves the local gender unchanged instead of mapping it
    // through Gender.byRemote.
    if(!TextUtils.isEmpty(remoteGender)) {
      final Gender gender = Gender.byRemote(remoteGender);
      accountApi.setGender(gender);

      Logger.i("Gender value applied: %s", gender.name());
    } else {
      Logger.i("Remote gender is not available.");
    }

    // Read before the remote check so the event is posted only when the challenge is done remotely
    // but not yet locally.
    final boolean localShareChallengePerformed = configApi.hasShareChallengeCompleted();
    final String remoteShareChallenge = keys.getSharedToFriendsDate();
    if(!TextUtils.isEmpty(remoteShareChallenge)) {
      Logger.i("We have share done on remote. Try to make it locally");

      if(!localShareChallengePerformed) {
        // Syncing the challenge is left to the home screen, which receives the remote date as the
        // single array element; nothing is written to ConfigApi here.
        EventBus.getDefault().post(new HomeEvent<>(
                                       HomeEvent.Call.SYNC_SHARE_CHALLENGE,
                                       new String[]{remoteShareChallenge}));
      } else {
        Logger.i("Share challenge already located.");
      }
    }

    // Each audio field below is a boxed value; null means the backup did not store it, so the
    // local setting is kept rather than reset.
    if(keys.getAudioVolume() != null) {
      audioSettingsApi.setMusicVolume(keys.getAudioVolume());
    }

    // One flag per background track, each mapped to its own BackgroundAudioType constant.
    if(keys.isAudioAB() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.AMBIENT_BLISS, keys.isAudioAB());
    }
    if(keys.isAudioIS() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.INNER_SANCTUM, keys.isAudioIS());
    }
    if(keys.isAudioTH() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.TRANQUIL_HARMONY, keys.isAudioTH());
    }
    if(keys.isAudioMM() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.MYSTIC_MELODIES, keys.isAudioMM());
    }
    if(keys.isAudioCS() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.COSMIC_SYMPHONY, keys.isAudioCS());
    }
    if(keys.isAudioZL() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.ZEN_LULLABY, keys.isAudioZL());
    }
    if(keys.isAudioER() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.EVENING_RAIN, keys.isAudioER());
    }
    if(keys.isAudioRAT() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.RAIN_AND_THUNDER, keys.isAudioRAT());
    }
    if(keys.isAudioMB() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.MORNING_BIRDSONG, keys.isAudioMB());
    }
    if(keys.isAudioGW() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.GENTLE_WAVES, keys.isAudioGW());
    }
    if(keys.isAudioFS() != null) {
      audioSettingsApi.setAudioEnabled(BackgroundAudioType.FOREST_SOUND, keys.isAudioFS());
    }

    if(keys.getAudioISilence() != null) {
      // The stored number is narrowed with intValue and turned into a delay type by
      // SilenceDelayType.define; the end silence below uses the same mapping.
      audioSettingsApi.setIntroSilence(SilenceDelayType.define(keys.getAudioISilence().intValue()));
    }
    if(keys.isAudioIBell() != null) {
      audioSettingsApi.setIntroGong(keys.isAudioIBell());
    }

    if(keys.getAudioESilence() != null) {
      audioSettingsApi.setEndSilence(SilenceDelayType.define(keys.getAudioESilence().intValue()));
    }
    if(keys.isAudioEBell() != null) {
      audioSettingsApi.setEndGong(keys.isAudioEBell());
    }

    if(keys.isAudioLPauses() != null) {
      audioSettingsApi.setAudioLengthExtended(keys.isAudioLPauses());
    }

    // Logs the audio state after every present field has been applied.
    Logger.i("Pull of settings completed. Final snapshot: %s", audioSettingsApi.getSnapshot());
  }
}
