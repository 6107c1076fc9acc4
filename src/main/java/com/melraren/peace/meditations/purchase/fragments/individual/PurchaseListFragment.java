/*
 * Shows a purchase list whose contents come only from the fragment arguments written by instance.
 * The factory stores a daily flag and a copy of the groups in a Bundle, onCreate reads the groups
 * into the list field, and onCreateView builds the view in code without a layout file. When the
 * flag is set it shows one centered message and ignores the groups. Otherwise it sorts the groups
 * and each group's items and shows them in a RecyclerView through PurchaseIndividualAdapter with
 * the injected image loader.
 */
package com.melraren.peace.meditations.purchase.fragments.individual;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.image.ImageLoaderApi;
import com.melraren.peace.meditations.purchase.adapter.PurchaseIndividualAdapter;
import com.melraren.peace.meditations.purchase.adapter.model.PurchaseIndividualGroup;
import com.melraren.peace.meditations.view.styled.StyledTextView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

import javax.inject.Inject;

import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class PurchaseListFragment extends Hilt_PurchaseListFragment {

	/**
	 * These keys are shared by instance, onCreate and onCreateView, so renaming one breaks reading
	 * arguments written under the old name.
	 */
	private static final String PURCHASE_LIST_KEY = "list";
	private static final String IS_DAILY = "isDaily";

	@Inject
	ImageLoaderApi imageLoaderApi;

	/**
	 * Set in onCreate, so it is non-null by the time onCreateView runs, where it is sorted in
	 * place.
	 */
	private List<PurchaseIndividualGroup> list;

	public static PurchaseListFragment instance(boolean isDaily, List<PurchaseIndividualGroup> models) {
		PurchaseListFragment fragment = new PurchaseListFragment();
		Bundle bundle = new Bundle();
		bundle.putBoolean(IS_DAILY, isDaily);
		// Copying into an ArrayList fits the putParcelableArrayList type and keeps the later
		// in-place sort from reordering the caller's list.
		bundle.putParcelableArrayList(PURCHASE_LIST_KEY, new ArrayList<>(models));
		fragment.setArguments(bundle);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Bundle bundle = getArguments();
		// Missing arguments fall back to an empty list, so later code never sees a null list.
		if (bundle == null || !bundle.containsKey(PURCHASE_LIST_KEY)) {
			list = new LinkedList<>();
		} else {
			list = bundle.getParcelableArrayList(PURCHASE_LIST_KEY);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		Bundle bundle = getArguments();
		// Without both keys no view is created and the fragment stays blank, even when onCreate
		// fell back to an empty list.
		if (bundle == null || !bundle.containsKey(IS_DAILY) || !bundle.containsKey(PURCHASE_LIST_KEY)) {
			return null;
		}

		boolean isDaily = bundle.getBoolean(IS_DAILY);

		// In the daily case only a fixed message is shown, and the group list is not displayed.
		if (isDaily) {
			TextView textView = new StyledTextView(requireContext());
			textView.setTextColor(ContextCompat.getColor(requireContext(), R.color.textColor));

			int margin = getResources().getDimensionPixelSize(R.dimen.medium_margin);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
					LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT);
			params.setMargins(margin, margin, margin, margin);
			textView.setLayoutParams(params);

			int ts = getResources().getDimensionPixelSize(R.dimen.medium_ts);
			textView.setGravity(Gravity.CENTER);
			textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, ts);
			textView.setText(getString(R.string.in_app_daily_underline));
			return textView;
		} else {
			// Both sorts work in place, so groups and items must be comparable and the item lists
			// mutable; they run again each time the view is rebuilt.
			Collections.sort(list);
			for (PurchaseIndividualGroup group : list) {
				Collections.sort(group.getItems());
			}

			RecyclerView recyclerView = new RecyclerView(requireContext());
			// With clipping turned off, rows scroll through the top and bottom padding instead of
			// being cut at its edge.
			recyclerView.setClipToPadding(false);
			recyclerView.setPadding(0, getResources().getDimensionPixelSize(R.dimen.small_margin),
					0, getResources().getDimensionPixelSize(R.dimen.medium_margin));
			PurchaseIndividualAdapter adapter = new PurchaseIndividualAdapter(imageLoaderApi, list);
			recyclerView.setLayoutManager(new LinearLayoutManager(getContext()));
			recyclerView.setAdapter(adapter);

			adapter.expandNonActive();
			return recyclerView;
		}
	}

}
