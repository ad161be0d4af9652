/*
 * Carries a remove flag (a Boolean, so it may be null), a property type and the values as one
 * string.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.PropertyType;

public class ModifyCollectionRequest {
  public Boolean remove;
  public PropertyType valueType;
  public String values;
}
