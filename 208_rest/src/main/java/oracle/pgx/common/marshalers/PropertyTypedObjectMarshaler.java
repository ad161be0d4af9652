/*
 * Pairs a value with a PropertyType found by class match and with a JSON string of the value. A
 * null value gives an object with both fields left unset.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.common.pojo.PropertyTypedObject;
import oracle.pgx.common.types.PropertyType;
import oracle.pgx.common.util.JsonUtil;

/**
 * Writes a value together with its property type, as a {@link PropertyTypedObject}.
 */
public class PropertyTypedObjectMarshaler implements Marshaler<Object> {
  @Override
  public String marshal(Object value) throws IOException {
    PropertyTypedObject typed = new PropertyTypedObject();
    if (value != null) {
      // The loop has no break, so when several types' classes match, the last in declaration order
      // wins. If none matches, type stays unset.
      for (PropertyType type : PropertyType.values()) {
        if (type.getTypeClass().isInstance(value)) {
          typed.type = type;
        }
      }
      typed.value = JsonUtil.toJson(value);
    }
    return JsonUtil.toJson(typed);
  }
}
