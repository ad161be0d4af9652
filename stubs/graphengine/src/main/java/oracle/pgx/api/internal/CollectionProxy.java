/*
 * Stand-in: the graph engine's handle on the elements of one collection.
 */
package oracle.pgx.api.internal;

import java.util.List;

public interface CollectionProxy {
  List<Object> getElements();
}
