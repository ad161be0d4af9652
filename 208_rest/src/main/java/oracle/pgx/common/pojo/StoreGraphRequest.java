/*
 * Carries a graph configuration and an overwrite flag that is false unless set.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphConfig;

public class StoreGraphRequest {
  public GraphConfig graphConfig;
  public boolean overwrite;
}
