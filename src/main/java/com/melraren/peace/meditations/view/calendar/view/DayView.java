/*
 * Renders one calendar day cell: a text label produced by a DayFormatter from its CalendarDay, a
 * card background, and up to three colored dot views for session extras. The pager configures it
 * through setupSelection, decorators through applyFacade, and session data arrives through
 * setRepeats. Each of these paths feeds the shared flags (in-month, in-range, decorated-disabled,
 * show-other-dates) into setEnabled, which decides clickability, alpha and visibility. The label
 * is rebuilt from the formatter on every change, so spans survive only where setDayFormatter or
 * applyFacade reapply them.
 */
package com.melraren.peace.meditations.view.calendar.view;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.ColorInt;
import androidx.core.content.ContextCompat;

import com.melraren.peace.meditations.R;
import com.melraren.peace.meditations.databinding.LayoutCalendarDayViewBinding;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.model.SessionMetadata;
import com.melraren.peace.meditations.utils.UiUtils;
import com.melraren.peace.meditations.view.calendar.MaterialCalendarView;
import com.melraren.peace.meditations.view.calendar.format.DateFormatDayFormatter;
import com.melraren.peace.meditations.view.calendar.format.DayFormatter;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.util.LinkedList;
import java.util.List;
import java.util.Locale;

public class DayView extends LinearLayout {

    private boolean isInRange = true;
    private boolean isInMonth = true;
    private boolean isDecoratedDisabled = false;

    /**
     * Bit flags read by the MaterialCalendarView show* helpers in setEnabled; replaced on every
     * setupSelection call.
     */
    @MaterialCalendarView.ShowOtherDates
    private int showOtherDates = 4;

    private CalendarDay date;
    LayoutCalendarDayViewBinding binding;
    private DayFormatter formatter;
    /**
     * Dot views are filled in list order from session extras; only as many extras as there are
     * dots are shown, and the rest are ignored.
     */
    private final List<ImageView> circles = new LinkedList<>();

    public DayView(Context context, CalendarDay day, Locale locale) {
        super(context);
        setOrientation(LinearLayout.VERTICAL);
        setGravity(Gravity.CENTER);
        binding = LayoutCalendarDayViewBinding.inflate(LayoutInflater.from(getContext()), this, true);
        formatter = new DateFormatDayFormatter(locale);
        // setDay runs before the dots are registered, but it only touches the label, so the
        // still-empty list is not read yet.
        setDay(day);
        circles.add(binding.mvcDayCircles1);
        circles.add(binding.mvcDayCircles2);
        circles.add(binding.mvcDayCircles3);
        // Dots start hidden as GONE, so they take no layout space until setRepeats shows them.
        clearCircles();
    }

    public void setDay(CalendarDay day) {
        this.date = day;
        binding.mvcDayText.setText(getLabel());
    }

