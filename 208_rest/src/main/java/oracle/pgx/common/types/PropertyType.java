package oracle.pgx.common.types;

/**
 * Type of the values of a property, scalar, map or collection.
 */
public enum PropertyType {
  INTEGER(Integer.class), LONG(Long.class), FLOAT(Float.class), DOUBLE(Double.class),
  BOOLEAN(Boolean.class), STRING(String.class);

  private final Class<?> typeClass;

  PropertyType(Class<?> typeClass) {
    this.typeClass = typeClass;
  }

  public Class<?> getTypeClass() {
    return typeClass;
  }
}
