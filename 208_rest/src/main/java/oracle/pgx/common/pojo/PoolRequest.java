/*
 * Carries a pool type and a parallelism count that stays zero unless set.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.api.PoolType;

public class PoolRequest {
  public PoolType poolType;
  public int parallelism;
}
