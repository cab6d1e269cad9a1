/*
 * Runs Runnables on a fixed-size thread pool. Each one is wrapped in a Task that gets a sequential
 * id, renames its worker thread while running, and reports start and end to a TaskTracker.
 * initializeThreads must come before enqueue, which throws otherwise. The tracker keeps
 * activeCount and pendingTasks under stateLock, so the optional reject-when-full check and
 * shutdown can see which tasks are running. shutdownAndAwait stops the pool, waits in two phases,
 * calls onCancel on tasks still running, and leaves the executor uninitialized so it can be
 * initialized again.
 */
package connection;

import java.util.ArrayList;
import java.util.concurrent.Executor;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.RejectedExecutionException;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public final class TaskExecutor implements Executor {
    /**
     * Pool size, and also the limit compared with activeCount when rejectWhenFull is set.
     */
    public int totalThreads;
    /**
     * Tasks that have started and not yet ended, added and removed by TaskTracker; set to null by
     * shutdownAndAwait, after which the tracker stops counting.
     */
    public ArrayList pendingTasks;
    /**
     * Count of started, unfinished tasks, changed only under stateLock.
     */
    public AtomicInteger activeCount;
    public boolean rejectWhenFull;
    public String tagPrefix = "TaskExecutor.";
    /**
     * Next task id, starting at 1 and advanced only inside synchronized enqueue.
     */
    public int taskIdCounter = 1;
    public final Object stateLock = new Object();
    public TaskTracker taskTracker;
    public ThreadPoolExecutor threadPool = null;
    public boolean initialized = false;

    /**
     * The suffix is appended to "TaskExecutor.", and the result is the log tag and the worker
     * thread name prefix.
     */
    public TaskExecutor(String tagSuffix) {
        this.tagPrefix += tagSuffix;
    }

    /**
     * Initializes with rejection off, so tasks beyond the thread count wait in the queue.
     */
    public synchronized void initialize(int totalThreads) {
        initializeThreads(totalThreads, false);
    }

    @Deprecated
    public synchronized void initializeThreads(int totalThreads, boolean rejectWhenFull) {
        // A repeated call is ignored, even one with a different thread count or rejection mode.
        if (this.initialized) {
            WhisperLog.logFine(this.tagPrefix, "Task Executor already initialized. Skipping initialization",
                               null);
        } else {
            // Core and maximum size are both totalThreads over an unbounded queue, so the pool
            // never grows past totalThreads and extra tasks queue instead of being refused by the
            // pool.
            ThreadPoolExecutor executorService = new ThreadPoolExecutor(totalThreads, totalThreads, 60, TimeUnit.SECONDS,
                                                                        new LinkedBlockingQueue(),
                                                                        new ThreadUtils.NamedThreadFactory(
                                                                                this.tagPrefix));
            // Idle core threads end after 60 seconds, so an idle executor holds no threads.
            executorService.allowCoreThreadTimeOut(true);
            this.threadPool = executorService;
            this.totalThreads = totalThreads;
            // Fresh collections are made under stateLock, which also replaces the null that an
            // earlier shutdown left in pendingTasks.
            synchronized (this.stateLock) {
                this.pendingTasks = new ArrayList();
                this.activeCount = new AtomicInteger(0);
            }
            this.taskTracker = new TaskTracker();
            this.initialized = true;
            this.rejectWhenFull = rejectWhenFull;
        }
    }

    @Override
    public synchronized void execute(Runnable r) {
        enqueue(new Task(r));
    }

    public synchronized void executeNamed(String name, Runnable r) {
        enqueue(new Task(name, r));
    }

    /**
     * Throws IllegalStateException before initialization or after shutdown. With rejectWhenFull, a
     * task is refused once activeCount reaches totalThreads, e.g. 4 running tasks on a 4-thread
     * pool. Only started tasks are counted, so tasks still queued do not block new ones.
     */
    public synchronized void enqueue(Task t) {
        if (!this.initialized) {
            throw new IllegalStateException("Task Executor not initialized");
        }
        synchronized (this.stateLock) {
            if (this.rejectWhenFull) {
                if (this.activeCount.get() >= this.totalThreads) {
                    throw new RejectedExecutionException(
                            "No free threads for execution. #Threads in use :" + this.activeCount.get() +
                            ". #Total threads :" + this.totalThreads);
                }
            }
        }
        // The tracker set as listener is what updates activeCount and pendingTasks when the task
        // starts and ends.
        t.taskId = this.taskIdCounter++;
        t.listener = this.taskTracker;
        t.tagName = this.tagPrefix;

        WhisperLog.logFine(t.tagName,
                           "Setting up task# " + t.taskId + " to execute. #Threads in use :" + this.activeCount.get() +
                           ". #Total threads :" + this.totalThreads, null);
        this.threadPool.execute(t);
    }

    /**
     * Shuts the pool down and waits up to gracefulTimeoutMillis. If threads remain, it cancels
     * running tasks and waits forcefulTimeoutMillis minus the graceful part, so forceful is a
     * total; graceful 2000 and forceful 5000 wait 2000 ms, then 3000 ms more.
     */
    public synchronized void shutdownAndAwait(long gracefulTimeoutMillis, long forcefulTimeoutMillis) {
        ThreadPoolExecutor threadPool = this.threadPool;
        if (threadPool == null || threadPool.isShutdown()) {
            WhisperLog.logInfo(this.tagPrefix, "Executor Service was already shutdown", null);
            return;
        }
        threadPool.shutdown();
        // A graceful timeout of zero or less skips the first wait, so termination is checked at
        // once.
        if (gracefulTimeoutMillis > 0) {
            try {
                threadPool.awaitTermination(gracefulTimeoutMillis, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                String str = this.tagPrefix;
                WhisperLog.logWarning(str, "Interrupted waiting for " + "Server" + " termination", e);
                // The interrupt flag is restored so the second wait below is skipped.
                Thread.currentThread().interrupt();
            }
        }
        if (!threadPool.isTerminated()) {
            synchronized (this.stateLock) {
                if (!(this.pendingTasks == null || this.pendingTasks.isEmpty())) {
                    for (Task r : (ArrayList<Task>) this.pendingTasks) {
                        r.onCancel();
                    }
                }
                // With pendingTasks null, later onTaskStart and onTaskEnd calls skip counting, so
                // tasks still running no longer change activeCount.
                this.pendingTasks = null;
            }
            long x = forcefulTimeoutMillis - gracefulTimeoutMillis;
            if (x > 0) {
                if (!Thread.currentThread().isInterrupted()) {
                    try {
                        threadPool.awaitTermination(x, TimeUnit.MILLISECONDS);
                    } catch (InterruptedException e2) {
                        String str2 = this.tagPrefix;
                        WhisperLog.logWarning(str2, "Interrupted waiting for " + "Server" + " termination", e2);
                        Thread.currentThread().interrupt();
                    }
                }
            }
        }
        // Cleared even when threads are still running, so a later initialize builds a new pool.
        this.threadPool = null;
        this.initialized = false;
    }

    /**
     * Wraps work with the id, log tag and listener that enqueue sets. run requires the listener to
     * be null or a TaskTracker, because it casts it. The original thread name is restored on every
     * path.
     */
    public static class Task implements Runnable {
        public int taskId;
        public TaskListener listener;
        public String tagName;
        public Runnable runnable;
        public String name;

        public Task() {
        }

        public Task(Runnable runnable) {
            this.runnable = runnable;
        }

        public Task(String name, Runnable runnable) {
            this.runnable = runnable;
            this.name = name;
        }

        // The given label is used as the task name.
        public Task(String label) {
            name = label;
        }

        public void runTask() {
            Runnable runnable = this.runnable;
            if (runnable != null) {
                runnable.run();
            }
        }

        public final String nameSuffix() {
            // A name of "sync" gives "_sync", so task 7 runs with "(#7_sync)" appended to its
            // thread name.
            return name == null ? "" : "_" + name;
        }

        /**
         * Called by shutdownAndAwait on tasks still running after the graceful wait; it does
         * nothing unless overridden.
         */
        public void onCancel() {
        }

        @Override
        public final void run() {
            String previousName = ThreadUtils.renameCurrentThread("#" + taskId + nameSuffix());
            try {
                try {
                    if (listener != null) {
                        ((TaskTracker) listener).onTaskStart(this);
                    }
                    runTask();
                } catch (Exception e) {
                    WhisperLog.logError(tagName, "Exception when executing task with ID :" + taskId, e);
                    if (listener != null) {
                        ((TaskTracker) listener).onTaskError(this);
                    }
                } finally {
                    // An exception from onTaskEnd is logged here, so it does not escape run.
                    try {
                        if (listener != null) {
                            ((TaskTracker) listener).onTaskEnd(this);
                        }
                    } catch (Exception e) {
                        WhisperLog.logError(tagName, "Exception when completing task with ID :" + taskId, e);
                    }
                }
            } finally {
                ThreadUtils.restoreThread(nameSuffix(), previousName);
            }
        }
    }

    /**
     * A task whose work is its own invokeRunnable() rather than a wrapped Runnable.
     */
    public abstract static class Task2 extends Task {
        public Task2() {
        }

        public Task2(String name) {
            super(name);
        }

        public abstract void invokeRunnable();

        @Override
        public void runTask() {
            invokeRunnable();
        }
    }

    public interface TaskListener {
    }

    /**
     * An inner class, so it shares stateLock, pendingTasks and activeCount with its executor; its
     * counts feed the rejectWhenFull check in enqueue.
     */
    public final class TaskTracker implements TaskListener {
        public final void onTaskEnd(Task task) {
            synchronized (stateLock) {
                if (pendingTasks == null) {
                    WhisperLog.logFine(tagPrefix,
                            "Executor shutdown already. Not removing task : " + task.taskId + ". #Threads in use :"
                            + activeCount + ". #Total threads :" + totalThreads, null);
                } else {
                    // The decrement and the removal happen together under stateLock, keeping the
                    // count in step with the list.
                    activeCount.decrementAndGet();
                    pendingTasks.remove(task);
                }
            }
        }

        public final void onTaskStart(Task task) {
            synchronized (stateLock) {
                if (pendingTasks == null) {
                    WhisperLog.logFine(tagPrefix,
                            "Executor shutdown already. Could not execute task: " + task.taskId + ". #Threads in use :"
                            + activeCount + ". #Total threads :" + totalThreads, null);
                } else {
                    activeCount.incrementAndGet();
                    pendingTasks.add(task);
                }
            }
        }

        final void onTaskError(Task task) {
            WhisperLog.logError(tagPrefix, "Error executing task :" + task.taskId + ". Error Code :0", null);
        }
    }

}
