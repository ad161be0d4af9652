/*
 * Request fields naming the properties to combine and the name of the result.
 */
package oracle.pgx.common.pojo;

import java.util.List;

import oracle.pgx.common.types.EntityType;

public class CombinePropertyRequest {
  public EntityType entityType;
  public String name;
  public List<String> propertyNames;
}
