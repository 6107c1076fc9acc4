// Stand-in for MPAndroidChart 3.0.x Description: the chart's caption. The stand-in chart draws no
// caption, so only its switch is kept.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
