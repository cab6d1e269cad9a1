package app.util2

/**
 * Written from its users: holds the base of the image sources (StringImageSource, UriImageSource),
 * which call only its constructor.
 */
object AppPrefs {
    abstract class Source
}
