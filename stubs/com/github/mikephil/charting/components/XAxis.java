// Stand-in for MPAndroidChart 3.0.x XAxis: the axis under the bars, labelled by its formatter.
package com.github.mikephil.charting.components;

public class XAxis extends AxisBase {

    public enum XAxisPosition {
        BOTTOM
    }

    private boolean avoidFirstLastClipping;

    /**
     * The labels are always drawn below the bars, the one position there is.
     */
    public void setPosition(XAxisPosition position) {
    }

    /**
     * When set, the first and last labels are moved inwards so they stay inside the view.
     */
    public void setAvoidFirstLastClipping(boolean enabled) {
        avoidFirstLastClipping = enabled;
    }

    public boolean isAvoidFirstLastClippingEnabled() {
        return avoidFirstLastClipping;
    }
}
