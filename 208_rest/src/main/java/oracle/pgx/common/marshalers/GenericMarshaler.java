package oracle.pgx.common.marshalers;

import java.io.IOException;

import oracle.pgx.common.util.JsonUtil;

/**
 * Writes a value of the given type as JSON of its fields.
 */
public class GenericMarshaler<T> implements Marshaler<T> {
  private final Class<T> type;

  public GenericMarshaler(Class<T> type) {
    this.type = type;
  }

  @Override
  public String marshal(T value) throws IOException {
    return JsonUtil.OBJECT_MAPPER.writerFor(type).writeValueAsString(value);
  }
}
