package app.logging;

/**
 * Defines the level of logging
 */
public enum LogLevel {
    /**
     * Declared from most to least verbose; LevelNone comes last.
     */
    LevelDebug,
    LevelInfo,
    LevelWarning,
    LevelError,
    LevelNone,
}
