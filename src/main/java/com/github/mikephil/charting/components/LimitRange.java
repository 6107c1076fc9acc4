package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

/**
 * The limit(range) line that is drawn into the chart.
 */
public class LimitRange extends ComponentBase
{
    /** limit object that represents the limit range */
    private Range mLimit = null;

    /** the width of the limit line */
    private float mLineWidth = 0f;
    private int mLineColor = Color.rgb(237, 91, 91);
    private int mRangeColor = Color.rgb(128, 128, 128);
    private Paint.Style mTextStyle = Paint.Style.FILL;

    /** the path effect of this LimitLine that makes dashed lines possible */
    private DashPathEffect mDashPathEffect = null;

    /** the label text of the line */
    private String mLabel = "";

    /** indicates the position of the LimitLine label */
    private LimitLine.LimitLabelPosition mLabelPosition = LimitLine.LimitLabelPosition.RIGHT_TOP;

    /**
	 * Constructor with limit.
	 *
	 * @param low
	 * @param high
	 */
	public LimitRange(float low, float high) {
		// Low and high may be passed in either order; Range sorts them.
		mLimit = new Range(low, high);
	}

	/**
	 * Constructor with limit and label.
	 *
	 * @param low
	 * @param high
	 * @param label
	 */
	public LimitRange(float low, float high, String label) {
        mLimit = new Range(low, high);
		mLabel = label;
	}

    public Range getLimit() {
        return mLimit;
    }

	/**
	 * set the line width of the limit line (max = 12f); default 0f
	 *
	 * @param width
	 */
	public void setLineWidth(float width) {

		// Only the upper bound is clamped. For example, 20f becomes 12f, but a negative width is
		// kept.
		if (width > 12f)
			width = 12f;

		// The value is stored in pixels, not dp, so getLineWidth() does not return what was passed
		// in.
		mLineWidth = Utils.convertDpToPixel(width);
	}

	/**
	 * returns the width of the limit line
	 *
	 * @return
	 */
	public float getLineWidth() {
		return mLineWidth;
	}

    /**
     * set the color of the limit line
     *
     * @param color
     */
    public void setLineColor(int color) {
        mLineColor = color;
    }


    /**
     * set the color of the limit range
     *
     * @param color
     */
    public void setRangeColor(int color) {
        mRangeColor = color;
    }

    /**
	 * returns the color of the limit line
	 *
	 * @return
	 */
	public int getLineColor() {
		return mLineColor;
	}


    /**
     * returns the color of the limit range
     *
     * @return
     */
    public int getRangeColor() {
        return mRangeColor;
    }

	/**
	 * Enables the line to be drawn in dashed mode, e.g. like this
	 * "- - - - - -".
	 *
	 * @param lineLength the length of the line pieces
	 * @param spaceLength the length of space in between the pieces
	 * @param phase offset into the dash pattern (normally, use 0)
	 */
	public void enableDashedLine(float lineLength, float spaceLength, float phase) {
		// A two-entry interval array repeats one dash and one gap along the line, starting phase
		// units into the pattern.
		mDashPathEffect = new DashPathEffect(new float[] {
				lineLength, spaceLength
		}, phase);
	}

	/**
	 * Disables the line to be drawn in dashed mode.
	 */
	public void disableDashedLine() {
		mDashPathEffect = null;
	}

	/**
	 * Returns true if the dashed-line effect is enabled, false if not. Default:
	 * disabled
	 *
	 * @return
	 */
	public boolean isDashedLineEnabled() {
		// This returns true only while a DashPathEffect is set; disableDashedLine() clears it.
		return mDashPathEffect == null ? false : true;
	}

	/**
	 * returns the DashPathEffect that is set for this LimitLine
	 *
	 * @return
	 */
	public DashPathEffect getDashPathEffect() {
		return mDashPathEffect;
	}

    /**
     * Sets the styling of the text of the limit line: FILL or STROKE
     *
     * @param style
     */
    public void setTextStyle(Paint.Style style) {
        this.mTextStyle = style;
    }

    /**
     * Returns the styling of the text of the limit line.
     *
     * @return
     */
    public Paint.Style getTextStyle() {
        return mTextStyle;
    }

	/**
	 * Sets the position of the LimitLine label (if used).
	 *
	 * @param pos
	 */
	public void setLabelPosition(LimitLine.LimitLabelPosition pos) {
		mLabelPosition = pos;
	}

	/**
	 * returns the position of the LimitLine label (the staring point of the
	 * label that is drawn)
	 *
	 * @return
	 */
	public LimitLine.LimitLabelPosition getLabelPosition() {
		return mLabelPosition;
	}

	/**
	 * sets the label that is drawn next to the limit line. Provide "" if no
	 * label is required.
	 *
	 * @param label
	 */
	public void setLabel(String label) {
		mLabel = label;
	}

	/**
	 * returns the label that is drawn next to the limit line
	 *
	 * @return
	 */
	public String getLabel() {
		return mLabel;
	}

    /**
     * The limit(range) object
     */
    public static class Range {

		private final float mLow;
		private final float mHigh;

        /**
         * Create a range.
         *
         * @param low one end of the range
         * @param high one end of the range
         */
        Range(float low, float high) {
            // Puts the smaller value in mLow, so getLow() <= getHigh() for any non-NaN input in
            // either order. For example, Range(5, 2) gives low 2 and high 5. Equal values go
            // through the else branch, which stores the same number in both fields.
            if (low < high) {
                mLow = low;
                mHigh = high;
            } else {
                mLow = high;
                mHigh = low;
            }
        }

        public float getLow() {
            return mLow;
        }

        public float getHigh() {
            return mHigh;
        }
    }
}
