/*
 * Supplies six info pages to a ViewPager, each with a title, subtitle and icon. Titles and
 * subtitles come from string arrays, and icon names are built once in the constructor from the
 * upper-cased current locale, followed by "Info" and the page number. instantiateItem inflates a
 * page, checks that the localized icon asset exists and falls back to a shorter name if not, then
 * adds the page to the container and returns the view itself as the page key.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.AppServices;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.LocaleResolver;
import com.melraren.peace.meditations.utils.Logger;
import com.melraren.peace.meditations.utils.image.ImageLoaderApi;

import java.io.IOException;
import java.util.Locale;

public class InfoPageAdapter extends PagerAdapter {
    /**
     * Fixed page count; both string arrays must hold at least this many entries, or binding a
     * later page fails with an index error.
     */
    private static final int COUNT = 6;
    private String[] titles;
    private String[] subTitles;
    private String[] icons;
    private String[] colors;
    private Context context;

    public InfoPageAdapter(Context context) {
        this.context = context;
        titles = context.getResources().getStringArray(R.array.info_title);
        subTitles = context.getResources().getStringArray(R.array.info_sub_title);
        colors = new String[]{"#6D65C6", "#00D1B9", "#B255BB", "#FF557E", "#6D65C6", "#00D1B9"};

        String locale = LocaleResolver.getLocale().toUpperCase();
        icons = new String[COUNT];
        for (int i = 1; i <= COUNT; i++) {
            // Page numbers start at 1; for example, with locale "de" the third name is
            // "DEInfo3.png".
            icons[i - 1] = String.format(Locale.ENGLISH, "%sInfo%d.png", locale, i);
        }
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.layout_info_page, null);
        TextView title = view.findViewById(R.id.info_title_text);
        TextView subTitle = view.findViewById(R.id.info_sub_title_text);
        ImageView icon = view.findViewById(R.id.info_icon);

        title.setText(titles[position]);
        subTitle.setText(subTitles[position]);

        String assetPath = AppUtils.resourcePath("Info", icons[position]);
        try {
            // Opening and at once closing the descriptor only tests whether the asset can be
            // opened.
            container.getContext().getAssets().openFd(assetPath).close();
        } catch (IOException e) {
            Logger.i("Not exist: " + assetPath);
            // Fall back to the icon name without the locale prefix
            assetPath = AppUtils.resourcePath("Info", icons[position].substring(2));
        }
        AppServices.get(ImageLoaderApi.class).loadImage(icon, assetPath);

        container.addView(view);
        return view;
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
