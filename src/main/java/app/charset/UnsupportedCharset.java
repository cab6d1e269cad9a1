/*
 * Flag charset standing for a name that was found but cannot be used; it can neither encode nor
 * decode.
 */
package app.charset;

import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.util.HashMap;
import java.util.Locale;

/**
 * This Charset is to be used not as valid Charset but as a flag.
 */
public final class UnsupportedCharset extends Charset {

	/**
	 * Holds one flag instance per requested name, so repeated calls with the same name return the
	 * identical object.
	 */
	public static HashMap cache = new HashMap();

	public static Charset forName(String charsetName) {
		Charset charset = (Charset)cache.get(charsetName);
		if (charset == null) {
			charset = new UnsupportedCharset();
			cache.put(charsetName, charset);
		}
		return charset;
	}

	public UnsupportedCharset() {
		// Every instance has the canonical name "unsupported", so name-based Charset equality
		// treats all of them as equal; only object identity tells names apart.
		super("unsupported", null);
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
		return false;
	}

	@Override
	public final String displayName() {
		// Both display names are null rather than the requested name.
		return null;
	}

	@Override
	public final String displayName(Locale locale) {
		return null;
	}
}
