/*
 * Checked exception whose two constructors both append a fixed version suffix to the message
 * before passing it to Exception.
 */
package com.b.utils.play.cache.videocache;

/**
 * 缓存异常
 */
public class ProxyCacheException extends Exception {

	public ProxyCacheException(String message) {
		super(message + ". Version: 8.1.2");
	}

	public ProxyCacheException(String message, Throwable cause) {
		super(message + ". Version: 8.1.2", cause);
	}

}
