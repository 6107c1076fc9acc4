// Stand-in for MPAndroidChart 3.0.x BarDataSet: the bars of one data set.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {

    private int highLightAlpha = 120;

    public BarDataSet(List<BarEntry> entries, String label) {
        super(entries, label);
    }

    /**
     * Alpha of the dark shade laid over a tapped bar; 0 leaves it unchanged.
     */
    public void setHighLightAlpha(int alpha) {
        highLightAlpha = alpha;
    }

    @Override
    public int getHighLightAlpha() {
        return highLightAlpha;
    }
}
