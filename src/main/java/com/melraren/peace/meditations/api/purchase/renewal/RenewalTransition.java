/*
 * Pure decision step for renewal reporting. From the count last stored for a token, whether the
 * subscription will renew, and the newly computed renewal number, next decides which renewal
 * numbers to fire and what to store. advance wraps next with a read from a Store and a write only
 * when the step asks for one.
 */
package com.melraren.peace.meditations.api.purchase.renewal;

import java.util.Arrays;
import java.util.Objects;

public final class RenewalTransition {
    public static final int UNSEEN = -1;

    private static final int[] NONE = new int[0];

    private RenewalTransition() {
    }

    public record Step(
        int reported,
        int[] fire,
        int store
    ) {
        /**
         * Sentinel meaning leave the stored value alone; it cannot clash with the values next
         * stores, which are 0 or a positive renewal number.
         */
        public static final int KEEP = Integer.MIN_VALUE;

        public boolean writes() {
            return store != KEEP;
        }

        public boolean isBackfill() {
            return reported == UNSEEN && fire.length > 0;
        }

        /**
         * Overridden because the record's default equality would compare the fire arrays by
         * identity.
         */
        @Override
        public boolean equals(Object obj) {
            return this == obj || obj instanceof Step that &&
                this.reported == that.reported &&
                this.store == that.store &&
                Arrays.equals(this.fire, that.fire);
        }

        @Override
        public int hashCode() {
            return Objects.hash(reported, Arrays.hashCode(fire), store);
        }
    }

    public interface Store {
        int get(String token);

        void put(String token, int cycle);
    }

    public static Step next(
        int reported,
        boolean willRenew,
        int computed
    ) {
        if (computed == -1) {
            return new Step(reported, NONE, Step.KEEP);
        }
        // A purchase first seen before its first renewal stores 0, so a later renewal fires with
        // reported 0 and is not flagged as backfill. A count that is already stored is kept.
        if (computed <= 0) {
            return new Step(reported, NONE, reported == UNSEEN ? 0 : Step.KEEP);
        }
        if (!willRenew) {
            return new Step(reported, NONE, Step.KEEP);
        }
        var fire = RenewalSchedule.due(reported, computed);
        if (fire.length == 0) {
            return new Step(reported, NONE, Step.KEEP);
        }
        return new Step(reported, fire, computed);
    }

    public static Step advance(Store store,
                               String token,
                               boolean willRenew,
                               int computed) {
        var step = next(store.get(token), willRenew, computed);
        if (step.writes()) {
            store.put(token, step.store());
        }
        return step;
    }
}