    public void setDayFormatter(DayFormatter formatter) {
        // A null formatter keeps the current one but still refreshes the label.
        this.formatter = formatter == null ? this.formatter : formatter;
        CharSequence currentText = binding.mvcDayText.getText();
        final Object[] spans;
        if (currentText instanceof Spanned) {
            // Spans currently on the label, for example from applyFacade, are collected so they
            // carry over to the relabelled text.
            spans = ((Spanned) currentText).getSpans(0, currentText.length(), Object.class);
        } else {
            spans = null;
        }

        SpannableString newText = new SpannableString(getLabel());
        if (spans != null) {
            for (Object span : spans) {
                // Each span is stretched over the whole new label regardless of its old range,
                // since the label length may have changed.
                newText.setSpan(span, 0, newText.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        binding.mvcDayText.setText(newText);
    }

    /**
     * @return The label set on this view for the day
     */
    public String getLabel() {
        return formatter.format(date);
    }

    /**
     * @return the date this view represents
     */
    public CalendarDay getDate() {
        return date;
    }

    /**
     * Updates view enabled/disabled state
     */
    private void setEnabled() {
        boolean enabled = isInMonth && isInRange && !isDecoratedDisabled;
        // Clickability ignores the month flag and the show flags, so an out-of-month day inside
        // the range stays enabled even while it is hidden.
        super.setEnabled(isInRange && !isDecoratedDisabled);
        boolean showOtherMonths = MaterialCalendarView.showOtherMonths(showOtherDates);
        // Showing other months also implies showing out-of-range days.
        boolean showOutOfRange = MaterialCalendarView.showOutOfRange(showOtherDates) || showOtherMonths;
        boolean showDecoratedDisabled = MaterialCalendarView.showDecoratedDisabled(showOtherDates);

        if (!isInMonth && showOtherMonths) {
            enabled = true;
        }
        if (!isInRange && showOutOfRange) {
            // Example: a day in the month but out of range, with out-of-range shown, starts as
            // false and becomes true here; an out-of-month day gains nothing from this step.
            enabled |= isInMonth;
        }

        if (isDecoratedDisabled && showDecoratedDisabled) {
            enabled |= isInMonth && isInRange;
        }

        // Out-of-month days that remain visible are dimmed to 40% opacity; every other case is
        // drawn fully opaque.
        if (!isInMonth && enabled) {
            setAlpha(0.4f);
        } else {
            setAlpha(1.f);
        }
        // INVISIBLE rather than GONE keeps the cell's slot in the grid.
        setVisibility(enabled ? VISIBLE : INVISIBLE);
    }

    protected void setupSelection(@MaterialCalendarView.ShowOtherDates int showOtherDates, boolean inRange, boolean inMonth) {
        this.showOtherDates = showOtherDates;
        isInMonth = inMonth;
        isInRange = inRange;
        setEnabled();
    }

    public void setRepeats(CalendarDay repeats) {
        // null clears both the background and the dots; a non-null day goes through showSelection.
        if(repeats != null) {
            showSelection(repeats);
        } else {
            clearSelection();
        }
    }

    private void showSelection(CalendarDay repeats) {
        clearCircles();
        // A day with zero repeats keeps its dots hidden and returns before the card is tinted,
        // leaving the card background as it was.
        if(repeats.getRepeats() == 0) {
            return;
        }
        binding.mvcDayCard.setCardBackgroundColor(
                ContextCompat.getColor(getContext(), com.melraren.peace.meditations.R.color.gray_background));
        final List<SessionExtra> extras = repeats.getExtras();
        if(extras.isEmpty()) {
            return;
        }
        // The extras are copied onto this view's own date, replacing any extras it held before.
        date.clearExtras();
        date.addAllExtras(extras);
        int index = 0;
        for (SessionExtra extra : extras) {
            // Stops once all three dots are used.
            if(index == circles.size()) {
                return;
            }
            ImageView circle = circles.get(index++);
            SessionMetadata metadata = extra.metadata();
            // An extra without metadata still uses up a dot slot, and that dot stays hidden.
            if(circle != null && metadata != null) {
                circle.setVisibility(VISIBLE);
                @ColorInt final int color = UiUtils.parseColorSafe(getContext(), metadata.statusColor());
                // mutate() gives this dot its own drawable state, so the tint does not spread to
                // other views sharing the same background.
                circle.getBackground().mutate().setTint(color);
            }
        }
    }

    private void clearSelection() {
        binding.mvcDayCard.setCardBackgroundColor(
                ContextCompat.getColor(getContext(), android.R.color.transparent)
        );
        clearCircles();
    }

    private void clearCircles() {
        for (ImageView view : circles) {
            view.setVisibility(GONE);
        }
    }

    /**
     * Apply a facade
     *
     * @param facade View properties
     */
    void applyFacade(DayViewFacade facade) {
        // The disabled decoration affects visibility, so setEnabled is rerun with the current
        // month and range flags.
        this.isDecoratedDisabled = facade.areDaysDisabled();
        this.setEnabled();

        List<DayViewFacade.Span> spans = facade.getSpans();
        // Spans cover the full label; with no spans the label is reset to plain text, which drops
        // any earlier styling.
        if (!spans.isEmpty()) {
            String label = getLabel();
            SpannableString formattedLabel = new SpannableString(getLabel());

            for (DayViewFacade.Span span : spans) {
                formattedLabel.setSpan(span.span, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            binding.mvcDayText.setText(formattedLabel);
        } else {
            binding.mvcDayText.setText(getLabel());
        }
    }
}
