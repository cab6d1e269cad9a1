/*
 * Provides shared thread pools and thread-naming helpers. Each factory puts its threads in one
 * shared ThreadGroup and names them "WP_<factory number>_<prefix>_<index>". postToThreadPool and
 * postToMainThread wrap work with timedRunnable, which records the queue delay as a metric and
 * renames the thread while the work runs. renameCurrentThread and restoreThread are used as a pair
 * around a task.
 */
package connection;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

public final class ThreadUtils {
    final static String TAG = "ThreadUtils";

    public static final ThreadGroup threadGroup;

    public static final ExecutorService cachedPool;

    public static final ScheduledExecutorService mainThreadScheduler;

    /**
     * With both offsets at zero, the full wait before each run is recorded.
     */
    public static void postToThreadPool(final String tag, final Runnable runnable) {
        cachedPool.execute(
                timedRunnable(tag, runnable, "WHISPERLINK_THREADPOOL_TASK_TIME_TO_RUN_", 0, 0));
    }

    /**
     * Appends the name in parentheses, so "WP_2_WPWorker_0" becomes "WP_2_WPWorker_0(sync)", and
     * returns the old name for restoreThread. A null name leaves the thread unchanged.
     */
    public static String renameCurrentThread(String name) {
        String originalThreadName = Thread.currentThread().getName();
        if (name != null) {
            Thread.currentThread().setName(originalThreadName + "(" + name + ")");
            WhisperLog.logFine(TAG, "Start " + Thread.currentThread().getName(), null);
        }
        return originalThreadName;
    }

    /**
     * The name is always reset. The name argument only decides whether the end is logged.
     */
    public static void restoreThread(String name, String originalThreadName) {
        Thread thread = Thread.currentThread();
        if (name != null) {
            WhisperLog.logFine(TAG, "End " + thread.getName() + " isInterrupted=" + thread.isInterrupted(), null);
        }
        Thread.currentThread().setName(originalThreadName);
    }

    public static final class NamedThreadFactory implements ThreadFactory {
        /**
         * Shared by every factory, so factories get distinct numbers in creation order, starting
         * at 1.
         */
        public static final AtomicInteger threadCounter = new AtomicInteger(0);

        /**
         * Per-factory index for the last part of the name, starting at 0.
         */
        public final AtomicInteger nextIndex = new AtomicInteger(0);

        public final String namePrefix;

        public NamedThreadFactory(String prefix) {
            this.namePrefix = "WP" + "_" + threadCounter.incrementAndGet() + "_" + prefix + "_";
        }

        @Override
        public final Thread newThread(Runnable runnable) {
            return new Thread(ThreadUtils.threadGroup,
                              runnable,
                              namePrefix + nextIndex.getAndIncrement());
        }
    }

    static {
        // Assigned before the pools are built, so threads they create join this group.
        threadGroup = new ThreadGroup("WPThreadGroup");
        cachedPool = Executors.newCachedThreadPool(new NamedThreadFactory("WPWorker"));
        // One thread, so work posted here runs one task at a time.
        mainThreadScheduler = Executors
                .newScheduledThreadPool(1,
                                        new NamedThreadFactory("WhisperPlayMainThread"));
    }

    public static void postToMainThread(final String tag, final Runnable runnable) {
        mainThreadScheduler.execute(timedRunnable(tag, runnable, "WHISPERLINK_MAIN_THREAD_TASK_TIME_TO_RUN_", 0, 0));
    }

    /**
     * The metric is the microseconds from creation, or from the end of the previous run, to the
     * start of this run, minus offsetMicros. Created at 1000 us and run at 4000 us with offset 0,
     * it records 3000. After each run the clock restarts and the offset becomes repeatOffset.
     */
    public static Runnable timedRunnable(final String tag, final Runnable callable, final String metricName, final long initialOffset, final long repeatOffset) {
        return new Runnable() {
            long offsetMicros = initialOffset;

            long startMicros = System.nanoTime() / 1000;

            public final void run() {
                WhisperLog.recordMetric(null,
                						metricName,
                                        WhisperLog.LogSink.MetricType.ADD_TIMER,
                                        (double) (((System.nanoTime() / 1000) - this.startMicros) - this.offsetMicros));
                String previousName = ThreadUtils.renameCurrentThread(tag);
                try {
                    callable.run();
                } finally {
                    ThreadUtils.restoreThread(tag, previousName);
                    this.startMicros = System.nanoTime() / 1000;
                    this.offsetMicros = repeatOffset;
                }
            }
        };
    }
}
