package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Map;

import oracle.pgx.api.internal.PgqlResultProxy;
import oracle.pgx.api.internal.PgqlResultSetProxy;
import oracle.pgx.common.util.JsonUtil;
import oracle.pgx.common.util.PaginatedPgqlResultSetProxy;

/**
 * Registers a PGQL result set in the session's map under its own id and writes what it holds.
 */
public class PgqlResultSetMarshaler implements Marshaler<PgqlResultSetProxy> {
  private final Map<String, PaginatedPgqlResultSetProxy> resultSets;

  public PgqlResultSetMarshaler(Map<String, PaginatedPgqlResultSetProxy> resultSets) {
    this.resultSets = resultSets;
  }

  @Override
  public String marshal(PgqlResultSetProxy proxy) throws IOException {
    resultSets.put(proxy.getId(), new PaginatedPgqlResultSetProxy(proxy));
    return JsonUtil.toJson(new PgqlResultProxy(true, proxy.getGraphName(), proxy.getId(),
        proxy.getNumResults(), null));
  }
}
