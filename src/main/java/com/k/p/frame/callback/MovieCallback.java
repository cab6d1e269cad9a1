/*
 * The callback type that getPlaySource accepts; it adds no methods to Callback.
 */
package com.k.p.frame.callback;

public interface MovieCallback extends Callback {
}
