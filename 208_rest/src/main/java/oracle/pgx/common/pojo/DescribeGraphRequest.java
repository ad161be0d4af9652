/*
 * Request body holding the location of the graph to describe.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.loaders.location.GraphLocation;

public class DescribeGraphRequest {
  public GraphLocation graphLocation;
}
