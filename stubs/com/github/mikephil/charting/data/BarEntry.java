// Stand-in for MPAndroidChart 3.0.x BarEntry: one bar, plain or stacked from several values.
package com.github.mikephil.charting.data;

public class BarEntry extends Entry {

    private final float[] yVals;

    public BarEntry(float x, float y, Object data) {
        super(x, y, data);
        yVals = null;
    }

    /**
     * A stacked bar; its value is the sum of the stack.
     */
    public BarEntry(float x, float[] vals, Object data) {
        super(x, sum(vals), data);
        yVals = vals;
    }

    /**
     * The stack, or null for a plain bar.
     */
    public float[] getYVals() {
        return yVals;
    }

    private static float sum(float[] vals) {
        float sum = 0f;
        for (float val : vals) sum += val;
        return sum;
    }
}
