/*
 * Carries an entity type, vertex or edge, and a new name.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;

public class MovePropertyRequest {
  public EntityType entityType;
  public String newName;
}
