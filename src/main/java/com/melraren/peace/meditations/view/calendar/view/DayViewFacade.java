package com.melraren.peace.meditations.view.calendar.view;

import java.util.LinkedList;
import java.util.List;

/**
 * What the decorators of one day set on it: spans over its label and whether it is disabled.
 */
public class DayViewFacade {

    private final List<Span> spans = new LinkedList<>();
    private boolean daysDisabled;

    /**
     * @param span a text span, e.g. a ForegroundColorSpan, laid over the whole label
     */
    public void addSpan(Object span) {
        spans.add(new Span(span));
    }

    public void setDaysDisabled(boolean daysDisabled) {
        this.daysDisabled = daysDisabled;
    }

    boolean areDaysDisabled() {
        return daysDisabled;
    }

    List<Span> getSpans() {
        return spans;
    }

    static class Span {

        final Object span;

        Span(Object span) {
            this.span = span;
        }
    }
}
