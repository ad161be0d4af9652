/*
 * Ties each id type to its Java class and to a parser from text. INTEGER and LONG parse decimal
 * text, and STRING returns the text unchanged. getTypeFor maps a class back to its constant.
 */
package oracle.pgx.common.types;

import java.util.function.Function;

/**
 * Type of the ids of vertices and edges.
 */
public enum IdType {
  /**
   * Integer.valueOf throws NumberFormatException on non-numeric or out-of-range text; for example
   * 3000000000 fails here but parses as LONG.
   */
  INTEGER(Integer.class, Integer::valueOf),
  LONG(Long.class, Long::valueOf),
  STRING(String.class, s -> s);

  private final Class<?> typeClass;
  private final Function<String, Object> parser;

  IdType(Class<?> typeClass, Function<String, Object> parser) {
    this.typeClass = typeClass;
    this.parser = parser;
  }

  public Class<?> getTypeClass() {
    return typeClass;
  }

  public Object parse(String value) {
    return parser.apply(value);
  }

  /**
   * Matching uses equals, so Long.class gives LONG but the primitive long.class matches nothing
   * and reaches the throw.
   */
  public static IdType getTypeFor(Class<?> typeClass) {
    for (IdType type : values()) {
      if (type.typeClass.equals(typeClass)) {
        return type;
      }
    }
    throw new IllegalArgumentException("no id type for " + typeClass.getName());
  }
}
