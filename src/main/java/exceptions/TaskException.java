package exceptions;

/**
 * Base of the failures of a play-source task itself (as opposed to the server's answer).
 */
public class TaskException extends Exception {
    public TaskException(String message) {
        super(message);
    }
}
