/*
 * Supplies the six pages of a ViewPager info carousel, each with a title, a subtitle and an image.
 * Titles and subtitles come from string-array resources. Image ids are resolved once in the
 * constructor by name, from the current locale code with an English fallback. instantiateItem
 * inflates a new page each time and adds it to the container, and destroyItem removes it, so pages
 * keep no state between visits.
 */
package com.melraren.peace.meditations.menu.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.api.locale.LocaleApi;
import com.melraren.peace.meditations.api.locale.LocaleSupport;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Logger;

import java.util.Locale;

public class InfoPageAdapter extends PagerAdapter {

    /**
     * The page count is fixed; info_title and info_sub_title must each have at least six entries,
     * or instantiateItem fails on an index.
     */
    private static final int COUNT = 6;

    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    private final Context context;

    public InfoPageAdapter(Context context, LocaleApi localeApi) {
        this.context = context;
        Resources resources = context.getResources();
        titles = resources.getStringArray(R.array.info_title);
        subTitles = resources.getStringArray(R.array.info_sub_title);

        String localeString = localeApi.getLocale();

        // One slot per page; a slot stays 0 when neither locale has an image.
        icons = new int[COUNT];
        // The loop is 1-based because resource names are numbered from 1. For locale code xx and i
        // = 3, the name is info_xx_3 and the id goes in icons[2].
        for (int i = 1; i <= COUNT; i++) {
            // Locale.ENGLISH keeps the %d digits ASCII, so names match resource names whatever the
            // device locale is.
            String name = String.format(Locale.ENGLISH, "info_%s_%d", localeString, i);
            // A result of 0 is treated as not found.
            int id = AppUtils.defineImageID(context, name);

            // Fall back to the English image when the locale has none
            if (id == 0) {
                name = String.format(Locale.ENGLISH, "info_%s_%d", LocaleSupport.EN.getCode(), i);
                id = AppUtils.defineImageID(context, name);
            }

            if (id == 0) {
                // The failure is only logged, and the slot keeps 0.
                Logger.e("Info resource not found. Locale: %s. Index: %d", localeString, i);
            } else {
                icons[i - 1] = id;
            }
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Each page's key object is its own view, because instantiateItem returns the inflated
        // view.
        return view == object;
    }

    @Override
    public int getCount() {
        return COUNT;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        // Inflated without a parent; addView attaches it below.
        @SuppressLint("InflateParams") View view = LayoutInflater.from(context)
                .inflate(R.layout.layout_info_page, null);

        TextView title = view.findViewById(R.id.info_title_text);
        TextView subTitle = view.findViewById(R.id.info_sub_title_text);
        ImageView icon = view.findViewById(R.id.info_icon);
        title.setText(titles[position]);
        subTitle.setText(subTitles[position]);
        icon.setImageResource(icons[position]);

        // The pager expects instantiateItem to add the page to the container itself; destroyItem
        // undoes this.
        container.addView(view);

        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // The object is the view returned by instantiateItem, so the cast holds.
        container.removeView((View) object);
    }
}
