/*
 * Request fields for creating a map with key and value types, either graph-bound or session-wide.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.PropertyType;

public class CreateMapRequest {
  public String graphName;
  public String mapName;
  public PropertyType keyType;
  public PropertyType valType;
  public Boolean isSessionMap;
}
