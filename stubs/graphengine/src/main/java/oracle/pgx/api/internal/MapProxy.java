/*
 * Stand-in: the graph engine's handle on one map.
 */
package oracle.pgx.api.internal;

import java.util.Map;

import oracle.pgx.common.GmParseException;

public interface MapProxy {
  Object getParsedKey(String key) throws GmParseException;

  boolean containsKey(Object key);

  Object get(Object key);

  /**
   * @return the entries of the map, in the engine's order
   */
  Map<Object, Object> getEntries();
}
