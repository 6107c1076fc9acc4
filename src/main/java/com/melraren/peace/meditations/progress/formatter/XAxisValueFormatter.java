/*
 * Labels chart x-axis ticks by finding the entry nearest each tick in the attached data set and
 * returning the label of its ChartEntry payload. updateDataSet must be called before labels
 * appear; until then, or when no entry or a non-ChartEntry payload is found, the tick gets an
 * empty string.
 */
package com.melraren.peace.meditations.progress.formatter;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.melraren.peace.meditations.progress.model.ChartEntry;

public class XAxisValueFormatter implements IAxisValueFormatter {
    private IDataSet<?> dataSet;

    public void updateDataSet(IDataSet<?> delegate) {
        dataSet = delegate;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (dataSet == null) {
            return "";
        }
        // CLOSEST rounding snaps a tick such as 2.4 to the entry at x=2 when entries sit on whole
        // numbers; the 0 is only a y hint for entries sharing one x.
        Entry entry = dataSet.getEntryForXValue(value, 0, DataSet.Rounding.CLOSEST);
        if (entry != null && entry.getData() instanceof ChartEntry) {
            var data = (ChartEntry) entry.getData();
            return data.label();
        } else {
            return "";
        }
    }
}
