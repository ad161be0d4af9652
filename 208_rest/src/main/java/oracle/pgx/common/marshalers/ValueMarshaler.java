package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.api.internal.PropertyValue;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes the value of a property for one vertex or edge.
 */
public class ValueMarshaler implements Marshaler<PropertyValue> {
  @Override
  public String marshal(PropertyValue value) throws IOException {
    return JsonUtil.toJson(value);
  }
}
