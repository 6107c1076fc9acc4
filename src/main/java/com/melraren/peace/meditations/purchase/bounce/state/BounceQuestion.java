/*
 * Pairs each bounce answer option with a string resource id for its on-screen title and a fixed
 * event label, both set once in the constructor and only read through the getters.
 */
package com.melraren.peace.meditations.purchase.bounce.state;

import com.melraren.peace.meditations.R;

public enum BounceQuestion {

    NEED_MORE_TIME(R.string.bounce_needs_more_time, "MoreTime"),
    TOO_EXPENSIVE(R.string.bounce_too_expensive, "Tooexpensive"),
    CANT_AFFORD(R.string.bounce_can_t_afford, "NoMoney"),
    ONLY_FREE(R.string.bounce_only_free_app, "Justfree"),
    NOT_SUBSCRIPTIONS(R.string.bounce_no_subscriptions, "NoSub"),
    ACCOUNT_PROBLEM(R.string.bounce_account_problem, "GPError");

    /**
     * Android string resource id rather than text, so resolve it with getString before display.
     */
    private final int title;
    private final String event;

    BounceQuestion(int title, String event) {
        this.title = title;
        this.event = event;
    }

    public int getTitle() {
        return title;
    }

    public String getEvent() {
        return event;
    }
}
