// Stand-in for MPAndroidChart 3.0.x BarChart, with the setRoundedBarRadius the app calls: draws one
// bar per entry of each visible data set, scaled to the left axis range, with the axes' formatted
// labels, and reports the bar a tap lands on.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.Description;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.DataSet;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.listener.OnChartValueSelectedListener;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class BarChart extends View {

    private static final int LABEL_COUNT = 6;

    private final XAxis xAxis = new XAxis();
    private final YAxis axisLeft = new YAxis();
    private final YAxis axisRight = new YAxis();
    /**
     * This stub keeps the description and legend only for their settings and never draws them,
     * unlike MPAndroidChart, which draws both while they are enabled.
     */
    private final Description description = new Description();
    private final Legend legend = new Legend();
    private final ViewPortHandler viewPortHandler = new ViewPortHandler();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    private final RectF bar = new RectF();
    private final float density;

    private BarData data;
    private String noDataText = "No chart data available.";
    private int noDataTextColor = Color.BLACK;
    private Typeface noDataTypeface;
    private float roundedBarRadius;
    private float extraBottomOffset;
    private boolean highlightPerTap = true;
    private boolean drawValueAboveBar = true;
    private OnChartValueSelectedListener listener;
    private Entry highlighted;
    // Set by the last draw and read by taps: the lowest x and the width in pixels of one x unit.
    private float xMin;
    private float unit;

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        density = getResources().getDisplayMetrics().density;
    }

    public XAxis getXAxis() {
        return xAxis;
    }

    public YAxis getAxisLeft() {
        return axisLeft;
    }

    /**
     * Only the left axis is drawn; the callers turn this one off.
     */
    public YAxis getAxisRight() {
        return axisRight;
    }

    public Description getDescription() {
        return description;
    }

    public Legend getLegend() {
        return legend;
    }

    public void setData(BarData data) {
        this.data = data;
        highlighted = null;
        invalidate();
    }

    public void clear() {
        setData(null);
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    public void setNoDataText(String text) {
        noDataText = text;
    }

    public void setNoDataTextColor(int color) {
        noDataTextColor = color;
    }

    public void setNoDataTextTypeface(Typeface typeface) {
        noDataTypeface = typeface;
    }

    /**
     * Corner radius of the bars in pixels, at most half the bar's width or height.
     */
    public void setRoundedBarRadius(float radius) {
        roundedBarRadius = radius;
    }

    /**
     * Extra space in dp under the x-axis labels.
     */
    public void setExtraBottomOffset(float offset) {
        extraBottomOffset = offset;
    }

    public void setHighlightPerTapEnabled(boolean enabled) {
        highlightPerTap = enabled;
    }

    public void setDrawValueAboveBar(boolean enabled) {
        drawValueAboveBar = enabled;
    }

    public void setOnChartValueSelectedListener(OnChartValueSelectedListener listener) {
        this.listener = listener;
    }

    // This chart has no border, grid background, bar shadow, zoom or drag, and a tap always picks
    // the whole bar, so these switches have nothing to change.

    public void setDrawBorders(boolean enabled) {
    }

    public void setDrawGridBackground(boolean enabled) {
    }

    public void setDrawBarShadow(boolean enabled) {
    }

    public void setPinchZoom(boolean enabled) {
    }

    public void setScaleEnabled(boolean enabled) {
    }

    public void setHighlightPerDragEnabled(boolean enabled) {
    }

    public void setHighlightFullBarEnabled(boolean enabled) {
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float xMax = -Float.MAX_VALUE;
        float yMin = 0f;
        float yMax = 0f;
        xMin = Float.MAX_VALUE;
        if (data != null) {
            for (IBarDataSet set : data.getDataSets()) {
                if (!set.isVisible()) continue;
                for (int i = 0; i < set.getEntryCount(); i++) {
                    BarEntry e = set.getEntryForIndex(i);
                    xMin = Math.min(xMin, e.getX());
                    xMax = Math.max(xMax, e.getX());
                    yMin = Math.min(yMin, e.getY());
                    yMax = Math.max(yMax, e.getY());
                }
            }
        }
        if (xMin > xMax) {
            unit = 0f;
            setText(12f, noDataTextColor, noDataTypeface);
            paint.setTextAlign(Paint.Align.CENTER);
            canvas.drawText(noDataText, getWidth() / 2f, getHeight() / 2f, paint);
            return;
        }

        // Left axis range: from the set minimum (or the data's) up to whole label steps.
        float min = Float.isNaN(axisLeft.getAxisMinimum()) ? yMin : axisLeft.getAxisMinimum();
        float yStep = step(yMax - min, axisLeft.getGranularity());
        int yLabels = Math.max(1, (int) Math.ceil((yMax - min) / yStep));
        float max = min + yLabels * yStep;

        RectF content = viewPortHandler.getContentRect();
        content.set(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom() - extraBottomOffset * density);
        float gap = 5f * density;
        setText(axisLeft);
        content.top += paint.getFontSpacing();
        if (axisLeft.isEnabled()) {
            float labelWidth = 0f;
            for (int i = 0; i <= yLabels; i++) {
                labelWidth = Math.max(labelWidth, paint.measureText(label(axisLeft, min + i * yStep)));
            }
            content.left += labelWidth + axisLeft.getXOffset() * density;
        }
        if (xAxis.isEnabled()) {
            setText(xAxis);
            content.bottom -= paint.getFontSpacing() + gap;
        }
        unit = content.width() / (xMax - xMin + 1f);
        float yScale = content.height() / (max - min);

        paint.setStrokeWidth(density);
        if (axisLeft.isEnabled()) {
            setText(axisLeft);
            paint.setTextAlign(Paint.Align.RIGHT);
            for (int i = 0; i <= yLabels; i++) {
                float value = min + i * yStep;
                float y = content.bottom - (value - min) * yScale;
                canvas.drawText(label(axisLeft, value), content.left - axisLeft.getXOffset() * density,
                        y - (paint.ascent() + paint.descent()) / 2f, paint);
                if (axisLeft.isDrawGridLinesEnabled()) {
                    // Grid lines take the axis line colour in this stub, while MPAndroidChart
                    // draws them in the axis's own grid colour.
                    paint.setColor(axisLeft.getAxisLineColor());
                    canvas.drawLine(content.left, y, content.right, y, paint);
                    paint.setColor(axisLeft.getTextColor());
                }
            }
            if (axisLeft.isDrawAxisLineEnabled()) {
                paint.setColor(axisLeft.getAxisLineColor());
                canvas.drawLine(content.left, content.top, content.left, content.bottom, paint);
            }
        }

        if (xAxis.isEnabled()) {
            setText(xAxis);
            paint.setTextAlign(Paint.Align.CENTER);
            // Bars stand one x unit apart, so labels are never closer than that.
            float xStep = step(xMax - xMin, Math.max(1f, xAxis.getGranularity()));
            // X labels always go under the bars here, whereas MPAndroidChart's x-axis sits at the
            // top unless its position is changed.
            float baseline = content.bottom + gap - paint.ascent();
            for (float value = (float) Math.ceil(xMin / xStep) * xStep; value <= xMax; value += xStep) {
                String text = label(xAxis, value);
                float x = content.left + (value - xMin + 0.5f) * unit;
                if (xAxis.isDrawGridLinesEnabled()) {
                    paint.setColor(xAxis.getAxisLineColor());
                    canvas.drawLine(x, content.top, x, content.bottom, paint);
                    paint.setColor(xAxis.getTextColor());
                }
                if (xAxis.isAvoidFirstLastClippingEnabled()) {
                    float half = paint.measureText(text) / 2f;
                    x = Math.max(half, Math.min(getWidth() - half, x));
                }
                canvas.drawText(text, x, baseline, paint);
            }
            if (xAxis.isDrawAxisLineEnabled()) {
                paint.setColor(xAxis.getAxisLineColor());
                canvas.drawLine(content.left, content.bottom, content.right, content.bottom, paint);
            }
        }

        float half = data.getBarWidth() * unit / 2f;
        // Bars rise from 0, or from the bottom when the axis starts above 0.
        float zero = content.bottom + min * yScale;
        float base = Math.min(zero, content.bottom);
        for (int s = 0; s < data.getDataSets().size(); s++) {
            IBarDataSet set = data.getDataSets().get(s);
            if (!set.isVisible()) continue;
            for (int i = 0; i < set.getEntryCount(); i++) {
                BarEntry e = set.getEntryForIndex(i);
                float x = content.left + (e.getX() - xMin + 0.5f) * unit;
                bar.set(x - half, content.bottom - (e.getY() - min) * yScale, x + half, base);
                bar.sort();
                float radius = Math.min(roundedBarRadius, Math.min(bar.width(), bar.height()) / 2f);
                canvas.save();
                path.reset();
                path.addRoundRect(bar, radius, radius, Path.Direction.CW);
                canvas.clipPath(path);
                float[] stack = e.getYVals() != null ? e.getYVals() : new float[]{e.getY()};
                float sum = 0f;
                for (int k = 0; k < stack.length; k++) {
                    paint.setColor(set.getColor(e.getYVals() != null ? k : i));
                    canvas.drawRect(bar.left, zero - (sum + stack[k]) * yScale, bar.right, zero - sum * yScale, paint);
                    sum += stack[k];
                }
                if (e == highlighted && set.getHighLightAlpha() > 0) {
                    // The highlight is always black at the set's alpha; a highlight colour set on
                    // the data set, which MPAndroidChart uses, is ignored.
                    paint.setColor(Color.argb(set.getHighLightAlpha(), 0, 0, 0));
                    canvas.drawRect(bar, paint);
                }
                canvas.restore();

                if (set.isDrawValuesEnabled()) {
                    IValueFormatter formatter = set.getValueFormatter();
                    String text = formatter != null
                            ? formatter.getFormattedValue(e.getY(), e, s, viewPortHandler)
                            : String.valueOf(e.getY());
                    // Value labels are always 9 dp in this stub, ignoring any value text size set
                    // on the data set, which MPAndroidChart applies.
                    setText(9f, set.getValueTextColor(), set.getValueTypeface());
                    paint.setTextAlign(Paint.Align.CENTER);
                    canvas.drawText(text, x, drawValueAboveBar
                            ? bar.top - gap / 2f - paint.descent()
                            : bar.top + gap / 2f - paint.ascent(), paint);
                }
            }
        }
    }

    /**
     * A tap selects the bar in whose x slot it lands, among the data sets that allow it, and tells
     * the listener; a tap beside every bar clears the selection.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!highlightPerTap || data == null || unit == 0f) return super.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            float x = xMin - 0.5f + (event.getX() - viewPortHandler.getContentRect().left) / unit;
            Entry hit = null;
            int index = -1;
            for (int s = 0; s < data.getDataSets().size() && hit == null; s++) {
                IBarDataSet set = data.getDataSets().get(s);
                if (!set.isVisible() || !set.isHighlightEnabled()) continue;
                Entry e = set.getEntryForXValue(x, 0f, DataSet.Rounding.CLOSEST);
                if (e != null && Math.abs(e.getX() - x) <= 0.5f) {
                    hit = e;
                    index = s;
                }
            }
            // Tapping the selected bar again keeps it selected here, unlike MPAndroidChart, whose
            // tap handling clears the selection and reports nothing selected when the same bar is
            // tapped twice.
            highlighted = hit;
            invalidate();
            if (listener != null) {
                if (hit != null) listener.onValueSelected(hit, new Highlight(hit.getX(), index));
                else listener.onNothingSelected();
            }
        }
        return true;
    }

    private void setText(AxisBase axis) {
        setText(axis.getTextSize(), axis.getTextColor(), axis.getTypeface());
    }

    private void setText(float sizeDp, int color, Typeface typeface) {
        paint.setTextSize(sizeDp * density);
        paint.setColor(color);
        paint.setTypeface(typeface);
    }

    private static String label(AxisBase axis, float value) {
        return axis.getValueFormatter().getFormattedValue(value, axis);
    }

    /**
     * A round step (1, 2 or 5 times a power of ten) that splits the range into about LABEL_COUNT
     * parts, and at least the granularity.
     */
    private static float step(float range, float granularity) {
        double raw = range / LABEL_COUNT;
        if (raw <= 0) return granularity > 0 ? granularity : 1f;
        double magnitude = Math.pow(10, Math.floor(Math.log10(raw)));
        double n = raw / magnitude;
        double nice = n <= 1 ? 1 : n <= 2 ? 2 : n <= 5 ? 5 : 10;
        return Math.max(granularity, (float) (nice * magnitude));
    }
}
