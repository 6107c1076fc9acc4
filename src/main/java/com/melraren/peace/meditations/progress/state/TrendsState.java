/*
 * Immutable snapshot of the trends screen that turns calendar-day sessions into chart bars for the
 * chosen range. Each with method returns a copy with one setting replaced. data rebuilds the bars
 * on every call by walking back from the present, cutting consecutive windows and placing each
 * session in the window its parsed timestamp falls in.
 */
package com.melraren.peace.meditations.progress.state;

import com.melraren.peace.meditations.progress.model.ChartEntry;
import com.melraren.peace.meditations.progress.model.SessionExtra;
import com.melraren.peace.meditations.progress.model.TrendBarType;
import com.melraren.peace.meditations.progress.model.TrendDataType;
import com.melraren.peace.meditations.progress.model.TrendRange;
import com.melraren.peace.meditations.utils.AppUtils;
import com.melraren.peace.meditations.utils.Constants;
import com.melraren.peace.meditations.view.calendar.model.CalendarDay;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;

public record TrendsState(List<CalendarDay> calendarDays,
                          TrendBarType barType,
                          TrendDataType dataType,
                          TrendRange range,
                          SimpleDateFormat weekFormat,
                          SimpleDateFormat monthFormat) {

    /**
     * Not cached: each call reads the clock again, so two calls can produce different windows.
     */
    public List<ChartEntry> data() {
        return createEntries(range, calendarDays);
    }

    public TrendsState with(TrendDataType dataType) {
        return new TrendsState(calendarDays, barType, dataType, range, weekFormat, monthFormat);
    }

    public TrendsState with(TrendRange range) {
        return new TrendsState(calendarDays, barType, dataType, range, weekFormat, monthFormat);
    }

    public TrendsState with(TrendBarType barType) {
        return new TrendsState(calendarDays, barType, dataType, range, weekFormat, monthFormat);
    }

    /**
     * Entries come out newest first with descending indices; for example, barsCount 5 gives
     * indices 4, 3, 2, 1, 0, and each bar's left edge is the next bar's right edge.
     */
    private List<ChartEntry> createEntries(TrendRange range, List<CalendarDay> calendarDays) {
        List<ChartEntry> entries = new LinkedList<>();

        int barsCount = range.getBarsCount();
        long current = System.currentTimeMillis();
        long right = range.start();

        // The newest bar runs from range.start() up to now and is labelled with the current time,
        // so it may cover only part of a period.
        entries.add(new ChartEntry(barsCount - 1, createLabel(range, current), fetchForWindow(right, current, calendarDays), right, current));

        for (int i = barsCount - 2; i >= 0; i--) {
            // The left edge is derived from the right edge, so the windows tile with no gap or
            // overlap.
            long left = range.interval(right);
            List<SessionExtra> subList = fetchForWindow(left, right, calendarDays);
            // Labelled by the last millisecond inside the window, since right itself belongs to
            // the newer bar.
            String label = createLabel(range, right - 1);

            entries.add(new ChartEntry(i, label, subList, left, right));

            right = left;
        }

        return entries;
    }

    private String createLabel(TrendRange range, long timestamp) {
        return switch (range) {
            case DAY -> String.valueOf(AppUtils.getDayOfTheMonth(timestamp));
            case WEEK -> weekFormat.format(new Date(timestamp));
            case MONTH -> monthFormat.format(new Date(timestamp));
            default -> String.valueOf(AppUtils.getYear(timestamp));
        };
    }

    private List<SessionExtra> fetchForWindow(long left, long right, List<CalendarDay> calendarDays) {
        List<SessionExtra> subList = new LinkedList<>();

        // Every session is scanned once per bar, so the work grows with bars times sessions.
        for (CalendarDay calendarDay : calendarDays) {
            for (SessionExtra res : calendarDay.getExtras()) {
                long timestamp = AppUtils.patchLocalDate(Constants.RESULT_DATE_FORMAT, res.result());

                // The left bound is inclusive and the right bound exclusive, so a session stamped
                // exactly on a window edge is counted in the bar that starts there.
                if (timestamp >= left && timestamp < right) {
                    subList.add(res);
                }
            }
        }

        return subList;
    }

}
