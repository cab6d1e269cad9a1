/*
 * Routes log calls through a replaceable LogSink. The static block installs a default sink that
 * writes to a java.util.logging Logger, mapping info2, warn, debug and error to info, warning,
 * fine and severe, and adding the stack trace when a throwable is given. The static helpers skip
 * the call while logger is null, so a null sink silences logging. recordMetric stores nothing; for
 * a non-empty name without the excluded marker it only flushes the sink.
 */
package connection;

import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.logging.Logger;

public final class WhisperLog {

    public interface LogSink {

        public enum MetricType {
            COUNTER,
            START_TIMER,
            STOP_TIMER,
            REMOVE_TIMER,
            ADD_TIMER,
            RECORD
        }

        public interface MetricsHandle {
        }

        void close();

        void flush();

        void debug(String tag, String msg, Throwable throwable);

        void error(String tag, String msg, Throwable throwable);

        void info2(String tag, String msg, Throwable throwable);

        void warn(String tag, String msg, Throwable throwable);
    }

    /**
     * volatile, so a sink installed on one thread is seen by the others.
     */
    public static volatile LogSink logger;

    /**
     * Closes the current sink if there is one, leaves it installed, and always returns null.
     */
    public static LogSink.MetricsHandle getLogSink() {
        if (logger != null) {
            logger.close();
        }
        return null;
    }

    static {
        logger = new LogSink() {
            // With a throwable the text is the tag, " - ", the message, a newline and the full
            // stack trace; without one it is just "tag - message".
            private String format(String TAG, String msg, Throwable th) {
                if (th != null) {
                    StringWriter stringWriter = new StringWriter();
                    PrintWriter printWriter = new PrintWriter(stringWriter);
                    stringWriter.write(TAG);
                    stringWriter.write(" - ");
                    stringWriter.write(msg);
                    stringWriter.write("\n");
                    th.printStackTrace(printWriter);
                    printWriter.flush();
                    return stringWriter.toString();
                }
                return TAG + " - " + msg;
            }

            public void close() {
            }

            public void flush() {
            }

            public void info2(String TAG, String msg, Throwable th) {
                Logger.getLogger("WhisperLink").info(format(TAG, msg, th));
            }

            public void warn(String TAG, String msg, Throwable th) {
                Logger.getLogger("WhisperLink").warning(format(TAG, msg, th));
            }

            public void debug(String TAG, String msg, Throwable th) {
                Logger.getLogger("WhisperLink").fine(format(TAG, msg, th));
            }

            public void error(String TAG, String msg, Throwable th) {
                Logger.getLogger("WhisperLink").severe(format(TAG, msg, th));
            }
        };
    }

    public static void logFine(String TAG, String msg, Throwable th) {
        if (logger != null) {
            logger.debug(TAG, msg, th);
        }
    }

    public static void logError(String TAG, String msg, Throwable th) {
        if (logger != null) {
            logger.error(TAG, msg, th);
        }
    }

    public static void logInfo(String TAG, String msg, Throwable th) {
        if (logger != null) {
            logger.info2(TAG, msg, th);
        }
    }

    public static void recordMetric(LogSink.MetricsHandle handle, String metricName, LogSink.MetricType type, double value) {
        // A null or empty name, or one containing the excluded marker, skips the flush.
        if (!(metricName == null || metricName.length() == 0 || metricName.contains("amzn.reg"))) {
            if (logger != null) {
                logger.flush();
            }
        }
    }

    public static void logWarning(String TAG, String msg, Throwable th) {
        if (logger != null) {
            logger.warn(TAG, msg, th);
        }
    }

}
