/*
 * Supplies five slides to a ViewPager, each inflated through the item_whats_free_slide view
 * binding and filled with a title, subtitle and image taken by slide position. The constructor
 * loads titles and subtitles from string arrays. It also resolves every image ID up front from the
 * whats_free_slides_images array through UiUtils.loadIconAt, so instantiateItem only indexes
 * prebuilt arrays.
 */
package com.melraren.peace.meditations.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ItemWhatsFreeSlideBinding;
import com.melraren.peace.meditations.utils.UiUtils;

public class WhatsFreeSlidesPageAdapter extends PagerAdapter {
    private static final int SLIDES_COUNT = 5;
    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    public WhatsFreeSlidesPageAdapter(Context context) {
        this.titles = context.getResources().getStringArray(R.array.whats_free_slides_title);
        this.subTitles = context.getResources().getStringArray(R.array.whats_free_slides_sub_title);

        this.icons = new int[SLIDES_COUNT];
        for (int i = 0; i < SLIDES_COUNT; i++) {
            // Each slot takes the resource at the same index in the image array, so slide i pairs
            // with the i-th title and subtitle.
            this.icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.whats_free_slides_images, i);
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(container.getContext());
        // The binding is not attached on inflation. Its root is added to the container explicitly
        // and returned as the page key, which destroyItem removes and isViewFromObject compares by
        // identity.
        ItemWhatsFreeSlideBinding binding = ItemWhatsFreeSlideBinding.inflate(inflater, container, false);
        binding.itemWhatsFreeSlideImage.setImageResource(icons[position]);
        binding.itemWhatsFreeSlideTitle.setText(titles[position]);
        binding.itemWhatsFreeSlideSubTitle.setText(subTitles[position]);
        container.addView(binding.getRoot());
        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return SLIDES_COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
