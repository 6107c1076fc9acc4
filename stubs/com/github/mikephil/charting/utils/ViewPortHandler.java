// Stand-in for MPAndroidChart 3.0.x ViewPortHandler: the area of the chart that holds the bars.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {

    private final RectF contentRect = new RectF();

    public RectF getContentRect() {
        return contentRect;
    }
}
