/*
 * Uses the view returned by the inherited finalView as its whole content and inflates no layout of
 * its own.
 */
package com.melraren.peace.meditations.fragments.purchase;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.melraren.peace.meditations.fragments.base.BaseFragment;

public class FinalFragment extends BaseFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return finalView();
    }
}
