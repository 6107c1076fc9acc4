/*
 * Base for fragments that read app data through a DatabaseModel shared by the host activity, with
 * helpers that check the selected pack, the selected session and empty data. onCreate registers
 * the fragment with the model through hangOn, and onDestroy undoes this with hangOut. Subclasses
 * opt out by overriding shouldHang to return false, and can choose the registered class by
 * overriding getHangClass.
 */
package com.melraren.peace.meditations.fragments.base;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.lifecycle.ViewModelProviders;

import com.melraren.peace.meditations.database.asset.model.Daily;
import com.melraren.peace.meditations.database.asset.model.Master;
import com.melraren.peace.meditations.model.DatabaseModel;

public abstract class ModelFragment extends BaseFragment {

	protected DatabaseModel databaseModel;

	@Override
	public void onCreate(@Nullable final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		//Lock on the same activity model
		this.databaseModel = ViewModelProviders.of(getActivity()).get(DatabaseModel.class);
		if (shouldHang()) {
			databaseModel.hangOn(this, getHangClass());
		}
	}

	protected Class getHangClass() {
		return Master.class;
	}

	protected DatabaseModel getModel() {
		return databaseModel;
	}

	protected boolean isDaily() {
		return getModel().getSelectedPack() instanceof Daily;
	}

	protected boolean isCrap() {
		return databaseModel.isEmpty();
	}

	protected boolean noSession() {
		return databaseModel.getSelectedSession() == null;
	}

	protected boolean noPack() {
		return databaseModel.getSelectedPack() == null;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (shouldHang()) {
			databaseModel.hangOut(this);
		}
	}

	/**
	 * Read in both onCreate and onDestroy, so it must return the same value both times for hangOn
	 * to be paired with hangOut.
	 */
	protected boolean shouldHang() {
		return true;
	}
}
