package errors;

/**
 * A relay request failed: HTTP status other than 200, or a body with no usable result.
 */
public class RequestFailedException extends Exception {
    public RequestFailedException(String message) {
        super(message);
    }
}
