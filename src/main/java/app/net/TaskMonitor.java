/*
 * Copies the keys of a task-to-future map into a working list, then makes repeated passes over the
 * whole map until that list is empty. Each pass cancels futures still running and drops tasks
 * whose future is absent or done or whose task is finished. It sleeps one second after each task
 * and logs the list size before each pass and at the end.
 */
package app.net;

import android.os.Build;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.concurrent.Future;

import app.support.PlayCloudUtil;
import app.task.BaseTask;
import app.task.HttpRequestTask;
import response.ResMapping;

public final class TaskMonitor implements Runnable {
    public HashMap<HttpRequestTask, Future<ResMapping>> taskAMap = new HashMap<>();
    public static TaskMonitor instance;

    public TaskMonitor(HashMap<HttpRequestTask, Future<ResMapping>> taskMap) {
        super();
        taskAMap = taskMap;
    }

    // Cancels running futures and waits until every task is done or cancelled
    @Override
    public final void run() {
        ArrayList<HttpRequestTask> listTask = new ArrayList<>();
        // Map.forEach exists only from API 24, so older devices copy the keys with a plain loop;
        // both fill the same list.
        if (Build.VERSION.SDK_INT >= 24) {
            taskAMap.forEach(new TaskCollector(listTask));
        } else {
            for (HttpRequestTask task : taskAMap.keySet()) {
                listTask.add(task);
            }
        }
        do {
            PlayCloudUtil.logMessage(PlayCloudUtil.startLogMessage("Future Task Size : ").append(listTask.size()).toString());
            // The map never shrinks, so every pass revisits all tasks; removing one already gone
            // from the list does nothing.
            for (BaseTask task : taskAMap.keySet()) {
                Future<ResMapping> future = taskAMap.get(task);
                if (future != null) {
                    // A cancelled future reports isDone as true, so a task cancelled on one pass
                    // is dropped on the next.
                    if (!future.isCancelled() && !future.isDone()) {
                        future.cancel(true);
                    } else if (future.isDone() || task.finished) {
                        listTask.remove(task);
                    }
                } else {
                    listTask.remove(task);
                }

                try {
                    // The sleep is per task, so a pass over n tasks takes about n seconds.
                    Thread.sleep(1000L);
                } catch (InterruptedException iex) {
                    iex.printStackTrace();
                }
            }
        } while (listTask.size() > 0);
        PlayCloudUtil.logMessage(PlayCloudUtil.startLogMessage("Future Task Size : ").append(listTask.size()).toString());
    }
}
