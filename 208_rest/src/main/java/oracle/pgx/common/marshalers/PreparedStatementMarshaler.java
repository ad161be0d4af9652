/*
 * Writes a prepared statement as a PreparedStatementResponse holding only its id. Unlike the proxy
 * marshalers, it stores nothing and reuses the statement's own id rather than making a new one.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.api.internal.PreparedStatementProxy;
import oracle.pgx.common.pojo.PreparedStatementResponse;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes the id of a prepared statement.
 */
public class PreparedStatementMarshaler implements Marshaler<PreparedStatementProxy> {
  @Override
  public String marshal(PreparedStatementProxy statement) throws IOException {
    PreparedStatementResponse response = new PreparedStatementResponse();
    response.setId(statement.getId());
    return JsonUtil.toJson(response);
  }
}
