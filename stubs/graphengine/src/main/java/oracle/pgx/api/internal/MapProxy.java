/*
 * Stand-in: the graph engine's handle on one map.
 */
package oracle.pgx.api.internal;

import java.util.Map;

public interface MapProxy {
  Object getParsedKey(String key);

  boolean containsKey(Object key);

  Object get(Object key);

  /**
   * @return the entries of the map, in the engine's order
   */
  Map<Object, Object> getEntries();
}
