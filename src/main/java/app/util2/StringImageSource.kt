/*
 * Wraps a text string as a subtype of AppPrefs.Source.
 */
package app.util2

class StringImageSource(val text: String) : AppPrefs.Source()
