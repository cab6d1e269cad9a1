package com.king.video.android;

/**
 * The play-address operations are built as the site operations are (client, request, address,
 * execue) and start at the same default host, which GetVideoSource reads its embed's sources from.
 */
public abstract class BaseOperation extends com.king.video.core.BaseOperation {
}
