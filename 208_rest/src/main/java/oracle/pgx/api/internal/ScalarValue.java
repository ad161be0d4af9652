/*
 * Holds one scalar value of type T; the no-argument constructor leaves it null.
 */
package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * The value of a scalar.
 */
public class ScalarValue<T> extends Self {
  private T value;

  public ScalarValue() {
  }

  public ScalarValue(T value) {
    this.value = value;
  }

  public T getParsedValue() {
    return value;
  }
}
