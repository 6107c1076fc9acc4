package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * View binding for R.layout.fragment_gifts, whose root must be a ScrollView. Every field is
 * non-null once bind returns.
 */
public final class FragmentGiftsBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledTextView giftsHelp;

  @NonNull
  public final StyledTextView giftsIntro;

  @NonNull
  public final StyledButton giftsRedeem;

  private FragmentGiftsBinding(@NonNull ScrollView rootView, @NonNull StyledTextView giftsHelp,
      @NonNull StyledTextView giftsIntro, @NonNull StyledButton giftsRedeem) {
    this.rootView = rootView;
    this.giftsHelp = giftsHelp;
    this.giftsIntro = giftsIntro;
    this.giftsRedeem = giftsRedeem;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the layout_* attributes on the layout root are not turned into LayoutParams.
    return inflate(inflater, null, false);
  }

  /**
   * Inflate a new {@link FragmentGiftsBinding} the {@link LayoutInflater}
   * and adds it as a child of the {@code root} {@link ViewGroup} if {@code attachToRoot}
   * is true.
   *
   * @param inflater the {@link LayoutInflater} used to specify the layout used
   *    for the {@link View} binding
   * @param root the {@link ViewGroup} to inflate the new {@link View} into
   * @param attachToRoot whether or not to inflate the layout as a {@link View}
   *    and attach it as a child of the {@code root}
   * @return the newly inflated {@link FragmentGiftsBinding}
   * @throws NullPointerException if the {@code inflater} parameter is {@code null}
   *    or if the {@code attachToRoot} is set to {@code true} but the {@code root}
   *    parameter is {@code null}
   */
  @NonNull
  public static FragmentGiftsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Passes root only so LayoutParams are created, and attaches by hand, so view is always the
    // inflated layout root that bind expects.
    View view = inflater.inflate(R.layout.fragment_gifts, root, false);
    if (attachToRoot) {
      // attachToRoot true with a null root throws NullPointerException here.
      root.addView(view);
    }
    return bind(view);
  }

  /**
   * Bind a new {@link FragmentGiftsBinding} to the {@code rootView}
   *
   * @param rootView the non-null {@link View} tree to bind a new
   *    {@link FragmentGiftsBinding} to
   * @return the {@link FragmentGiftsBinding} instance with the corresponding
   *    {@link View} reference set
   * @throws NullPointerException if the {@code rootView} parameter is {@code null} or if
   *    any {@link View}s that will have references set were not found
   */
  @NonNull
  public static FragmentGiftsBinding bind(@NonNull View rootView) {
    int id;
    // Each failed lookup leaves the block with id still holding the missing view's id, so all
    // failures share the one error path below. Lookup order decides which id is reported when
    // several are missing.
    missingId: {
      id = R.id.gifts_help;
      StyledTextView giftsHelp = ViewBindings.findChildViewById(rootView, id);
      if (giftsHelp == null) {
        break missingId;
      }

      id = R.id.gifts_intro;
      StyledTextView giftsIntro = ViewBindings.findChildViewById(rootView, id);
      if (giftsIntro == null) {
        break missingId;
      }

      id = R.id.gifts_redeem;
      StyledButton giftsRedeem = ViewBindings.findChildViewById(rootView, id);
      if (giftsRedeem == null) {
        break missingId;
      }

      // The cast throws ClassCastException if rootView is not a ScrollView.
      return new FragmentGiftsBinding((ScrollView) rootView, giftsHelp, giftsIntro, giftsRedeem);
    }
    // Turns the numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
