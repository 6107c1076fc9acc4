/*
 * Connects a ScrollView-rooted layout to typed references for its thirteen required child views:
 * two choice groups, three switches, two seek bars, a recycler list and five styled text views.
 * The inflate overloads build R.layout.fragment_audio and hand its root to bind. bind looks up
 * each child by id in a fixed order. It either builds an instance holding all of them or throws on
 * the first one it cannot find. The constructor is private and is called only from bind, so every
 * public field holds a non-null view once an instance exists.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.choice.ChoiceGroupView;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * Holds nothing but final view references, so one instance stays tied to one inflated view tree;
 * inflating again yields a new instance over new views.
 */
public final class FragmentAudioBinding implements ViewBinding {
  /**
   * Kept private and exposed only through getRoot, typed as ScrollView so callers get the concrete
   * root without casting.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ChoiceGroupView audioEndChoices;

  @NonNull
  public final SwitchCompat audioEndGongSwitch;

  @NonNull
  public final StyledTextView audioEndPremium;

  @NonNull
  public final ChoiceGroupView audioIntroChoices;

  @NonNull
  public final SwitchCompat audioIntroGongSwitch;

  @NonNull
  public final StyledTextView audioIntroPremium;

  @NonNull
  public final StyledTextView audioLengthPremium;

  @NonNull
  public final SwitchCompat audioLengthSwitch;

  @NonNull
  public final AppCompatSeekBar audioMusicLevel;

  @NonNull
  public final StyledTextView audioMusicLevelHint;

  @NonNull
  public final RecyclerView audioTypeList;

  @NonNull
  public final AppCompatSeekBar audioVoiceLevel;

  @NonNull
  public final StyledTextView audioVoiceLevelHint;

  /**
   * Stores the views exactly as passed and checks nothing itself; the non-null guarantee on the
   * fields comes from the lookups in bind.
   */
  private FragmentAudioBinding(@NonNull ScrollView rootView,
      @NonNull ChoiceGroupView audioEndChoices, @NonNull SwitchCompat audioEndGongSwitch,
      @NonNull StyledTextView audioEndPremium, @NonNull ChoiceGroupView audioIntroChoices,
      @NonNull SwitchCompat audioIntroGongSwitch, @NonNull StyledTextView audioIntroPremium,
      @NonNull StyledTextView audioLengthPremium, @NonNull SwitchCompat audioLengthSwitch,
      @NonNull AppCompatSeekBar audioMusicLevel, @NonNull StyledTextView audioMusicLevelHint,
      @NonNull RecyclerView audioTypeList, @NonNull AppCompatSeekBar audioVoiceLevel,
      @NonNull StyledTextView audioVoiceLevelHint) {
    this.rootView = rootView;
    this.audioEndChoices = audioEndChoices;
    this.audioEndGongSwitch = audioEndGongSwitch;
    this.audioEndPremium = audioEndPremium;
    this.audioIntroChoices = audioIntroChoices;
    this.audioIntroGongSwitch = audioIntroGongSwitch;
    this.audioIntroPremium = audioIntroPremium;
    this.audioLengthPremium = audioLengthPremium;
    this.audioLengthSwitch = audioLengthSwitch;
    this.audioMusicLevel = audioMusicLevel;
    this.audioMusicLevelHint = audioMusicLevelHint;
    this.audioTypeList = audioTypeList;
    this.audioVoiceLevel = audioVoiceLevel;
    this.audioVoiceLevelHint = audioVoiceLevelHint;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is neither attached nor given layout params built for a container,
    // so the caller must place getRoot into a view tree itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that the inflater returns the layout's own root rather
    // than the parent. The parent is still passed so that the root's layout params are built for
    // that container.
    View root = inflater.inflate(R.layout.fragment_audio, parent, false);
    // Attaching is done by hand instead. A true flag with a null parent makes the addView call
    // throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    // Both inflate paths end in bind, so an inflated layout missing a required view fails the same
    // way as a hand-supplied root.
    return bind(root);
  }

