/*
 * Shows and edits audio settings: music volume on a seek bar, a list of background tracks that can
 * be toggled and previewed, and intro/end silence, gongs and extended length, which are open only
 * to premium users. Each control writes its change straight to AudioSettingsApi. A snapshot taken
 * in onCreate is compared with the current settings in onDestroy to decide whether BackupApi
 * pushes them. Non-premium attempts to use premium controls post a HomeEvent that opens the PRO
 * menu. A purchase event on the EventBus rebuilds the track list and rebinds every premium
 * control.
 */
package com.melraren.peace.meditations.menu.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.AudioSettingsSnapshot;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.audio.type.SilenceDelayType;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.api.pref.PreferenceApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentAudioBinding;
import com.melraren.peace.meditations.home.events.HomeEvent;
import com.melraren.peace.meditations.menu.Menu;
import com.melraren.peace.meditations.menu.adapter.BackgroundAudioAdapter;
import com.melraren.peace.meditations.menu.entities.BackgroundAudio;
import com.melraren.peace.meditations.purchase.entity.PurchaseEvent;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.choice.ChoiceModel;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@AndroidEntryPoint
public class AudioFragment extends Hilt_AudioFragment implements
    View.OnClickListener,
    SeekBar.OnSeekBarChangeListener,
    BackgroundAudioAdapter.BackgroundAudioCallback {

  /**
   * Filled in place by refreshAudioList and shared by reference with the adapter, so the list
   * object must never be replaced, only cleared and refilled.
   */
  List<BackgroundAudio> backgroundAudioList = new LinkedList<>();
  /**
   * Reused by updateLevelHint on every seek bar step instead of building a new string each time.
   */
  StringBuilder levelBuilder = new StringBuilder();
  /**
   * Settings as they were when the fragment was created, kept so onDestroy can tell whether
   * anything changed.
   */
  AudioSettingsSnapshot settingsSnapshot;
  FragmentAudioBinding binding;
  String levelString;
  @Inject AudioSettingsApi audioSettingsApi;
  @Inject MediaApi mediaApi;
  @Inject PurchaseApi purchaseApi;
  private PreferenceApi preferenceApi;
  private BackupApi backupApi;

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    preferenceApi = AppServices.get(PreferenceApi.class);
    backupApi = AppServices.get(BackupApi.class);
    // Taken before any control is bound, so it reflects the settings before this screen could
    // change them.
    settingsSnapshot = audioSettingsApi.getSnapshot();
    levelString = getString(R.string.level);
    // Fills the list before onCreateView builds the adapter around it.
    refreshAudioList();
    // Paired with the unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    binding = FragmentAudioBinding.inflate(inflater, container, false);
    configBar(binding.getRoot(), R.string.audio);
    showBackBtn(binding.getRoot(), BackAction.BACK);

    int leaf = ContextCompat.getColor(requireContext(), R.color.accent);
    UiUtils.updateProgressBar(binding.audioLevel, leaf, leaf);
    int musicVolume = audioSettingsApi.getMusicVolume();
    // Progress is set before the listener is attached, so this call does not reach
    // onProgressChanged, and the hint is filled in by hand two lines below.
    binding.audioLevel.setProgress(musicVolume);
    binding.audioLevel.setOnSeekBarChangeListener(this);
    updateLevelHint(musicVolume);

    binding.audioTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
    // The adapter gets the same list instance that refreshAudioList rebuilds, so onEvent only
    // needs notifyDataSetChanged.
    binding.audioTypeList.setAdapter(new BackgroundAudioAdapter(backgroundAudioList, this));

    updateUIState();

    return binding.getRoot();
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    // Releases the media player used for track previews in onPreview.
    mediaApi.destroy();

    AudioSettingsSnapshot newSettings = audioSettingsApi.getSnapshot();
    // Relies on AudioSettingsSnapshot equality: any differing setting triggers one backup push,
    // and no push happens if the user only looked at the screen.
    boolean settingsHaveChanged = !this.settingsSnapshot.equals(newSettings);
    Logger.i("Audio settings have changed: %s", settingsHaveChanged);
    if (settingsHaveChanged) {
      backupApi.pushSettings();
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PurchaseEvent<?> event) {
    // Other purchase calls are ignored; only a completed purchase unlocks tracks and premium
    // controls.
    if (event.getCall() == PurchaseEvent.Call.PURCHASE_OCCURRED) {
      refreshAudioList();
      binding.audioTypeList.getAdapter().notifyDataSetChanged();
      // Needed because the listeners bound in updateUIState captured the old premium flag and keep
      // using it until rebound.
      updateUIState();
    }
  }

  /**
   * Produces one ChoiceModel per SilenceDelayType, in declaration order, checking only the one
   * equal to selected; passing _0s checks just that entry.
   */
  private List<ChoiceModel<SilenceDelayType>> buildSilenceChoices(SilenceDelayType selected) {
    List<ChoiceModel<SilenceDelayType>> silences = new LinkedList<>();
    for (SilenceDelayType delayType : SilenceDelayType.values()) {
      silences.add(new ChoiceModel<>(delayType == selected, getString(delayType.getTitle()), delayType));
    }
    return silences;
  }

  private void refreshAudioList() {
    backgroundAudioList.clear();
    for (BackgroundAudioType audioType : audioSettingsApi.getAllBackgroundMusic()) {
      boolean audioEnabled = audioSettingsApi.isAudioEnabled(audioType);
      Logger.i("BackAudio: %s. Enabled: %s", audioType.name(), audioEnabled);
      BackgroundAudio backgroundAudio = new BackgroundAudio(audioType, audioEnabled, purchaseApi.isPremium());
      backgroundAudioList.add(backgroundAudio);
    }
    // Orders tracks by BackgroundAudio's own ordering, so the adapter shows them sorted rather
    // than in the order the API returns.
    Collections.sort(backgroundAudioList);
  }

  /**
   * With value 40 the hint becomes the level label followed by ": 40%".
   */
  private void updateLevelHint(int value) {
    levelBuilder.setLength(0);
    levelBuilder.append(levelString)
        .append(": ").append(value)
        .append("%");

    binding.audioLevelHint.setText(levelBuilder.toString());
  }

  private void updateUIState() {
    // Read once and captured by every listener below, so premium state changes only take effect
    // when this method runs again.
    boolean premium = purchaseApi.isPremium();

    binding.audioIntroPremium.setVisibility(premium ? View.GONE : View.VISIBLE);
    binding.audioEndPremium.setVisibility(premium ? View.GONE : View.VISIBLE);
    binding.audioLengthPremium.setVisibility(premium ? View.GONE : View.VISIBLE);

    // Choices are reset and the old switch listeners are removed before the new state is set, so
    // the setChecked calls below do not fire stale listeners that would write settings.
    binding.audioIntroChoices.reset();
    binding.audioEndChoices.reset();
    binding.audioIntroGongSwitch.setOnCheckedChangeListener(null);
    binding.audioEndGongSwitch.setOnCheckedChangeListener(null);
    binding.audioLengthSwitch.setOnCheckedChangeListener(null);

    SilenceDelayType introSilence = audioSettingsApi.getIntroSilence();
    // Non-premium users always see 0s selected whatever is stored; their picks are not saved, and
    // only when triggerFirstChecked returns true is the upgrade menu opened.
    binding.audioIntroChoices.setData(buildSilenceChoices(premium ? introSilence : SilenceDelayType._0s), model -> {
      if (premium) {
        SilenceDelayType delayType = model.getData();
        audioSettingsApi.setIntroSilence(delayType);
      } else {
        if (binding.audioIntroChoices.triggerFirstChecked()) {
          upgrade();
        }
      }
    });

    boolean introGong = audioSettingsApi.hasIntroGong();
    binding.audioIntroGongSwitch.setChecked(premium && introGong);
    binding.audioIntroGongSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (premium) {
        audioSettingsApi.setIntroGong(isChecked);
      } else if (isChecked) {
        // Reverting the switch calls this listener again with isChecked false, which does nothing
        // for non-premium users, so there is no loop.
        buttonView.setChecked(false);
        upgrade();
      }
    });

    SilenceDelayType endSilence = audioSettingsApi.getEndSilence();
    binding.audioEndChoices.setData(buildSilenceChoices(premium ? endSilence : SilenceDelayType._0s), model -> {
      if (premium) {
        SilenceDelayType delayType = model.getData();
        audioSettingsApi.setEndSilence(delayType);
      } else {
        if (binding.audioEndChoices.triggerFirstChecked()) {
          upgrade();
        }
      }
    });

    boolean endGong = audioSettingsApi.hasEndGong();
    binding.audioEndGongSwitch.setChecked(premium && endGong);
    binding.audioEndGongSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (premium) {
        audioSettingsApi.setEndGong(isChecked);
      } else if (isChecked) {
        buttonView.setChecked(false);
        upgrade();
      }
    });

    boolean extended = audioSettingsApi.hasAudioLengthExtended();
    binding.audioLengthSwitch.setChecked(premium && extended);
    binding.audioLengthSwitch.setOnCheckedChangeListener((buttonView, isChecked) -> {
      if (premium) {
        audioSettingsApi.setAudioLengthExtended(isChecked);
      } else if (isChecked) {
        buttonView.setChecked(false);
        upgrade();
      }
    });
  }

  private void upgrade() {
    // Asks the home screen to open the menu with the single entry PRO.
    EventBus.getDefault().post(new HomeEvent<>(HomeEvent.Call.MENU_CALL, new Menu[]{Menu.PRO}));
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    // Runs on every step while dragging, but only updates the label; the value is saved in
    // onStopTrackingTouch.
    updateLevelHint(progress);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Saves the volume once, when the user lifts their finger, rather than on every intermediate
    // step.
    audioSettingsApi.setMusicVolume(seekBar.getProgress());
  }

  @Override
  public void onChanged(BackgroundAudioType audioType, boolean isEnabled) {
    // Called by the adapter when a track's toggle flips; the change is saved at once and later
    // counted in onDestroy's snapshot comparison.
    audioSettingsApi.setAudioEnabled(audioType, isEnabled);
    Logger.i("BackAudio Changed: %s. Enabled: %s", audioType.name(), isEnabled);
  }

  @Override
  public void onPreview(BackgroundAudioType audioType) {
    // A second tap on the track that is playing stops it; tapping any other track starts that
    // track.
    if (mediaApi.isPlaying(audioType)) {
      mediaApi.stop();
    } else {
      mediaApi.play(audioType);
    }

  }
}
