/*
 * Request fields: the entity type, and the typed value to fill with.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;

public class FillPropertyRequest {
  public EntityType entityType;
  public PropertyTypedObject value;
}