  /**
   * rootView must be the layout's ScrollView root. Children are found with findChildViewById,
   * which searches only below rootView, so the root's own id is never matched.
   */
  @NonNull
  public static FragmentAudioBinding bind(@NonNull View rootView) {
    // Each lookup breaks out with the id of the first required view that is missing.
    int id;
    // The labeled block gives a single failure exit: success returns from inside it, and falling
    // out of it means a lookup came back null.
    missingId: {
      id = R.id.audio_end_choices;
      ChoiceGroupView audioEndChoices = ViewBindings.findChildViewById(rootView, id);
      if (audioEndChoices == null) {
        break missingId;
      }

      id = R.id.audio_end_gong_switch;
      SwitchCompat audioEndGongSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioEndGongSwitch == null) {
        break missingId;
      }

      id = R.id.audio_end_premium;
      StyledTextView audioEndPremium = ViewBindings.findChildViewById(rootView, id);
      if (audioEndPremium == null) {
        break missingId;
      }

      id = R.id.audio_intro_choices;
      ChoiceGroupView audioIntroChoices = ViewBindings.findChildViewById(rootView, id);
      if (audioIntroChoices == null) {
        break missingId;
      }

      id = R.id.audio_intro_gong_switch;
      SwitchCompat audioIntroGongSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioIntroGongSwitch == null) {
        break missingId;
      }

      id = R.id.audio_intro_premium;
      StyledTextView audioIntroPremium = ViewBindings.findChildViewById(rootView, id);
      if (audioIntroPremium == null) {
        break missingId;
      }

      id = R.id.audio_length_premium;
      StyledTextView audioLengthPremium = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthPremium == null) {
        break missingId;
      }

      id = R.id.audio_length_switch;
      SwitchCompat audioLengthSwitch = ViewBindings.findChildViewById(rootView, id);
      if (audioLengthSwitch == null) {
        break missingId;
      }

      // This is the ninth of thirteen lookups; if it fails, the eight views already found are
      // dropped and the last four ids are never searched.
      id = R.id.audio_music_level;
      AppCompatSeekBar audioMusicLevel = ViewBindings.findChildViewById(rootView, id);
      if (audioMusicLevel == null) {
        break missingId;
      }

      id = R.id.audio_music_level_hint;
      StyledTextView audioMusicLevelHint = ViewBindings.findChildViewById(rootView, id);
      if (audioMusicLevelHint == null) {
        break missingId;
      }

      id = R.id.audio_type_list;
      RecyclerView audioTypeList = ViewBindings.findChildViewById(rootView, id);
      if (audioTypeList == null) {
        break missingId;
      }

      id = R.id.audio_voice_level;
      AppCompatSeekBar audioVoiceLevel = ViewBindings.findChildViewById(rootView, id);
      if (audioVoiceLevel == null) {
        break missingId;
      }

      id = R.id.audio_voice_level_hint;
      StyledTextView audioVoiceLevelHint = ViewBindings.findChildViewById(rootView, id);
      if (audioVoiceLevelHint == null) {
        break missingId;
      }

      // Reached only after all thirteen lookups succeed. A root that is not a ScrollView throws
      // ClassCastException here rather than the missing-view error.
      return new FragmentAudioBinding((ScrollView) rootView, audioEndChoices, audioEndGongSwitch,
          audioEndPremium, audioIntroChoices, audioIntroGongSwitch, audioIntroPremium,
          audioLengthPremium, audioLengthSwitch, audioMusicLevel, audioMusicLevelHint, audioTypeList,
          audioVoiceLevel, audioVoiceLevelHint);
    }
    // id still holds the lookup that broke out, so the message carries its full resource name,
    // such as "com.melraren.peace.meditations:id/audio_type_list".
    String missingId = rootView.getResources().getResourceName(id);
    // Every missing view ends here, so a caller never receives a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
