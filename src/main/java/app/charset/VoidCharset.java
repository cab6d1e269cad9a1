package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;

/**
 * Not to be used as a valid Charset but as a flag indicating no charset could be found. Do not use it for encoding/decoding contents.
 */
public final class VoidCharset extends java.nio.charset.Charset {

	public static VoidCharset instance;

	/**
	 * Lazily creates one shared instance, so callers can test for the flag with ==.
	 */
	public static Charset getInstance() {
		if (instance == null) {
			instance = new VoidCharset();
		}
		return instance;
	}

	public VoidCharset() {
		// Null aliases leave "void" as its only name.
		super("void", null);
	}

	@Override
	public final CharsetEncoder newEncoder() {
		throw new UnsupportedOperationException("This is no real Charset but a flag you should test for!");
	}

	@Override
	public final CharsetDecoder newDecoder() {
		throw new UnsupportedOperationException("This is no real Charset but a flag you should test for!");
	}

	@Override
	public final boolean contains(Charset arg0) {
		// Never claims to contain any charset, itself included.
		return false;
	}
}
