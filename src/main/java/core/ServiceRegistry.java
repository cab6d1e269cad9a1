package core;

import java.util.List;

/**
 * The extensions a platform host offers, looked up by interface.
 */
public interface ServiceRegistry {
  <T> List<T> getAll(Class<T> type);
}
