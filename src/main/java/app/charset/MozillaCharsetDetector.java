package app.charset;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.Charset;
import java.nio.charset.UnsupportedCharsetException;

import org.mozilla.intl.chardet.nsDetector;
import org.mozilla.intl.chardet.nsICharsetDetectionObserver;

public final class MozillaCharsetDetector extends AbstractCharsetDetector implements nsICharsetDetectionObserver {

	/**
	 * Static, so every constructor call replaces the detector that all instances share.
	 */
	public static nsDetector detector;

	private final nsDetector ownDetector;

	public static MozillaCharsetDetector instance;

	public byte buf[] = new byte[4096];

	public Charset detectedCharset = null;

	/**
	 * Length of the probable list before any data; guessCharset reads an equal length as nothing
	 * ruled out.
	 */
	public int probableCount = 0;

	public MozillaCharsetDetector() {
		super();

		ownDetector = new nsDetector(0);
		detector = ownDetector;

		// Set an observer...
		// The Notify() will be called when a matched charset is found.
		ownDetector.Init(this);

		// Custom code to check the probable charsets list length for further use.
		probableCount = ownDetector.getProbableCharsets().length;
	}

	public final Charset guessCharset() {
		Charset result = null;
		String[] charsets;

		charsets = ownDetector.getProbableCharsets();

		if (charsets.length == probableCount) {
			/*
			 * Every charset still possible: Mozilla has detected nothing, thus we assume ASCII style.
			 */
			result = Charset.forName("US-ASCII");
		} else if (charsets[0].equalsIgnoreCase("nomatch")) {
			result = VoidCharset.getInstance();
		} else {
			// Both branches give a non-null result, so only charsets[0] is ever used.
			for (int i = 0; result == null && i < charsets.length; i++) {
				try {
					result = Charset.forName(charsets[i]);
				} catch (UnsupportedCharsetException uce) {
					result = UnsupportedCharset.forName(charsets[i]);
				}
			}
		}

		return result;
	}

	@Override
	public final synchronized Charset detect(InputStream inputStream) throws IOException {
		boolean done = false;
		int len = 0, pos = 0;

		// Block-wise reading, feeding the Mozilla detector
		ownDetector.Reset();
		// Cleared along with the reset so a previous stream's Notify result cannot carry into this
		// one.
		detectedCharset = null;

		do {
			// Caps the read length so pos cannot pass Integer.MAX_VALUE.
			len = inputStream.read(buf, 0, Math.min(buf.length, Integer.MAX_VALUE - pos));
			if (len > 0) {
				pos += len;
			}

			if (!done) {
				done = ownDetector.DoIt(buf, len, false);
			}
		} while (len > 0 && !done);
		// DataEnd may still fire Notify, so detectedCharset is read only after it.
		ownDetector.DataEnd();

		return detectedCharset != null ? detectedCharset : guessCharset();
	}

	/*
	 * Observer callback invoked when a charset is found
	 */
	@Override
	public final void Notify(String charset) {
		detectedCharset = Charset.forName(charset);
	}
}
