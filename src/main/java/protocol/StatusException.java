/*
 * Passes a caller-supplied status code straight through as the exception code.
 */
package protocol;

public class StatusException extends ProtocolException2 {

    public StatusException(int statusCode, String description) {
        super(statusCode, description);
    }
}
