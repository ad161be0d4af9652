/*
 * Stand-in: the graph engine's handle on the result set of one PGQL query.
 */
package oracle.pgx.api.internal;

import java.util.List;

import oracle.pgx.api.PgqlResultElement;

public interface PgqlResultSetProxy {
  String getId();

  String getGraphName();

  long getNumResults();

  /**
   * @return the description of each column
   */
  List<PgqlResultElement> getResultElements();

  /**
   * @return the rows, each a list of column values
   */
  List<List<Object>> getResults();
}
