/*
 * Request fields: the graph name and the bind values for a prepared statement.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.BindValue;

public class ExecutePreparedStatementRequest {
  public String graphName;
  public BindValue[] bindValues;
}
