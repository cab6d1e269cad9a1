/*
 * A lost-route check that a DelayQueue releases once factor * intervalMs has passed since
 * creation. Entries are ordered by their due time. The factor is capped at
 * MAX_ALLOWED_MULTIPLY_FACTOR, and the lost dispatcher doubles it on each retry (1, then 2, then
 * 4), which bounds how many retries follow.
 */
package devicediscovery;

import java.util.concurrent.Delayed;
import java.util.concurrent.TimeUnit;

import util.StringUtils;

public final class DeviceLostDelayed implements Delayed {
    public static final int MAX_ALLOWED_MULTIPLY_FACTOR = 4;
    public static final int DEFAULT_MULTIPLY_FACTOR     = 1;

    public final int       factor;
    public final String    uuid;
    public final String    channel;

    /**
     * Absolute due time, in wall-clock milliseconds, fixed once at construction.
     */
    public final long        expireAtMs;
    /**
     * The base interval is kept so a retry can be built with the same interval and a larger
     * factor.
     */
    public final long        intervalMs;

    /**
     * A lost-route check that becomes due factor * intervalMs after creation.
     * @param uuid          the device's uuid
     * @param intervalMs    basic check delay for checking the lost route
     */
    public DeviceLostDelayed(
            final long   intervalMs,    // basic check delay
            final int    factor,        // basic delay time multiply factor
            final String uuid,
            final String channel) {
        if (intervalMs < 0) {
            throw new IllegalArgumentException("Invalid confirm interval, interval=" +
                    intervalMs);
        }

        if (factor > MAX_ALLOWED_MULTIPLY_FACTOR) {
            throw new IllegalArgumentException(
                    "Input multiply factor exceeds maximum allowed multiple factor, factor=" +
                            factor);
        }

        if (StringUtils.isEmpty(uuid)) {
            throw new IllegalArgumentException("Invalid input uuid, uuid="+ uuid);
        }

        if (StringUtils.isEmpty(channel)) {
            throw new IllegalArgumentException("Invalid input channel, channel="+ channel);
        }

        // With an interval of 60000 and factor 2, the check falls due 120000 ms after creation.
        // The int factor is widened to long before the multiplication.
        this.expireAtMs = System.currentTimeMillis() + factor * intervalMs;
        this.factor     = factor;
        this.intervalMs = intervalMs;
        this.uuid = uuid;
        this.channel = channel;
    }

    @Override
    public int compareTo(Delayed o) {
        // Only entries of this same type can be compared; any other Delayed throws.
        if (!(o instanceof DeviceLostDelayed)) {
            throw new UnsupportedOperationException();
        }

        DeviceLostDelayed that = (DeviceLostDelayed) o;

        // The earlier due time sorts first, so the DelayQueue head is always the next check to
        // fall due.
        return Long.valueOf(this.expireAtMs).compareTo(that.expireAtMs);
    }

    @Override
    public long getDelay(TimeUnit unit) {
        // The delay turns zero or negative once the due time has passed, and the DelayQueue then
        // lets take() return the entry.
        long delay = this.expireAtMs - System.currentTimeMillis();
        return unit.convert(delay, TimeUnit.MILLISECONDS);
    }
}
