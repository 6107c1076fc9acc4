/*
 * Gives typed access to a feature card layout whose root is a CardView holding a title and a
 * description text. inflate creates item_onboard_feature and passes the root to bind. bind finds
 * both texts by ID and returns the binding, or throws naming the first one not found. Unlike the
 * other layouts, getRoot here returns the CardView type.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledTextView;

public final class ItemOnboardFeatureBinding implements ViewBinding {
  @NonNull
  private final CardView rootView;

  @NonNull
  public final StyledTextView itemFeatureDescription;

  @NonNull
  public final StyledTextView itemFeatureTitle;

  private ItemOnboardFeatureBinding(@NonNull CardView rootView,
      @NonNull StyledTextView itemFeatureDescription, @NonNull StyledTextView itemFeatureTitle) {
    this.rootView = rootView;
    this.itemFeatureDescription = itemFeatureDescription;
    this.itemFeatureTitle = itemFeatureTitle;
  }

  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemOnboardFeatureBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemOnboardFeatureBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation does not attach, so the returned view has no parent until addView below. With
    // attachToParent true, parent must not be null.
    View root = inflater.inflate(R.layout.item_onboard_feature, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemOnboardFeatureBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The description is looked up before the title. A layout missing both reports
    // item_feature_description, and a layout missing only the title reports item_feature_title.
    missingId: {
      id = R.id.item_feature_description;
      StyledTextView itemFeatureDescription = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureDescription == null) {
        break missingId;
      }

      id = R.id.item_feature_title;
      StyledTextView itemFeatureTitle = ViewBindings.findChildViewById(rootView, id);
      if (itemFeatureTitle == null) {
        break missingId;
      }

      // This cast requires the layout root to be a CardView. Any other root type throws a
      // ClassCastException here, even when both texts were found.
      return new ItemOnboardFeatureBinding((CardView) rootView, itemFeatureDescription,
          itemFeatureTitle);
    }
    // id still holds the ID whose lookup returned null, and it is turned into its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
