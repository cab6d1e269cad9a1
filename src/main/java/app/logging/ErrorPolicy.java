package app.logging;

/**
 * Defines the behaviour of the log writing in case of Exceptions
 */
public enum ErrorPolicy {
    /**
     * Only two policies exist for exceptions thrown while writing a log.
     */
    OnErrorDiscard,
    OnErrorRecover
}
