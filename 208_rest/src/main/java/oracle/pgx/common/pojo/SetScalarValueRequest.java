/*
 * Carries one scalar value with any element type.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.api.internal.ScalarValue;

public class SetScalarValueRequest {
  public ScalarValue<?> value;
}
