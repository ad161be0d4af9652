/*
 * Request to set one execution environment field of a pool type to a value.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.api.PoolType;
import oracle.pgx.api.executionenvironment.ExecutionEnvironmentField;

public class ExecutionEnvironmentUpdateRequest {
  public PoolType poolType;
  public ExecutionEnvironmentField field;
  public Object value;
}
