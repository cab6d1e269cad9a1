/*
 * Base protocol exception that carries a numeric code alongside its message and optional cause;
 * each subclass fixes or passes its code.
 */
package protocol;

public class ProtocolException2 extends Exception {
    public final int code;

    public ProtocolException2(int code, String description) {
        super(description);
        this.code = code;
    }

    public ProtocolException2(int code, String description, Throwable cause) {
        super(description, cause);
        this.code = code;
    }

}
