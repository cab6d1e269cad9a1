package core

/**
 * Values kept for the current run of the app only.
 */
object AppSession {
    /** Set once the main screen has started; differs on every run. */
    var referrerMarker: String = ""
}
