package app.service;

/**
 * Builds services for the entries the config parser reads; the parser only requires one to be given.
 */
public interface ServiceFactory {
}
