/*
 * Lets the user pick male or female with two checkboxes that behave as a pair, where checking one
 * unchecks the other. onCreate fetches the account and backup services; onCreateView seeds the
 * boxes from the stored gender and then attaches listeners that save the choice and push settings
 * to backup on each new pick.
 */
package com.melraren.peace.meditations.profile.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.AppServices;
import com.melraren.peace.meditations.api.account.AccountApi;
import com.melraren.peace.meditations.api.account.Gender;
import com.melraren.peace.meditations.api.backup.BackupApi;
import com.melraren.peace.meditations.base.BaseFragment;
import com.melraren.peace.meditations.base.type.BackAction;
import com.melraren.peace.meditations.databinding.FragmentGenderBinding;
import com.melraren.peace.meditations.utils.Logger;

public class GenderFragment extends BaseFragment {

  private AccountApi accountApi;
  private BackupApi backupApi;

  FragmentGenderBinding binding;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    accountApi = AppServices.get(AccountApi.class);
    backupApi = AppServices.get(BackupApi.class);
  }

  @Override
  public View onCreateView(
      LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

    binding = FragmentGenderBinding.inflate(inflater, container, false);
    configBar(binding.getRoot(), R.string.gender_menu);
    showBackBtn(binding.getRoot(), BackAction.BACK);

    final Gender gender = accountApi.getGender();
    // Set before the listeners are attached, so the initial state neither saves nor pushes; a
    // stored value other than MALE or FEMALE leaves both boxes unchecked.
    binding.genderMaleCheckbox.setChecked(gender == Gender.MALE);
    binding.genderFemaleCheckbox.setChecked(gender == Gender.FEMALE);
    Logger.i("Current Gender: %s", gender.name());

    binding.genderMaleCheckbox.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          // Only checking acts. Unchecking the other box below fires its listener with false,
          // which is ignored, so each pick pushes once; unchecking a box by hand leaves the stored
          // gender as it was.
          if (isChecked) {
            binding.genderFemaleCheckbox.setChecked(false);
            accountApi.setGender(Gender.MALE);
            Logger.i("Select gender: %s", Gender.MALE);
            pushSettings();
          }
        });

    binding.genderFemaleCheckbox.setOnCheckedChangeListener(
        (buttonView, isChecked) -> {
          if (isChecked) {
            binding.genderMaleCheckbox.setChecked(false);
            accountApi.setGender(Gender.FEMALE);
            Logger.i("Select gender: %s", Gender.FEMALE);
            pushSettings();
          }
        });

    return binding.getRoot();
  }

  private void pushSettings() {
    backupApi.pushSettings();
  }
}
