/*
 * Holds a final charset field that is always null.
 */
package cache;

import java.nio.charset.Charset;

public final class CharsetHolder {
    public final Charset charset = null;
}
