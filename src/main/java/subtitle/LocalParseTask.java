/*
 * Parses a subtitle file from local storage on whatever thread runs it, then hands the result or
 * the exception to the listener on the main thread. The listener is cast to ParseCallback only
 * when the delivery runs, so a listener of any other type fails there rather than at construction.
 */
package subtitle;

import android.util.Log;

import java.io.File;
import java.io.FileInputStream;

import androidx.arch.core.executor.ArchTaskExecutor;
import androidx.arch.core.executor.TaskExecutor;
import model.SubtitleResult;

public final class LocalParseTask implements Runnable {
    public final String path;
    public final SubtitleParser.ParseListener listener;

    @Override
    public final void run() {
        try {
            Log.d("g", "parseLocal: localSubtitlePath = " + this.path);
            File file = new File(this.path);
            // The file path serves both for the extension that picks the format and, being no
            // http(s) address, for encoding detection.
            SubtitleResult parse = SubtitleParser.parse(new FileInputStream(file), file.getPath(), this.path);
            if (this.listener != null) {
                ArchTaskExecutor executor = ArchTaskExecutor.getInstance();
                Runnable deliverResult = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) LocalParseTask.this.listener).onSuccess(parse);
                    }
                };
                TaskExecutor runner = executor;
                // Runs inline when already on the main thread so delivery is not delayed by a
                // post; otherwise it is queued.
                if (runner.isMainThread()) {
                    deliverResult.run();
                } else {
                    runner.postToMainThread(deliverResult);
                }
            }
        } catch (Exception e) {
            // A missing file or a parse error lands here and is passed on to onError.
            e.printStackTrace();
            if (this.listener != null) {
                ArchTaskExecutor executor2 = ArchTaskExecutor.getInstance();
                Runnable deliverError = new Runnable() {
                    @Override
                    public final void run() {
                        ((ParseCallback) LocalParseTask.this.listener).onError(e);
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

    public LocalParseTask(String str, SubtitleParser.ParseListener parseListener) {
        this.path = str;
        this.listener = parseListener;
    }
}
