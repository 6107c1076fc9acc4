/*
 * Supplies three ViewPager pages, each with a title and a BarChart. The title is built from the
 * sessions_per format with "day", "week" or "month". Each page is inflated when requested, its
 * chart is filled by StatsCounter.init with the page position, and the page is removed when
 * destroyed. The page view itself is the key object returned to the pager, which is why
 * isViewFromObject compares by identity.
 */
package com.melraren.peace.meditations.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.github.mikephil.charting.charts.BarChart;
import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.challenge.logic.StatsCounter;

import java.util.Locale;

public class StatsPageAdapter extends PagerAdapter {

    /**
     * Must stay equal to the length of titles, since getPageTitle indexes titles by position.
     */
    private static final int COUNT = 3;
    private final StatsCounter statsCounter;
    private Context context;
    private String[] titles;

    public StatsPageAdapter(StatsCounter statsCounter, Context context) {
        this.statsCounter = statsCounter;
        this.context = context;
        this.titles = new String[]{context.getString(R.string.day), context.getString(R.string.week), context.getString(R.string.month)};
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with no parent and then added to the collection by hand, so any layout_
        // attributes on the layout's root are ignored.
        View layout = inflater.inflate(R.layout.layout_stat_page, null);
        TextView title = layout.findViewById(R.id.stat_page_title);
        title.setText(getPageTitle(position));
        BarChart chart = layout.findViewById(R.id.stat_page_chart);
        // Receives the same position used for the title (0, 1 or 2), so chart data and title stay
        // paired.
        statsCounter.init(context, position, chart);
        collection.addView(layout);
        return layout;
    }

    @Override
    public void destroyItem(ViewGroup collection, int position, Object chart) {
        // The object is the page view returned by instantiateItem, despite its parameter name.
        collection.removeView((View) chart);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return String.format(Locale.getDefault(), context.getString(R.string.sessions_per), titles[position]);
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
