/*
 * Request fields that locate a property by graph, name and entity type, for a proxy.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;

public class CreatePropertyProxyRequest {
  public String graphName;
  public String propName;
  public EntityType entityType;
  public boolean labelFlag;
}
