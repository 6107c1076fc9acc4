/*
 * Feeds a ViewPager a fixed run of five onboarding slides, each with an image, a title and a
 * subtitle. Text comes from two string arrays and image ids from an array resource, all loaded
 * once in the constructor. instantiateItem binds one slide per position and returns its root view,
 * which serves as the page key for isViewFromObject and destroyItem.
 */
package com.melraren.peace.meditations.onboard.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ItemOnboardSlideBinding;
import com.melraren.peace.meditations.utils.UiUtils;

public class OnboardSlidesPageAdapter extends PagerAdapter {

	/**
	 * Sets both the page count and how many icons are loaded. The title and subtitle arrays are
	 * indexed by the same positions, so each needs at least this many entries.
	 */
	private static final int SLIDES_COUNT = 5;

	private final String[] titles;
	private final String[] subTitles;
	private final int[] icons;

	public OnboardSlidesPageAdapter(Context context) {
		titles = context.getResources().getStringArray(R.array.onboard_slide_title);
		subTitles = context.getResources().getStringArray(R.array.onboard_slide_sub_title);

		icons = new int[SLIDES_COUNT];
		// Resolves every image id up front, so instantiateItem only reads an int array.
		for (int i = 0; i < SLIDES_COUNT; i++) {
			icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.onboard_slide_images, i);
		}
	}

	@Override
	public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return SLIDES_COUNT;
	}

	@NonNull
	@Override
	public Object instantiateItem(@NonNull ViewGroup container, int position) {
		ItemOnboardSlideBinding slideBinding =
				ItemOnboardSlideBinding.inflate(
						LayoutInflater.from(container.getContext()),
						container,
						false
				);
		slideBinding.itemOnboardSlideImage.setImageResource(icons[position]);
		slideBinding.itemOnboardSlideTitle.setText(titles[position]);
		slideBinding.itemOnboardSlideSubTitle.setText(subTitles[position]);

		// Added to the container here because the slide was inflated unattached.
		container.addView(slideBinding.getRoot());
		return slideBinding.getRoot();
	}

	@Override
	public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
		return view == object;
	}

}
