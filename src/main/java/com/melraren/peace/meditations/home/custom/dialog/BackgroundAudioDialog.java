/*
 * Dialog for choosing the background tracks and volume level of the session being edited or
 * created. It shares state through the activity-scoped CustomSessionsViewModel. Each emission of
 * the edit-or-create state sets the seek bar and rebuilds a sorted list of all background music,
 * marking the tracks the session already uses as enabled. Toggling a track writes the full set of
 * enabled file names back to the view model. The seek bar updates its label while it moves but
 * saves the level only when the touch ends. Preview taps start or stop playback through MediaApi.
 */
package com.melraren.peace.meditations.home.custom.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SeekBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.audio.AudioSettingsApi;
import com.melraren.peace.meditations.api.audio.type.BackgroundAudioType;
import com.melraren.peace.meditations.api.media.MediaApi;
import com.melraren.peace.meditations.database.room.entity.CustomSession;
import com.melraren.peace.meditations.databinding.DialogBackgroundAudioBinding;
import com.melraren.peace.meditations.home.custom.CustomSessionsViewModel;
import com.melraren.peace.meditations.home.custom.model.CustomSessionEntity;
import com.melraren.peace.meditations.profile.adapter.BackgroundAudioAdapter;
import com.melraren.peace.meditations.profile.entities.BackgroundAudio;
import com.melraren.peace.meditations.utils.UiUtils;

import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class BackgroundAudioDialog extends Hilt_BackgroundAudioDialog implements BackgroundAudioAdapter.BackgroundAudioCallback, SeekBar.OnSeekBarChangeListener {

  @Inject
  MediaApi mediaApi;
  @Inject
  AudioSettingsApi audioSettingsApi;

  DialogBackgroundAudioBinding binding;
  CustomSessionsViewModel customSessionsViewModel;
  /**
   * The same list object is passed to the adapter, changed in onChanged and read by buildMusics,
   * so all three always see the same enabled flags.
   */
  List<BackgroundAudio> backgroundAudioList = new LinkedList<>();
  StringBuilder levelBuilder = new StringBuilder();
  String levelString;

  public static void present(FragmentActivity activity) {
    BackgroundAudioDialog dialog = new BackgroundAudioDialog();
    // The tag names this dialog's fragment transaction.
    dialog.show(activity.getSupportFragmentManager(), "background.audio.dialog");
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setStyle(STYLE_NO_TITLE, R.style.ModalDialogTheme);
    // Scoped to the activity, so the dialog reads and writes the same session state as the screen
    // that opened it.
    customSessionsViewModel = new ViewModelProvider(requireActivity()).get(CustomSessionsViewModel.class);
    // Read once here so updateLevelHint can reuse it on every seek bar move.
    levelString = getString(R.string.level);
  }

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
    binding = DialogBackgroundAudioBinding.inflate(inflater, container, false);

    // Each emission clears and refills the list and then sets a new adapter, so the rows always
    // reflect the latest session.
    customSessionsViewModel.getEditOrCreateState().observe(getViewLifecycleOwner(), entity -> {
      // Null states are skipped, leaving the dialog as it was.
      if (entity == null || entity.getCustomSession() == null) {
        return;
      }

      CustomSession customSession = entity.getCustomSession();
      int level = customSession.getLevel();

      int accentColor = ContextCompat.getColor(requireContext(), R.color.accent);
      UiUtils.updateProgressBar(binding.dialogAudioLevel, accentColor, accentColor);
      binding.dialogAudioLevel.setProgress(level);
      // The listener is attached after setProgress, and the label is then set by hand for the
      // starting level.
      binding.dialogAudioLevel.setOnSeekBarChangeListener(this);
      updateLevelHint(level);

      List<String> musics = customSession.getMusicsList();
      backgroundAudioList.clear();

      for (BackgroundAudioType audioType : audioSettingsApi.getAllBackgroundMusic()) {
        // A track counts as enabled when its file name is in the session's music list.
        boolean isEnabled = musics.contains(audioType.getFile());
        BackgroundAudio backgroundAudio = new BackgroundAudio(audioType, isEnabled, true);
        backgroundAudioList.add(backgroundAudio);
      }
      // Sorted by BackgroundAudio's own ordering, so rows and saved file names follow that order.
      Collections.sort(backgroundAudioList);

      binding.dialogAudioTypeList.setLayoutManager(new LinearLayoutManager(getContext()));
      binding.dialogAudioTypeList.setAdapter(new BackgroundAudioAdapter(backgroundAudioList, this));
    });

    binding.dialogAudioClose.setOnClickListener(v -> dismiss());
    return binding.getRoot();
  }

  @Override
  public void onPreview(BackgroundAudioType audioType) {
    // One preview button works as a toggle: tapping a track that is playing stops it, and tapping
    // any other track plays it.
    if (mediaApi.isPlaying(audioType)) {
      mediaApi.stop();
    } else {
      mediaApi.play(audioType);
    }
  }

  @Override
  public void onChanged(BackgroundAudioType audioType, boolean isEnabled) {
    for (BackgroundAudio backgroundAudio : backgroundAudioList) {
      // Entries are matched by reference, and every entry with this type is updated.
      if (backgroundAudio.getType() == audioType) {
        backgroundAudio.setEnabled(isEnabled);
      }
    }
    // Sends the whole enabled set, not just the changed track, so the saved music list is replaced
    // in one call.
    customSessionsViewModel.saveMusics(buildMusics());
  }

  @Override
  public void onProgressChanged(SeekBar seekBar, int level, boolean fromUser) {
    // Runs for every change, including ones made in code, so the label follows the thumb while it
    // is dragged.
    updateLevelHint(level);
  }

  @Override
  public void onStartTrackingTouch(SeekBar seekBar) {

  }

  @Override
  public void onStopTrackingTouch(SeekBar seekBar) {
    // Saving only on release avoids one write per step while dragging.
    customSessionsViewModel.saveMusicLevel(seekBar.getProgress());
  }

  /**
   * Keeps the sorted list order; if no track is enabled the result is an empty array.
   */
  private String[] buildMusics() {
    List<String> musics = new LinkedList<>();
    for (BackgroundAudio backgroundAudio : backgroundAudioList) {
      if (backgroundAudio.isEnabled()) {
        musics.add(backgroundAudio.getType().getFile());
      }
    }
    return musics.toArray(new String[0]);
  }

  private void updateLevelHint(int level) {
    // The builder is reused, so it must be cleared first; level 40 gives the level text followed
    // by ": 40%".
    levelBuilder.setLength(0);
    binding.dialogAudioLevelHint.setText(levelBuilder.append(levelString)
        .append(": ").append(level).append("%").toString());
  }
}
