// Stand-in for MPAndroidChart 3.0.x YAxis: a value axis beside the bars.
package com.github.mikephil.charting.components;

public class YAxis extends AxisBase {
}
