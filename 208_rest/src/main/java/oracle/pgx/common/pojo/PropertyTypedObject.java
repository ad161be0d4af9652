/*
 * Pairs a property type with a value kept as raw JSON text. getParsedValue reads that text into
 * the type's Java class through JsonUtil; a null value gives null.
 */
package oracle.pgx.common.pojo;

import java.io.IOException;

import oracle.pgx.common.types.PropertyType;
import oracle.pgx.common.util.JsonUtil;

/**
 * A value given as JSON text together with its type.
 */
public class PropertyTypedObject {
  public PropertyType type;
  public String value;

  public Class<?> getTypeClass() {
    // Throws NullPointerException when type is unset, and getParsedValue fails the same way for a
    // non-null value.
    return type.getTypeClass();
  }

  public String getValue() {
    return value;
  }

  public Object getParsedValue() throws IOException {
    return value == null ? null : JsonUtil.fromJson(value, getTypeClass());
  }
}
