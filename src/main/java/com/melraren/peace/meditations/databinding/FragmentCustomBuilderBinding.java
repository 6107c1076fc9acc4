/*
 * Wraps one inflated fragment_custom_builder view tree, keeping its ScrollView root and six child
 * views as final fields. Both inflate methods build the tree and pass its root to bind. bind looks
 * up each child by id in a fixed order and either throws for the first absent one or hands them
 * all to the private constructor. Callers use getRoot as the view to display and the public fields
 * to reach the children, and these references never change after binding.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;
import com.melraren.peace.meditations.view.styled.StyledEditText;
import com.melraren.peace.meditations.view.styled.StyledTextView;

/**
 * A view binding for {@link R.layout#fragment_custom_builder}.
 */
public final class FragmentCustomBuilderBinding implements ViewBinding {
  /**
   * The same view bind was given, cast to ScrollView; getRoot returns it.
   */
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final ImageView customBuilderAddSection;

  @NonNull
  public final ImageView customBuilderClose;

  @NonNull
  public final StyledTextView customBuilderMusics;

  @NonNull
  public final StyledEditText customBuilderName;

  @NonNull
  public final StyledButton customBuilderSave;

  @NonNull
  public final RecyclerView customBuilderSections;

  /**
   * Only bind calls this, and only after every lookup returned a view, so the NonNull annotations
   * hold for each argument.
   */
  private FragmentCustomBuilderBinding(@NonNull ScrollView rootView,
      @NonNull ImageView customBuilderAddSection, @NonNull ImageView customBuilderClose,
      @NonNull StyledTextView customBuilderMusics, @NonNull StyledEditText customBuilderName,
      @NonNull StyledButton customBuilderSave, @NonNull RecyclerView customBuilderSections) {
    this.rootView = rootView;
    this.customBuilderAddSection = customBuilderAddSection;
    this.customBuilderClose = customBuilderClose;
    this.customBuilderMusics = customBuilderMusics;
    this.customBuilderName = customBuilderName;
    this.customBuilderSave = customBuilderSave;
    this.customBuilderSections = customBuilderSections;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCustomBuilderBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back without a parent, and the caller is left to place it in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCustomBuilderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build the root's layout params, and attaching
    // is done separately below. When attachToParent is true, parent must not be null, since
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_custom_builder, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCustomBuilderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.custom_builder_add_section;
      // The lookup is generic and casts to the declared type, so a view with this id but of
      // another class throws ClassCastException here instead of breaking out.
      ImageView customBuilderAddSection = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderAddSection == null) {
        break missingId;
      }

      id = R.id.custom_builder_close;
      ImageView customBuilderClose = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderClose == null) {
        break missingId;
      }

      id = R.id.custom_builder_musics;
      StyledTextView customBuilderMusics = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderMusics == null) {
        break missingId;
      }

      id = R.id.custom_builder_name;
      StyledEditText customBuilderName = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderName == null) {
        break missingId;
      }

      id = R.id.custom_builder_save;
      StyledButton customBuilderSave = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderSave == null) {
        break missingId;
      }

      id = R.id.custom_builder_sections;
      RecyclerView customBuilderSections = ViewBindings.findChildViewById(rootView, id);
      if (customBuilderSections == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ScrollView.
      return new FragmentCustomBuilderBinding((ScrollView) rootView, customBuilderAddSection,
          customBuilderClose, customBuilderMusics, customBuilderName, customBuilderSave,
          customBuilderSections);
    }
    // getResourceName turns the numeric id into its resource name, for example one ending in
    // id/custom_builder_save when the save button is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
