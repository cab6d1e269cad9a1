package com.king.net.enums;

/**
 * Encoding of the request body KRequest sends: NON sends it as is, GZIP compresses it.
 */
public enum ContentEncode {
    NON,
    GZIP
}
