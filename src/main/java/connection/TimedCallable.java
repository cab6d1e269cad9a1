/*
 * Callable counterpart of timedRunnable: call records the microseconds since construction under a
 * fixed metric name, then runs the delegate with the thread renamed, and restores the name even if
 * the delegate throws.
 */
package connection;

import java.util.concurrent.Callable;

public final class TimedCallable implements Callable<Object> {
    public final Callable delegate;

    public final String threadName;

    public final String timerTag = "WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_";

    public long startMicros;

    public final long offsetMicros;

    public TimedCallable(String name, Callable call) {
        this.offsetMicros = 0;
        this.threadName = name;
        this.delegate = call;
        // The clock starts at construction and is never reset, so every call measures from
        // construction, including any time spent queued.
        this.startMicros = System.nanoTime() / 1000;
    }

    @Override
    public Object call() throws Exception {
        long endMicros = System.nanoTime() / 1000;
        WhisperLog.recordMetric(null,
        						this.timerTag,
                                WhisperLog.LogSink.MetricType.ADD_TIMER,
                                (double) ((endMicros - this.startMicros) - this.offsetMicros));

        String previousName = ThreadUtils.renameCurrentThread(this.threadName);
        try {
            Object obj = this.delegate.call();
            return obj;
        } finally {
            ThreadUtils.restoreThread(this.threadName, previousName);
        }
    }
}
