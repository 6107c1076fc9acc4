// Stand-in for MPAndroidChart 3.0.x Legend: the key of the data sets. The stand-in chart draws no
// key, so only its switch is kept.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
}
