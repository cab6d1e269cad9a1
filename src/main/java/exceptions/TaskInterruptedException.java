package exceptions;

/**
 * The task's thread was interrupted, for example when stop() cancels its future.
 */
public class TaskInterruptedException extends TaskException {
    public TaskInterruptedException(String message) {
        super(message);
    }
}
