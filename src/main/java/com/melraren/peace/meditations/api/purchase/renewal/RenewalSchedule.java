package com.melraren.peace.meditations.api.purchase.renewal;

/**
 * Decides which renewal events a run should fire.
 */
public final class RenewalSchedule {

    /**
     * The most renewal events one run may emit.
     *
     * <p>Past this ceiling one event reports the number reached and the watermark settles,
     * instead of replaying the whole gap.
     */
    public static final int MAX_EVENTS_PER_RUN = 240;

    private static final int[] NONE = new int[0];

    private RenewalSchedule() {
    }

    /**
     * @param reported the highest renewal already reported, or {@link RenewalTransition#UNSEEN}
     * @param computed the highest renewal the calculator derived this run
     * @return the renewal numbers to fire, each exactly once and ascending; empty when {@code
     * computed} adds nothing, and a single event at {@code computed} when nothing was reported
     * before or the gap is too wide to backfill safely
     */
    public static int[] due(int reported, int computed) {
        // Zero and UNKNOWN fire nothing.
        if (computed <= 0) {
            return NONE;
        }

        // Any negative reported value, not just UNSEEN, counts as never reported and gets one
        // event at computed.
        if (reported < 0) {
            return new int[]{computed};
        }

        if (computed <= reported) {
            return NONE;
        }

        int gap = computed - reported;
        // Example: reported 3 and computed 250 give a gap of 247, over 240, so only 250 fires.
        if (gap > MAX_EVENTS_PER_RUN) {
            return new int[]{computed};
        }

        int[] due = new int[gap];
        for (int i = 0; i < gap; i++) {
            // Example: reported 3 and computed 6 fire 4, 5, 6.
            due[i] = reported + 1 + i;
        }
        return due;
    }

    /**
     * @param reported the highest renewal already reported, or {@link RenewalTransition#UNSEEN}
     * @param computed the highest renewal the calculator derived this run
     * @return whether a jump past {@link #MAX_EVENTS_PER_RUN} makes this run report only the
     * latest renewal rather than replaying the gap
     */
    public static boolean isClamped(int reported, int computed) {
        // This must stay in step with the clamp branch in due(), or the log will disagree with
        // what fires.
        return reported >= 0 && computed > reported && computed - reported > MAX_EVENTS_PER_RUN;
    }
}
