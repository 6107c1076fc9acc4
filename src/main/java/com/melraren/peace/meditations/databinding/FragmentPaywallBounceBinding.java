/*
 * Binds the paywall-bounce layout, a ScrollView root holding four StyledButtons and an ImageView.
 * inflate creates the tree, and bind looks up the five children in a fixed order in which
 * paywall_bounce_four comes before paywall_bounce_one. On the first absent child, bind throws a
 * NullPointerException carrying that child's resource name. A returned binding therefore has every
 * field set, and getRoot returns the ScrollView typed as such.
 */
package com.melraren.peace.meditations.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.view.styled.StyledButton;

public final class FragmentPaywallBounceBinding implements ViewBinding {
  @NonNull
  private final ScrollView rootView;

  @NonNull
  public final StyledButton paywallBounceFour;

  @NonNull
  public final ImageView paywallBounceImage;

  @NonNull
  public final StyledButton paywallBounceOne;

  @NonNull
  public final StyledButton paywallBounceThree;

  @NonNull
  public final StyledButton paywallBounceTwo;

  /**
   * Only bind calls this, after all its lookups succeed. Four parameters share the StyledButton
   * type, so each argument's position must match the field it feeds.
   */
  private FragmentPaywallBounceBinding(@NonNull ScrollView rootView,
      @NonNull StyledButton paywallBounceFour, @NonNull ImageView paywallBounceImage,
      @NonNull StyledButton paywallBounceOne, @NonNull StyledButton paywallBounceThree,
      @NonNull StyledButton paywallBounceTwo) {
    this.rootView = rootView;
    this.paywallBounceFour = paywallBounceFour;
    this.paywallBounceImage = paywallBounceImage;
    this.paywallBounceOne = paywallBounceOne;
    this.paywallBounceThree = paywallBounceThree;
    this.paywallBounceTwo = paywallBounceTwo;
  }

  @Override
  @NonNull
  public ScrollView getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaywallBounceBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the returned root is free-standing.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaywallBounceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, shapes the root's layout params; attaching happens afterwards and
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_paywall_bounce, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaywallBounceBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The labeled block lets every failed lookup jump to one throw, with id still set to the ID
    // just searched.
    missingId: {
      id = R.id.paywall_bounce_four;
      StyledButton paywallBounceFour = ViewBindings.findChildViewById(rootView, id);
      if (paywallBounceFour == null) {
        break missingId;
      }

      id = R.id.paywall_bounce_image;
      ImageView paywallBounceImage = ViewBindings.findChildViewById(rootView, id);
      if (paywallBounceImage == null) {
        break missingId;
      }

      id = R.id.paywall_bounce_one;
      StyledButton paywallBounceOne = ViewBindings.findChildViewById(rootView, id);
      if (paywallBounceOne == null) {
        break missingId;
      }

      id = R.id.paywall_bounce_three;
      StyledButton paywallBounceThree = ViewBindings.findChildViewById(rootView, id);
      if (paywallBounceThree == null) {
        break missingId;
      }

      id = R.id.paywall_bounce_two;
      StyledButton paywallBounceTwo = ViewBindings.findChildViewById(rootView, id);
      if (paywallBounceTwo == null) {
        break missingId;
      }

      // The cast requires a ScrollView root; any other root type throws ClassCastException here.
      return new FragmentPaywallBounceBinding((ScrollView) rootView, paywallBounceFour,
          paywallBounceImage, paywallBounceOne, paywallBounceThree, paywallBounceTwo);
    }
    // Converts the failing ID into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
