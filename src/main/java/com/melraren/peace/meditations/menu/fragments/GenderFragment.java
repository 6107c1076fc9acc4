/*
 * Shows and edits the account's gender as two checkboxes. onCreate fetches the account and backup
 * services, which onCreateView then needs to seed the boxes from the stored gender and wire their
 * listeners. Checking a box unchecks the other, stores the new gender and asks the backup service
 * to push settings; unchecking a box changes nothing.
 */
package com.melraren.peace.meditations.menu.fragments;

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

   private BackupApi backupApi;
   private AccountApi accountApi;

   FragmentGenderBinding binding;

   /**
    * Called after each stored gender change, so the backup service is told to push the updated
    * settings.
    */
   private void pushSettings() {
      backupApi.pushSettings();
   }

   @Override
   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Both services must be set here, before onCreateView reads the gender and the listeners
      // write it.
      accountApi = AppServices.get(AccountApi.class);
      backupApi = AppServices.get(BackupApi.class);
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      this.binding = FragmentGenderBinding.inflate(inflater, container, false);
      configBar(binding.getRoot(), R.string.gender_menu);
      showBackBtn(binding.getRoot(), BackAction.BACK);

      Gender gender = accountApi.getGender();
      // A box is checked only when the stored gender matches it, so any other value leaves both
      // unchecked.
      binding.genderMaleCheckbox.setChecked(gender == Gender.MALE);
      binding.genderFemaleCheckbox.setChecked(gender == Gender.FEMALE);
      Logger.i("Current Gender: %s", gender.name());

      // The two checkboxes act as a pair: checking one clears the other.
      binding.genderMaleCheckbox.setOnCheckedChangeListener((b, checked) -> {
         // Clearing the other box fires its listener with checked false, which does nothing, so
         // the change cannot loop back here.
         if (checked) {
            binding.genderFemaleCheckbox.setChecked(false);
            accountApi.setGender(Gender.MALE);
            Logger.i("Select gender: %s", Gender.MALE);
            pushSettings();
         }
      });

      binding.genderFemaleCheckbox.setOnCheckedChangeListener((b, checked) -> {
         if (checked) {
            binding.genderMaleCheckbox.setChecked(false);
            accountApi.setGender(Gender.FEMALE);
            Logger.i("Select gender: %s", Gender.FEMALE);
            pushSettings();
         }
      });

      return binding.getRoot();
   }
}
