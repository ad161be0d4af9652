package oracle.pgx.common.util;

import java.util.Collection;
import java.util.List;

import oracle.pgx.api.internal.PgqlResultSetProxy;

/**
 * Hands out the rows of a PGQL result set page by page.
 */
public class PaginatedPgqlResultSetProxy {
  public final PgqlResultSetProxy resultSetProxy;

  public PaginatedPgqlResultSetProxy(PgqlResultSetProxy resultSetProxy) {
    this.resultSetProxy = resultSetProxy;
  }

  public Collection<List<Object>> getNextElements(int start, int size) {
    return PaginatedCollectionProxy.page(resultSetProxy.getResults(), start, size);
  }
}
