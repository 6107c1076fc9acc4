package com.google.common.base;

import java.time.Duration;

@ElementTypesAreNonnullByDefault
final class Internal {

    static long toNanosSaturated(Duration duration) {
        // toNanos overflows for very long durations; clamp to the extremes instead.
        try {
            return ApiModelHelper.toNanos(duration);
        } catch (ArithmeticException tooBig) {
            // Only the sign picks the clamp: negative durations get Long.MIN_VALUE, all others
            // Long.MAX_VALUE.
            return ApiModelHelper.isNegative(duration) ? Long.MIN_VALUE : Long.MAX_VALUE;
        }
    }

    private Internal() {}
}
