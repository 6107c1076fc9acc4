/*
 * Supplies six pages to a ViewPager, each built from the layout_info_page layout with a title and
 * subtitle from string arrays and an image chosen for the current locale. The constructor resolves
 * every image resource ID once. It tries an info_<locale>_<n> name first and then the English
 * code. instantiateItem only indexes these prebuilt arrays by page position. Each page view is its
 * own key, so destroyItem removes that object and isViewFromObject compares by identity.
 */
package com.melraren.peace.meditations.profile.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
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
    private static final int COUNT = 6;
    private final Context context;
    private final String[] titles;
    private final String[] subTitles;
    private final int[] icons;

    public InfoPageAdapter(Context context, LocaleApi localeApi) {
        this.context = context;
        this.titles = context.getResources().getStringArray(R.array.info_title);
        this.subTitles = context.getResources().getStringArray(R.array.info_sub_title);
        String localeName = localeApi.getLocale();

        this.icons = new int[COUNT];
        // Image names are numbered from 1, so index i fills slot i - 1; with locale code de and i
        // = 3 the first lookup is info_de_3, then info_en_3 if that gives 0.
        for (int i = 1; i <= COUNT; i++) {
            int imageId = AppUtils.defineImageID(context,
                    String.format(Locale.ENGLISH, "info_%s_%d", localeName, i));
            if (imageId == 0) {
                // Fall back to the English image
                imageId = AppUtils.defineImageID(context,
                        String.format(Locale.ENGLISH, "info_%s_%d", LocaleSupport.EN.getCode(), i));
            }
            // An ID of 0 after both lookups means no image was found, so the error is logged and
            // that slot keeps its default value of 0.
            if (imageId == 0) {
                Logger.e("Info resource not found. Locale: %s. Index: %d", localeName, i);
                continue;
            }
            this.icons[i - 1] = imageId;
        }
    }

    @SuppressLint("InflateParams")
    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // The view is inflated without a parent, so it joins the container only through addView
        // below.
        View view = inflater.inflate(R.layout.layout_info_page, null);
        TextView title = view.findViewById(R.id.info_title_text);
        TextView subTitle = view.findViewById(R.id.info_sub_title_text);
        ImageView icon = view.findViewById(R.id.info_icon);
        title.setText(titles[position]);
        subTitle.setText(subTitles[position]);
        icon.setImageResource(icons[position]);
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
        // instantiateItem returns the page view itself as the key, so reference identity is the
        // match.
        return view == object;
    }
}
