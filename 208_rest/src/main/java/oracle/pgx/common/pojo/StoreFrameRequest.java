/*
 * Carries a table configuration and an overwrite flag that is false unless set.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphTableConfig;

public class StoreFrameRequest {
  public GraphTableConfig config;
  public boolean overwrite;
}
