/*
 * BiConsumer for Map.forEach that adds each key, cast to HttpRequestTask, to the given list;
 * values are ignored.
 */
package app.net;

import java.util.List;
import java.util.function.BiConsumer;

import app.task.HttpRequestTask;

public final class TaskCollector implements BiConsumer {
    public final List collector;

    public TaskCollector(List collector) {
        super();
        this.collector = collector;
    }

    @Override
    public final void accept(Object key, Object value) {
        collector.add((HttpRequestTask) key);
    }
}
