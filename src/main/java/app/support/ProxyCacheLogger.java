package app.support;

import android.text.TextUtils;
import android.util.Log;

import com.google.android.exoplayer2.extractor.DummyTrackOutput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;

/**
 * Shared singleton. As an ExoPlayer ExtractorOutput it accepts tracks and a seek map but keeps
 * nothing. (The decompiled class also named a Cast-internal marker type, zzpx, which the served
 * Cast library has as an exception class, not an interface, so it is not implemented here.)
 */
public final class ProxyCacheLogger implements ExtractorOutput {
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
	public TrackOutput track(int i, int i2) {
		// A fresh discarding sink is returned on every call. Both ids are ignored.
		return new DummyTrackOutput();
	}

    @Override
	public void seekMap(SeekMap seekIndex) {
	}
}
