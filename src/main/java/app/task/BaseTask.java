package app.task;

import java.util.concurrent.Callable;

/**
 * A task run on the factory's pool; finished turns true once it has delivered its result, so
 * TaskMonitor can stop waiting for it.
 */
public abstract class BaseTask<R> implements Callable<R> {
    public volatile boolean finished = false;
}
