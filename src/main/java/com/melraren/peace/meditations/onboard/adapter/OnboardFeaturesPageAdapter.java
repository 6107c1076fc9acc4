/*
 * Supplies a ViewPager with three text pages, each a title and a description. The first two pages
 * come from the two onboarding answers passed in, and the third always shows a fixed feature text
 * from resources. The constructor fills two parallel lists once. instantiateItem inflates the page
 * layout for a position, attaches it to the container and returns the root view. That view is the
 * page key that isViewFromObject compares and destroyItem removes.
 */
package com.melraren.peace.meditations.onboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.database.asset.model.onboard.OnboardAnswer;
import com.melraren.peace.meditations.databinding.ItemOnboardFeatureBinding;

import java.util.LinkedList;
import java.util.List;

public class OnboardFeaturesPageAdapter extends PagerAdapter {

	/**
	 * Parallel lists: index i in titles and in descriptions describes the same page, so both must
	 * grow together, and their shared size is the page count.
	 */
	private final List<String> titles = new LinkedList<>();
	private final List<String> descriptions = new LinkedList<>();

	public OnboardFeaturesPageAdapter(Context context, OnboardAnswer question1, OnboardAnswer question2) {
		String title3 = context.getString(R.string.feature_3_title);
		String desc3 = context.getString(R.string.feature_3_description);

		// A null answer falls back to the third feature text, so with both answers null all three
		// pages show the same title and description.
		titles.add(question1 != null ? question1.getTitle() : title3);
		descriptions.add(question1 != null ? question1.getDescription() : desc3);

		titles.add(question2 != null ? question2.getTitle() : title3);
		descriptions.add(question2 != null ? question2.getDescription() : desc3);

		titles.add(title3);
		descriptions.add(desc3);
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return titles.size();
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		ItemOnboardFeatureBinding itemBinding =
				ItemOnboardFeatureBinding.inflate(
						LayoutInflater.from(container.getContext()),
						container,
						false
				);
		// position stays within 0..2 because getCount reports the list size.
		itemBinding.itemFeatureTitle.setText(titles.get(position));
		itemBinding.itemFeatureDescription.setText(descriptions.get(position));

		// The page was inflated with attachToRoot false, so it is added here by hand, as
		// PagerAdapter expects instantiateItem to add its own page.
		container.addView(itemBinding.getRoot());
		return itemBinding.getRoot();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		// An identity check is enough because instantiateItem returns the page view itself as its
		// key.
		return view == object;
	}

}
