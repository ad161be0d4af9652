/*
 * Request body naming a graph and the config to create it from.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.config.GraphConfig;

public class CreateGraphRequest {
  public String graphName;
  public GraphConfig graphConfig;
}
