package com.king.net.FactoryManager;

import com.king.net.RequestProxy;

/**
 * Process-wide default proxy: KRequest uses it for every request that has no proxy of its own.
 * Null means direct connections.
 */
public final class ProxyFactoryManager {
    public static volatile RequestProxy proxy = null;

    private ProxyFactoryManager() {}
}
