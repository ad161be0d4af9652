/*
 * Request fields for building a new graph from an old graph and a named change set. It also
 * carries the config, the vertex id type, and the vertex and edge property types.
 */
package oracle.pgx.common.pojo;

import java.util.Map;

import oracle.pgx.common.types.IdType;
import oracle.pgx.common.types.PropertyType;
import oracle.pgx.config.GraphConfig;

public class BuildGraphRequest {
  public String oldGraphName;
  public String newGraphName;
  public String changeSetName;
  public GraphConfig config;
  public IdType vertexIdType;
  public Map<String, PropertyType> vertexPropTypes;
  public Map<String, PropertyType> edgePropTypes;
}
