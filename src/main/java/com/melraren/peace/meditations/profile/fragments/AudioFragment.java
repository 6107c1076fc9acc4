/*
 * Shows and edits the audio settings: voice and music volume sliders, a list of background tracks
 * that can be toggled and previewed, intro and end silence choices, two gong switches and an
 * extended-length switch. onCreate snapshots the settings, builds the track list and registers on
 * the EventBus; onCreateView binds the sliders and the list, then updateUIState wires the
 * premium-gated controls. A PURCHASE_OCCURRED event rebuilds the list and reruns updateUIState, so
 * the gated controls follow the new premium status. onDestroy compares a fresh snapshot with the
 * first one and pushes settings to backup only when they differ.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.AudioSettingsSnapshot;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.audio.type.SilenceDelayType;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.api.event.screen.ScreenName;
import com.melraren.peace.meditations.api.event.screen.ScreenView;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.api.purchase.PurchaseApi;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentAudioBinding;
import com.melraren.peace.meditations.profile.adapter.BackgroundAudioAdapter;
import com.melraren.peace.meditations.profile.entities.BackgroundAudio;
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
public class AudioFragment extends Hilt_AudioFragment implements View.OnClickListener,
    BackgroundAudioAdapter.BackgroundAudioCallback {

  @Inject AudioSettingsApi audioSettingsApi;
  @Inject MediaApi mediaApi;
  @Inject PurchaseApi purchaseApi;

  /**
   * Looked up through AppServices in onCreate rather than injected like the three fields above.
   */
  private BackupApi backupApi;

  FragmentAudioBinding binding;

  /**
   * Filled in place by refreshAudioList and passed to the adapter in onCreateView; onEvent refills
   * it and then calls notifyDataSetChanged so the list redraws.
   */
  List<BackgroundAudio> backgroundAudioList = new LinkedList<>();

  /**
   * Settings as they stood when the fragment was created; onDestroy compares against it to decide
   * whether a backup push is needed.
   */
  AudioSettingsSnapshot settingsSnapshot;
  String levelString;
  /**
   * Shared buffer for both level hints; each update resets its length to zero first, so the text
   * stays "<level>: 40%" instead of growing on every slider move.
   */
  StringBuilder levelBuilder = new StringBuilder();

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    backupApi = AppServices.get(BackupApi.class);

    // Taken before any control can change a setting, so it holds the starting state.
    settingsSnapshot = audioSettingsApi.getSnapshot();

    levelString = getString(R.string.level);
    // Built here so the list is ready before onCreateView hands it to the adapter.
    refreshAudioList();
    // Paired with unregister in onDestroy.
    EventBus.getDefault().register(this);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = FragmentAudioBinding.inflate(inflater, container, false);
    configBar(binding.getRoot(), R.string.audio);
    showBackBtn(binding.getRoot(), BackAction.BACK);

    final Context context = requireContext();
    final int accentColor = ContextCompat.getColor(context, R.color.accent);

    UiUtils.updateProgressBar(binding.audioVoiceLevel, accentColor, accentColor);
    final int voiceVolume = audioSettingsApi.getVoiceAudioVolume();
    // Progress is set before the listener is attached, so this call does not update the hint; the
    // explicit updateVoiceLevelHint call below does.
    binding.audioVoiceLevel.setProgress(voiceVolume);
    binding.audioVoiceLevel.setOnSeekBarChangeListener(
        new SeekBar.OnSeekBarChangeListener() {
          @Override
          public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            updateVoiceLevelHint(progress);
          }

          @Override
          public void onStartTrackingTouch(SeekBar seekBar) {}

          // The volume is saved only when the drag ends; intermediate positions just refresh the
          // hint.
          @Override
          public void onStopTrackingTouch(SeekBar seekBar) {
            audioSettingsApi.setVoiceAudioVolume(seekBar.getProgress());
          }
        });
    updateVoiceLevelHint(voiceVolume);

    UiUtils.updateProgressBar(binding.audioMusicLevel, accentColor, accentColor);
    final int musicLevel = audioSettingsApi.getMusicVolume();
    binding.audioMusicLevel.setProgress(musicLevel);
    binding.audioMusicLevel.setOnSeekBarChangeListener(
            new SeekBar.OnSeekBarChangeListener() {
              @Override
              public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                updateMusicLevelHint(progress);
              }

              @Override
              public void onStartTrackingTouch(SeekBar seekBar) {}

              @Override
              public void onStopTrackingTouch(SeekBar seekBar) {
                audioSettingsApi.setMusicVolume(seekBar.getProgress());
              }
            });
    updateMusicLevelHint(musicLevel);

    binding.audioTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
    binding.audioTypeList.setAdapter(new BackgroundAudioAdapter(backgroundAudioList, this));

    updateUIState();

    return binding.getRoot();
  }

  /**
   * Reads premium status once and captures it in every listener built here, so the listeners act
   * on the status as of this call; onEvent calls it again after a purchase.
   */
  private void updateUIState() {
    final boolean isPremium = purchaseApi.isPremium();

    binding.audioIntroPremium.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    binding.audioEndPremium.setVisibility(isPremium ? View.GONE : View.VISIBLE);
    binding.audioLengthPremium.setVisibility(!isPremium ? View.VISIBLE : View.GONE);

    // Cleared before setData because this method can run more than once on the same view.
    binding.audioIntroChoices.reset();
    binding.audioEndChoices.reset();

    // Detaching listeners first keeps the setChecked calls below from firing the previous
    // listeners, which could save a value or call upgrade.
    binding.audioIntroGongSwitch.setOnCheckedChangeListener(null);
    binding.audioEndGongSwitch.setOnCheckedChangeListener(null);
    binding.audioLengthSwitch.setOnCheckedChangeListener(null);

    final SilenceDelayType introSilence = audioSettingsApi.getIntroSilence();
    // Non-premium users always see _0s selected, whatever is stored; picking another choice does
    // not save it, and upgrade runs only when triggerFirstChecked returns true.
    binding.audioIntroChoices.setData(
        buildSilenceChoices(isPremium ? introSilence : SilenceDelayType._0s),
        choiceModel -> {
          if (isPremium) {
            final SilenceDelayType delay = choiceModel.getData();
            audioSettingsApi.setIntroSilence(delay);
          } else {
            // if is not premium only default choice is allowed
            if (binding.audioIntroChoices.triggerFirstChecked()) {
              upgrade();
            }
          }
        });
    final boolean hasIntroGong = audioSettingsApi.hasIntroGong();
    // Shown on only when premium and the stored flag are both true; for non-premium users the
    // stored flag is left untouched.
    binding.audioIntroGongSwitch.setChecked(isPremium && hasIntroGong);
    binding.audioIntroGongSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          if (isPremium) {
            audioSettingsApi.setIntroGong(isChecked);
          } else if (isChecked) {
            buttonView.setChecked(false);
            upgrade();
          }
        });

    final SilenceDelayType endSilence = audioSettingsApi.getEndSilence();
    binding.audioEndChoices.setData(
        buildSilenceChoices(isPremium ? endSilence : SilenceDelayType._0s),
        choiceModel -> {
          if (isPremium) {
            final SilenceDelayType delay = choiceModel.getData();
            audioSettingsApi.setEndSilence(delay);
          } else {
            // if is not premium only default choice is allowed
            if (binding.audioEndChoices.triggerFirstChecked()) {
              upgrade();
            }
          }
        });
    final boolean hasEndGong = audioSettingsApi.hasEndGong();
    binding.audioEndGongSwitch.setChecked(isPremium && hasEndGong);
    binding.audioEndGongSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          if (isPremium) {
            audioSettingsApi.setEndGong(isChecked);
          } else if (isChecked) {
            buttonView.setChecked(false);
            upgrade();
          }
        });

    final boolean extend = audioSettingsApi.hasAudioLengthExtended();
    binding.audioLengthSwitch.setChecked(isPremium && extend);
    binding.audioLengthSwitch.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          if (isPremium) {
            audioSettingsApi.setAudioLengthExtended(isChecked);
          } else if (isChecked) {
            buttonView.setChecked(false);
            upgrade();
          }
        });
  }

  /**
   * Adapter callback: saves the track's enabled flag at once.
   */
  @Override
  public void onChanged(BackgroundAudioType audioType, boolean enabled) {
    audioSettingsApi.setAudioEnabled(audioType, enabled);
    Logger.i("BackAudio Changed: %s. Enabled: %s", audioType.name(), enabled);
  }

  @Override
  public void onPreview(BackgroundAudioType audioType) {
    if (mediaApi.isPlaying(audioType)) {
      mediaApi.stop();
    } else {
      mediaApi.play(audioType);
    }
  }

  /**
   * MAIN thread mode keeps the view updates below on the UI thread.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onEvent(PurchaseEvent<?> event) {
    if (event.getCall() == PurchaseEvent.Call.PURCHASE_OCCURRED) {
      refreshAudioList();
      // Rebuilt entries carry the new premium flag, so the whole adapter is refreshed.
      binding.audioTypeList.getAdapter().notifyDataSetChanged();
      updateUIState();
    }
  }

  @Override
  public void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);

    // Releases preview playback when the fragment goes away.
    mediaApi.destroy();

    final AudioSettingsSnapshot snapshot = audioSettingsApi.getSnapshot();
    // Relies on AudioSettingsSnapshot.equals; an unchanged snapshot means no backup push.
    final boolean equals = settingsSnapshot.equals(snapshot);

    Logger.i("Audio settings have changed: %s", !equals);
    if (!equals) {
      backupApi.pushSettings();
    }
  }

  /**
   * One entry per background track, holding its enabled flag and the current premium status, then
   * sorted by BackgroundAudio's natural ordering.
   */
  private void refreshAudioList() {
    backgroundAudioList.clear();

    for (BackgroundAudioType audioType : audioSettingsApi.getAllBackgroundMusic()) {
      final boolean enabled = audioSettingsApi.isAudioEnabled(audioType);
      Logger.i("BackAudio: %s. Enabled: %s", audioType.name(), enabled);
      final BackgroundAudio backgroundAudio =
          new BackgroundAudio(audioType, enabled, purchaseApi.isPremium());
      backgroundAudioList.add(backgroundAudio);
    }

    Collections.sort(backgroundAudioList);
  }

  /**
   * One choice per SilenceDelayType in enum order, with only the entry equal to silence marked
   * checked; passing _0s checks just that one.
   */
  private List<ChoiceModel<SilenceDelayType>> buildSilenceChoices(SilenceDelayType silence) {
    final List<ChoiceModel<SilenceDelayType>> result = new LinkedList<>();
    for (SilenceDelayType value : SilenceDelayType.values()) {
      result.add(new ChoiceModel<>(value == silence, getString(value.getTitle()), value));
    }
    return result;
  }

  private void updateMusicLevelHint(int progress) {
    levelBuilder.setLength(0);
    binding.audioMusicLevelHint.setText(
        levelBuilder.append(levelString).append(": ").append(progress).append("%").toString());
  }

  private void updateVoiceLevelHint(int progress) {
    levelBuilder.setLength(0);
    binding.audioVoiceLevelHint.setText(
        levelBuilder.append(levelString).append(": ").append(progress).append("%").toString());
  }

  @Override
  public ScreenView screenView() {
    // Reports this screen under ScreenName.SETTINGS.
    return ScreenView.of(ScreenName.SETTINGS);
  }
}
