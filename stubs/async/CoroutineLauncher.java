/*
 * Stand-in for AndroidVideoCache's EmptyHeadersInjector (com.danikula.videocache.headers; no
 * registry serves the library): requests get no extra headers, so only the constructor the app
 * calls is kept.
 */
package async;

public final class CoroutineLauncher {
}
