/*
 * Downloads and parses a subtitle from an http(s) address on whatever thread runs it, then
 * delivers the result or the exception to the listener on the main thread. The listener is cast to
 * ParseCallback inside each delivery, so only that listener type can receive the outcome.
 */
package subtitle;

import android.util.Log;

import java.net.URL;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import model.SubtitleResult;

public final class RemoteParseTask implements Runnable {
    public final String path;
    public final SubtitleParser.ParseListener listener;

    @Override
    public final void run() {
        try {
            String str = this.path;
            Log.d("g", "parseRemote: remoteSubtitlePath = " + str);
            URL url = new URL(str);
            // url.getPath() drops any query, so an address whose path ends in /subs/a.vtt followed
            // by a query still picks the WebVTT parser, while the full address is used for
            // encoding detection.
            SubtitleResult parse = SubtitleParser.parse(url.openStream(), url.getPath(), str);
            if (this.listener != null) {
                ArchTaskExecutor executor = ArchTaskExecutor.getInstance();
                Runnable deliverResult = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) RemoteParseTask.this.listener).onSuccess(parse);
                    }
                };
                TaskExecutor runner = executor;
                // Inline when already on the main thread, otherwise posted to it.
                if (runner.isMainThread()) {
                    deliverResult.run();
                } else {
                    runner.postToMainThread(deliverResult);
                }
            }
        } catch (Exception e) {
            // Malformed addresses, network errors and parse errors all end here and are passed on
            // to onError.
            e.printStackTrace();
            if (this.listener != null) {
                ArchTaskExecutor executor2 = ArchTaskExecutor.getInstance();
                Runnable deliverError = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) RemoteParseTask.this.listener).onError(e);
                    }
                };
                TaskExecutor runner = executor2;
                if (runner.isMainThread()) {
                    deliverError.run();
                } else {
                    runner.postToMainThread(deliverError);
                }
            }
        }
    }

    public RemoteParseTask(String str, SubtitleParser.ParseListener parseListener) {
        this.path = str;
        this.listener = parseListener;
    }
}
