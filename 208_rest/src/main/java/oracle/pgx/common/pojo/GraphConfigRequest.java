/*
 * Carries one graph configuration in a single public field, nothing more.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphConfig;

public class GraphConfigRequest {
  public GraphConfig graphConfig;
}
