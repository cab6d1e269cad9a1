/*
 * Stand-in for Connect SDK's ServiceCommandError (com.connectsdk.service.command): the error a
 * failed command or discovery reports, with a numeric code (0 when built from a message alone)
 * and the message as its localized message.
 */
package com.connectsdk.service.command;

public class ServiceCommandError extends Error {
    private final int code;

    public ServiceCommandError(String message) {
        this(0, message);
    }

    public ServiceCommandError(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
