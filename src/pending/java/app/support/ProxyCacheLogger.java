package app.support;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.gms.internal.cast.zzpx;
import extractor.DiscardingTrackSink;
import extractor.OutputSink;
import extractor.SeekIndex;
import extractor.TrackSink;

/**
 * Shared singleton. As an OutputSink it accepts tracks and a seek index but keeps nothing.
 */
public final class ProxyCacheLogger implements zzpx, OutputSink {
    public static final ProxyCacheLogger INSTANCE = new ProxyCacheLogger();

	public static final void logInfo(String message) {
		// Null or empty messages are dropped silently.
		if (message != null && !TextUtils.isEmpty(message)) {
			Log.i("HttpProxyCacheDebuger", message);
		}
	}

	public static final void logWarning(String from, String message) {
		if (message != null && !TextUtils.isEmpty(message)) {
			Log.w(from, message);
		}
	}

	public static final void logError(String message, Exception exception) {
		// An empty message is skipped, but the exception must be non-null. Its stack trace is
		// always printed.
		if (!TextUtils.isEmpty(message)) {
			Log.e("HttpProxyCacheDebuger", message);
		}
		exception.printStackTrace();
	}

	public static void logWarningDefault(String str) {
        logWarning("HttpProxyCacheDebuger", str);
	}

    @Override
	public void endTracks() {
	}

    @Override
	public TrackSink track(int i, int i2) {
		// A fresh discarding sink is returned on every call. Both ids are ignored.
		return new DiscardingTrackSink();
	}

    @Override
	public void setSeekIndex(SeekIndex seekIndex) {
	}
}
