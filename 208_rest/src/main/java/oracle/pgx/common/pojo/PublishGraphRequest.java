/*
 * Carries the vertex and edge property names as two lists.
 */
package oracle.pgx.common.pojo;

import java.util.List;

public class PublishGraphRequest {
  public List<String> vertexPropNames;
  public List<String> edgePropNames;
}
