/*
 * Labels x-axis positions with the data stored on the nearest entry of a data set supplied through
 * updateDataSet. Until that call, or when no entry is found, the labels are empty.
 */
package com.melraren.peace.meditations.challenges.model;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IAxisValueFormatter;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public class XAxisValueFormatter implements IAxisValueFormatter {
  private IDataSet<?> dataSet;

  @Override
  public String getFormattedValue(float value, AxisBase axis) {
    if (dataSet == null) {
      return "";
    }

    Entry entry = dataSet.getEntryForXValue(value, 0, DataSet.Rounding.CLOSEST);
    // The entry data is cast to String, so entries carrying any other data type would fail here.
    return entry != null ? (String) entry.getData() : "";
  }

  public void updateDataSet(IDataSet<?> dataSet) {
    this.dataSet = dataSet;
  }
}
