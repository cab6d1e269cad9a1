/*
 * A ProxyCacheException subtype that only forwards its message and cause to the parent
 * constructor, so callers can catch it on its own.
 */
package com.b.utils.play.cache.videocache;

/**
 * 中断异常
 */
public class InterruptedProxyCacheException extends ProxyCacheException {

    public InterruptedProxyCacheException(String message, Throwable cause) {
        super(message, cause);
    }
}
