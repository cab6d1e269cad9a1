package subtitle;

import android.util.Log;

import java.net.URL;

import executor.MainTaskExecutor;
import executor.TaskRunner;
import model.SubtitleResult;

/**
 * Opens the URL, parses the stream and delivers the result or the error to the listener on the
 * main thread.
 */
public final class RemoteParseTask implements Runnable {
    public final String path;
    public final SubtitleParser.ParseListener listener;

    @Override
    public final void run() {
        try {
            String str = this.path;
            Log.d("g", "parseRemote: remoteSubtitlePath = " + str);
            URL url = new URL(str);
            // The URL path supplies the extension that picks the parser; a path with no dot makes
            // parse throw, which arrives at onError.
            SubtitleResult parse = SubtitleParser.parse(url.openStream(), url.getPath(), str);
            if (this.listener != null) {
                MainTaskExecutor executor = (MainTaskExecutor) MainTaskExecutor.getInstance();
                Runnable deliverResult = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) RemoteParseTask.this.listener).onSuccess(parse);
                    }
                };
                TaskRunner runner = executor.delegate;
                // Runs inline when already on the main thread, otherwise it is posted.
                if (runner.isMainThread()) {
                    deliverResult.run();
                } else {
                    runner.postToMainThread(deliverResult);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (this.listener != null) {
                MainTaskExecutor executor2 = (MainTaskExecutor) MainTaskExecutor.getInstance();
                Runnable deliverError = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) RemoteParseTask.this.listener).onError(e);
                    }
                };
                TaskRunner runner = executor2.delegate;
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
