/*
 * Binds the dialog_background_audio layout, whose root must be a ScrollView, to four typed views:
 * a close image, a seek bar, a hint text and a recycler list. inflate creates the tree and calls
 * bind, which resolves each view by ID in declaration order and throws a NullPointerException
 * naming the first ID it cannot find.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatSeekBar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class DialogBackgroundAudioBinding implements ViewBinding {
  /**
   * The ScrollView root handed back by getRoot; no public field refers to it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView dialogAudioClose;

  @NonNull
  public final AppCompatSeekBar dialogAudioLevel;

  @NonNull
  public final StyledTextView dialogAudioLevelHint;

  @NonNull
  public final RecyclerView dialogAudioTypeList;

  private DialogBackgroundAudioBinding(@NonNull ScrollView rootView,
      @NonNull ImageView dialogAudioClose, @NonNull AppCompatSeekBar dialogAudioLevel,
      @NonNull StyledTextView dialogAudioLevelHint, @NonNull RecyclerView dialogAudioTypeList) {
    this.rootView = rootView;
    this.dialogAudioClose = dialogAudioClose;
    this.dialogAudioLevel = dialogAudioLevel;
    this.dialogAudioLevelHint = dialogAudioLevelHint;
    this.dialogAudioTypeList = dialogAudioTypeList;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBackgroundAudioBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * Inflates against parent for layout parameters but attaches by hand, so attachToParent true
   * with a null parent fails at addView.
   */
  @NonNull
  public static DialogBackgroundAudioBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.dialog_background_audio, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBackgroundAudioBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is set just before each lookup, so a break leaves it holding the first unresolved ID,
    // e.g. R.id.dialog_audio_level when only the close image was found.
    missingId: {
      id = R.id.dialog_audio_close;
      ImageView dialogAudioClose = ViewBindings.findChildViewById(rootView, id);
      if (dialogAudioClose == null) {
        break missingId;
      }

      id = R.id.dialog_audio_level;
      AppCompatSeekBar dialogAudioLevel = ViewBindings.findChildViewById(rootView, id);
      if (dialogAudioLevel == null) {
        break missingId;
      }

      id = R.id.dialog_audio_level_hint;
      StyledTextView dialogAudioLevelHint = ViewBindings.findChildViewById(rootView, id);
      if (dialogAudioLevelHint == null) {
        break missingId;
      }

      id = R.id.dialog_audio_type_list;
      RecyclerView dialogAudioTypeList = ViewBindings.findChildViewById(rootView, id);
      if (dialogAudioTypeList == null) {
        break missingId;
      }

      // The cast to ScrollView runs only after all four lookups succeed, so a wrongly typed root
      // is reported by ClassCastException, not by the missing-ID message.
      return new DialogBackgroundAudioBinding((ScrollView) rootView, dialogAudioClose, dialogAudioLevel,
          dialogAudioLevelHint, dialogAudioTypeList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
