/*
 * Request fields for a new property: its name, type, entity type, dimension and hardName flag.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.PropertyType;

public class CreatePropertyRequest {
  public String name;
  public PropertyType type;
  public EntityType entityType;
  public int dimension;
  public boolean hardName;
}
