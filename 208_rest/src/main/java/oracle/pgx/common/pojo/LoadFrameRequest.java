/*
 * Carries one table configuration in a single public field, nothing more.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphTableConfig;

public class LoadFrameRequest {
  public GraphTableConfig config;
}
