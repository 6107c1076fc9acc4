/*
 * A text view that cuts its text to the max line count on a word boundary and appends "...",
 * replacing the platform's ellipsizing. When a caller changes the text, the full string is kept in
 * fullText and the view is marked stale. The next onDraw rebuilds the shown text from fullText
 * using StaticLayout measurements and sets it without touching fullText. It then tells the
 * listeners whenever the truncated state flips. setMaxLines decides whether any trimming happens,
 * and setLineSpacing keeps the measuring spacing in step with the drawn text. Size, color and font
 * come from attrs through StyledViewDefaults.
 */
package com.melraren.peace.meditations.view.styled;

import android.content.Context;
import android.graphics.Canvas;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.TypedValue;

import androidx.appcompat.widget.AppCompatTextView;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.utils.FontManager;

import java.util.ArrayList;
import java.util.List;

public class StyledEllipseTextView extends AppCompatTextView implements StyledView {

    @SuppressWarnings("unused")
    public interface EllipsizeListener {
        void ellipsizeStateChanged(boolean ellipsized);
    }

    private static final String ELLIPSIS = "...";
    /**
     * Listeners are called in the order they were added. Duplicates are allowed, so a listener
     * added twice is notified twice.
     */
    private final List<EllipsizeListener> ellipsizeListeners = new ArrayList<>();
    private boolean isEllipsized;
    /**
     * Set when the text or max lines change. onDraw checks it and resetText clears it.
     */
    private boolean isStale;
    /**
     * True only while resetText calls setText, so onTextChanged can tell the view's own truncated
     * text apart from text set by callers.
     */
    private boolean programmaticChange;
    /**
     * The untruncated text; every shortened string is cut from this, never from what getText
     * currently shows.
     */
    private String fullText;
    /**
     * Read through getMaxLines, which reports -1 (no limit) until setMaxLines runs; resetText
     * then leaves the text whole. No initializers, as the super constructor may set these first.
     */
    private int maxLines;
    private boolean hasMaxLines;
    /**
     * Stored so that createWorkingLayout measures with the same spacing the view draws with. The
     * starting values mean no extra spacing.
     */
    private float lineSpacingMultiplier = 1.0f;
    private float lineAdditionalVerticalPadding = 0.0f;

    // =================================================  constructors  ======

    public StyledEllipseTextView(Context context) {
        super(context);
        attach(null);
    }

    public StyledEllipseTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        attach(attrs);
    }

    public StyledEllipseTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        attach(attrs);
    }

    public void attach(AttributeSet attrs) {
        setTextSize(TypedValue.COMPLEX_UNIT_PX, parseDefTextSize(getContext(), attrs));
        setTextColor(parseDefTextColor(getContext(), attrs, R.color.textColor));
        FontManager.applyFont(attrs, this, FontManager.Manrope.REGULAR);
    }

    // ======================================  Public Listener methods  ======

    public void addEllipsizeListener(EllipsizeListener listener) {
        // Null is rejected when a listener is added, so the notify loop in resetText never meets a
        // null entry.
        if (listener == null) {
            throw new NullPointerException();
        }

        ellipsizeListeners.add(listener);
    }

    public void removeEllipsizeListener(EllipsizeListener listener) {
        ellipsizeListeners.remove(listener);
    }

    public boolean isEllipsized() {
        return isEllipsized;
    }

    @Override
    public void setMaxLines(int maxLines) {
        super.setMaxLines(maxLines);
        this.maxLines = maxLines;
        hasMaxLines = true;
        isStale = true;
    }

    @Override
    public int getMaxLines() {
        return hasMaxLines ? maxLines : -1;
    }

    @Override
    public void setLineSpacing(float add, float multi) {
        lineAdditionalVerticalPadding = add;
        lineSpacingMultiplier = multi;
        super.setLineSpacing(add, multi);
    }

    // ======================================  Notify about text changes  =====


    @Override
    protected void onTextChanged(final CharSequence text,
                                 final int start, final int before, final int after) {
        super.onTextChanged(text, start, before, after);
        if (!programmaticChange) {
            fullText = text.toString();
            isStale = true;
        }

    }

    // =======================================  public text methods   =========

    @Override
    public void setEllipsize(TextUtils.TruncateAt where) {
        // Ellipsize settings are not respected
    }

    // =======================================  Ellipsizing magic   ===========

    @Override
    protected void onDraw(Canvas canvas) {
        // Truncation is redone at draw time, when the width is known. super.setEllipsize(null)
        // bypasses the ignoring override so that only the cut computed here applies.
        if (isStale) {
            super.setEllipsize(null);
            resetText();
        }
        super.onDraw(canvas);
    }

    private void resetText() {
        int maxLines = getMaxLines();
        String workingText = fullText;
        boolean ellipsized = false;
        if (maxLines != -1) {
            Layout layout = createWorkingLayout(workingText);
            if (layout.getLineCount() > maxLines) {
                workingText = fullText.substring(0, layout.getLineEnd(maxLines - 1)).trim();
                while (createWorkingLayout(workingText + ELLIPSIS).getLineCount() > maxLines) {
                    int lastSpace = workingText.lastIndexOf(' ');
                    // A remaining word with no space before it ends the loop, and the ellipsis is
                    // added to whatever is left.
                    if (lastSpace == -1) {
                        break;
                    }
                    workingText = workingText.substring(0, lastSpace);
                }
                workingText = workingText + ELLIPSIS;
                ellipsized = true;
            }
        }
        // contentEquals skips setText when the shown text already matches, such as a short text
        // that is unchanged.
        if (!workingText.contentEquals(getText())) {
            programmaticChange = true;
            // The finally block clears the flag even if setText throws, so later text from callers
            // is still recorded in fullText.
            try {
                setText(workingText);
            } finally {
                programmaticChange = false;
            }
        }
        isStale = false;
        // Listeners hear only changes of state, not every redraw.
        if (ellipsized != isEllipsized) {
            isEllipsized = ellipsized;
            for (EllipsizeListener listener : ellipsizeListeners) {
                listener.ellipsizeStateChanged(ellipsized);
            }
        }
    }

    private Layout createWorkingLayout(String workingText) {
        // Measures at the content width (view width minus left and right padding) with the view's
        // paint and line spacing and without extra font padding. This keeps line counts in line
        // with the drawn text.
        return new StaticLayout(workingText, getPaint(), getWidth() - getPaddingLeft()
                - getPaddingRight(), Layout.Alignment.ALIGN_NORMAL, lineSpacingMultiplier,
                lineAdditionalVerticalPadding, false);
    }

    @Override
    public boolean parseAllCaps(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseAllCaps(this, context, attrs);
    }

    @Override
    public int parseCornerRadius(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseCornerRadius(this, context, attrs);
    }

    @Override
    public int parseDefTextColor(Context context, AttributeSet attrs, int defColor) {
        return StyledViewDefaults.parseDefTextColor(this, context, attrs, defColor);
    }

    @Override
    public int parseDefTextColorInt(Context context, AttributeSet attrs, int defColor) {
        return StyledViewDefaults.parseDefTextColorInt(this, context, attrs, defColor);
    }

    @Override
    public int parseDefTextSize(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseDefTextSize(this, context, attrs);
    }

    @Override
    public int parseHorizontalPadding(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseHorizontalPadding(this, context, attrs);
    }

    @Override
    public int parseMinWidth(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseMinWidth(this, context, attrs);
    }

    @Override
    public int parseVerticalPadding(Context context, AttributeSet attrs) {
        return StyledViewDefaults.parseVerticalPadding(this, context, attrs);
    }

}
