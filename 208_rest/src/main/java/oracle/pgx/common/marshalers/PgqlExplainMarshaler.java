package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.api.Operation;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes the plan of a PGQL query.
 */
public class PgqlExplainMarshaler implements Marshaler<Operation> {
  @Override
  public String marshal(Operation plan) throws IOException {
    return JsonUtil.toJson(plan);
  }
}
