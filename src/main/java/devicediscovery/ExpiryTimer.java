/*
 * Answers whether more than timeoutMs has passed since the timer was created. A backwards clock
 * jump counts as expired.
 */
package devicediscovery;

public final class ExpiryTimer {
    public final long timeoutMs;
    public long lastSeenMs;

    public ExpiryTimer(final long timeoutMs) {
        if (timeoutMs < 0) {
            throw new IllegalArgumentException("Invalid timestamp=" + timeoutMs);
        }
        this.timeoutMs = timeoutMs;
        // The start point is the creation time; only the clock-change path in isExpired moves it
        // later.
        this.lastSeenMs = System.currentTimeMillis();
    }

    public synchronized boolean isExpired() {
        final long now = System.currentTimeMillis();
        final long lapsed = now - this.lastSeenMs;
        // In case system time change
        boolean isClockChange = lapsed < 0;
        if (isClockChange) {
            this.lastSeenMs = now;
        }
        // A negative lapse resets the start and reports expired. Otherwise, with a timeout of
        // 30000 and a start of 1000, now = 31000 is not expired and now = 31001 is.
        return isClockChange || (now - this.lastSeenMs) > this.timeoutMs;
    }
}
