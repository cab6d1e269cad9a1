/*
 * Stops a data source on the main thread. It clears running, removes the registrar callback and
 * stops the server, keeping the server object so a later SetUpTask can restart it.
 */
package app.devicesource;

import connection.WhisperLinkUtil;
import connection.WhisperLog;

import org.apache.thrift.TException;

public final class TearDownTask implements Runnable {
    public final DefaultDeviceDataSource dataSource;

    public TearDownTask(DefaultDeviceDataSource s) {
        dataSource = s;
    }

    @Override
    public final void run() {
        WhisperLog.logFine("DefaultDeviceDataSource", "tearDown", null);
        // Cleared first, so requestFill calls from now on set pendingFill instead of posting
        // fills.
        dataSource.running = false;
        DefaultDeviceDataSource source = dataSource;
        if (source.server != null) {
            WhisperLog.logFine("DefaultDeviceDataSource",
                    "tearDown - regular tearDown", null);
            try {
                // A failure to remove the callback is logged, and the server is still stopped.
                WhisperLinkUtil.removeCallback(source.serviceCallback.mCallback);
            } catch (TException e) {
                WhisperLog.logError("DefaultDeviceDataSource",
                        "exception in tearDown", e);
            }
            WhisperLog.logFine("DefaultDeviceDataSource",
                    "tearDown - stopping callback:" + source.server, null);
            source.server.stop();
        }
        // Cleared, so the next SetUpTask fills only if requestFill runs after this point.
        dataSource.pendingFill = false;
    }
}
