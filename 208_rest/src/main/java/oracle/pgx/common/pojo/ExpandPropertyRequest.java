/*
 * Request fields for expanding a property: its entity type and a name prefix.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;

public class ExpandPropertyRequest {
  public EntityType entityType;
  public String namePrefix;
}
