package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * The value of a property for one vertex or edge.
 */
public class PropertyValue extends Self {
  private Object key;
  private Object value;

  public PropertyValue() {
  }

  public PropertyValue(Object value) {
    this.value = value;
  }

  public PropertyValue(Object key, Object value) {
    this.key = key;
    this.value = value;
  }

  public Object getKey() {
    return key;
  }

  public Object getParsedValue() {
    return value;
  }
}
