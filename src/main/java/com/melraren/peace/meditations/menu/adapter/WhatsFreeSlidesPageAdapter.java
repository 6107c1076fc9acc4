/*
 * Supplies a ViewPager with a fixed set of five slides, each built from the title, subtitle and
 * image at the same index of three resource arrays. The arrays are read once in the constructor.
 * instantiateItem inflates a page, adds it to the container and returns its root view as the page
 * key. isViewFromObject compares against that key by identity, and destroyItem removes it.
 */
package com.melraren.peace.meditations.menu.adapter;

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

    /**
     * The page count does not depend on the array lengths, so the title and subtitle arrays need
     * at least five entries or instantiateItem throws for a missing index.
     */
    private static final int SLIDES_COUNT = 5;
    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    public WhatsFreeSlidesPageAdapter(@NonNull Context context) {
        this.titles = context.getResources()
                .getStringArray(R.array.whats_free_slides_title);
        this.subTitles = context.getResources()
                .getStringArray(R.array.whats_free_slides_sub_title);
        this.icons = new int[SLIDES_COUNT];
        // Image resource ids for indexes 0 to 4 are resolved up front so each page only sets an id
        // when it is created.
        for (int i = 0; i < SLIDES_COUNT; i++)
            icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.whats_free_slides_images, i);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
        // The key returned by instantiateItem is the page view itself, so an identity check is
        // enough.
        return view == o;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Removes exactly the view that instantiateItem added for this position.
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return SLIDES_COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container,
                                  int position) {
        final ItemWhatsFreeSlideBinding itemBind = ItemWhatsFreeSlideBinding.inflate(
                LayoutInflater.from(container.getContext()),
                container, false
        );
        itemBind.itemWhatsFreeSlideImage.setImageResource(icons[position]);
        itemBind.itemWhatsFreeSlideTitle.setText(titles[position]);
        itemBind.itemWhatsFreeSlideSubTitle.setText(subTitles[position]);
        container.addView(itemBind.getRoot());
        return itemBind.getRoot();
    }
}
