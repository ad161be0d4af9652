package oracle.pgx.common;

import oracle.pgx.common.types.PropertyType;

/**
 * A value bound to a parameter of a prepared PGQL statement.
 */
public class BindValue {
  public int position;
  public PropertyType type;
  public Object value;
}
