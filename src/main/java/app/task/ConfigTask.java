package app.task;

import com.k.p.frame.callback.Callback;
import com.k.p.frame.pojo.VContext;
import com.k.p.pojo.VideoInfo;

import app.net.SourceConfig;
import app.support.AppUtils;
import config.ConfigManager;
import exceptions.ResponseCodeException;
import exceptions.TaskInterruptedException;

/**
 * A task for one source: its context, its source config, the user key taken when it is made and
 * the callback its outcome goes to. R is the task's result, I the request it builds on the way.
 */
public abstract class ConfigTask<R, I> extends BaseTask<R> {
    /** The user key sent as the "uk" header: the token known when the task was made, or null. */
    public static final class UserKey {
        public final Object value;

        UserKey(Object value) {
            this.value = value;
        }
    }

    public final VContext context;
    public SourceConfig taskConfig;
    public Callback callback;
    public final UserKey userKey = new UserKey(ConfigManager.getInstance().token);

    public ConfigTask(VContext context, SourceConfig taskConfig) {
        this.context = context;
        this.taskConfig = taskConfig;
    }

    /** Throws once the task's thread is interrupted, e.g. when its future is cancelled. */
    public final void checkInterrupted() throws TaskInterruptedException {
        if (Thread.currentThread().isInterrupted()) {
            throw new TaskInterruptedException("task interrupted : " + taskConfig);
        }
    }

    /**
     * 1 delivers the video; 2 reports a task or network failure (NET_WORK_EXCEPTION); 3 any other
     * failure, with the server's own code when it sent one (CLIENT_REMOTE_CALLBACK_ERROR
     * otherwise). Nothing happens without a callback.
     */
    public final void notifyResult(int result, Throwable error, VideoInfo videoInfo) {
        if (callback == null) {
            return;
        }
        String message = error == null ? null : error.getMessage();
        if (result == 1) {
            callback.onSuccess(videoInfo);
        } else if (result == 2) {
            callback.onError(AppUtils.toResCodeInfo(4), message);
        } else if (error instanceof ResponseCodeException && ((ResponseCodeException) error).code != null) {
            callback.onError(((ResponseCodeException) error).code, message);
        } else {
            callback.onError(AppUtils.toResCodeInfo(3), message);
        }
    }
}
