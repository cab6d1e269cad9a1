package app.core;

/**
 * A part of the platform that ComponentRegistry holds and hands out by its interface.
 */
public interface Component {
}
