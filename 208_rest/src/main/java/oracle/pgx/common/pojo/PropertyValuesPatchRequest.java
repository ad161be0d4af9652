/*
 * Carries an entity type, a list of property values to apply and a typed default value.
 */
package oracle.pgx.common.pojo;

import java.util.List;

import oracle.pgx.api.internal.PropertyValue;
import oracle.pgx.common.types.EntityType;

public class PropertyValuesPatchRequest {
  public EntityType entityType;
  public List<PropertyValue> items;
  public PropertyTypedObject defaultValue;
}
