/*
 * Shows the other apps page with no injection of its own: it only inflates its binding and sets up
 * the bar and back button.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentOtherAppsBinding;

/**
 * The other apps page: its layout holds the OtherAppsView list.
 */
public class OtherAppsFragment extends BaseFragment {

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // The binding is not attached to the container here; the fragment framework adds the returned
    // root itself.
    FragmentOtherAppsBinding binding = FragmentOtherAppsBinding.inflate(inflater, container, false);
    // The title resource is taken from another package's R class rather than this app's.
    configBar(binding.getRoot(), uk.co.olsonapps.other.R.string.other_apps);
    showBackBtn(binding.getRoot(), BackAction.BACK);
    return binding.getRoot();
  }
}
