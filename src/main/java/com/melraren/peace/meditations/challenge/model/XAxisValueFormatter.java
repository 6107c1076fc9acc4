/*
 * Labels chart x values by finding the nearest entry in the held data set and returning the String
 * stored as that entry's data.
 */
package com.melraren.peace.meditations.challenge.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class XAxisValueFormatter implements IAxisValueFormatter {

    /**
     * Null until updateDataSet is called; until then every label is an empty string.
     */
    private IDataSet dataSet;
    public void updateDataSet(IDataSet dataSet){
        this.dataSet = dataSet;
    }

    @Override
    public String getFormattedValue(float value, AxisBase axis) {
        if (dataSet == null) return "";
        String defaultValue = "";
        // CLOSEST picks the nearest entry, so with entries at whole x values an x of 2.4 resolves
        // to the entry at 2. The payload is cast to String, so any other type throws
        // ClassCastException.
        Entry entry = dataSet.getEntryForXValue(value, 0, DataSet.Rounding.CLOSEST);

        if (entry != null){
            defaultValue = (String) entry.getData();
        }
        return defaultValue;
    }
}
