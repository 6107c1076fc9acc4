/*
 * Supplies a ViewPager with five pages, each showing an icon, a title and a subtitle taken from
 * resource arrays. The constructor loads all three arrays once. instantiateItem inflates a page,
 * fills it by position and attaches it to the container. destroyItem detaches that same view, and
 * because the page object is the root view itself, isViewFromObject can match pages by identity.
 */
package com.melraren.peace.meditations.purchase.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.ItemPurchaseOfferBinding;
import com.melraren.peace.meditations.utils.UiUtils;

public class PurchaseOfferPageAdapter extends PagerAdapter {
    /**
     * Fixed page count: both string arrays and the image array must hold at least this many
     * entries, or binding a page throws ArrayIndexOutOfBoundsException.
     */
    private final static int COUNT = 5;

    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    public PurchaseOfferPageAdapter(Context context) {
        this.titles = context.getResources().getStringArray(R.array.purchase_offer_title);
        this.subTitles = context.getResources().getStringArray(R.array.purchase_offer_sub_title);

        icons = new int[COUNT];
        for (int i = 0; i < COUNT; i++) {
            // Icons are resolved into resource ids up front, so binding a page needs only an array
            // lookup.
            icons[i] = UiUtils.loadIconAt(context.getResources(), R.array.purchase_offer_images, i);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemPurchaseOfferBinding binding = ItemPurchaseOfferBinding.inflate(
                LayoutInflater.from(container.getContext()),
                container, false
        );

        binding.itemPurchaseOfferImage.setImageResource(icons[position]);
        binding.itemPurchaseOfferTitle.setText(titles[position]);
        binding.itemPurchaseOfferSubTitle.setText(subTitles[position]);

        // The adapter must add the view to the container itself; returning that same root is what
        // destroyItem casts back to a View and removes.
        container.addView(binding.getRoot());

        return binding.getRoot();
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }
}
