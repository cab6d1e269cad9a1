package errors;

/**
 * The token request got an answer the client cannot use: an HTTP status other than 200 or a body
 * without a result code.
 */
public class RequestException extends Exception {
    public RequestException(String message) {
        super(message);
    }
}
