/*
 * Stand-in: the graph engine's handle on the values of one property.
 */
package oracle.pgx.api.internal;

import java.util.List;

import oracle.pgx.common.Entry;
import oracle.pgx.common.types.IdType;

public interface PropertyProxy<T> {
  IdType getKeyType();

  T getValueFor(Object key);

  /**
   * @return the key and value of each vertex or edge, in the engine's order
   */
  List<Entry<Object, T>> getEntries();
}
