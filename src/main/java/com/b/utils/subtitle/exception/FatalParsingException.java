package com.b.utils.subtitle.exception;

/**
 * 致命异常
 */
public class FatalParsingException extends Exception {

    /**
     * A fixed id keeps serialized instances readable after the class changes.
     */
    private static final long serialVersionUID = 6798827566637277804L;

    /**
     * The error message.
     */
    public String message;

    /**
     * Instantiates a new fatal parsing exception.
     *
     * @param message the message
     */
    public FatalParsingException(String message) {
        super(message);
        // Kept in a public field because getLocalizedMessage reads it.
        this.message = message;
    }

    /* (non-Javadoc)
     * @see java.lang.Throwable#getLocalizedMessage()
     */
    @Override
    public String getLocalizedMessage() {
        // Reassigning the public field changes this result, while getMessage() keeps the
        // constructor value.
        return message;
    }
}
