/*
 * Writes a collection as JSON through the shared ObjectMapper, using a collection type built from
 * the kind and element class given at construction.
 */
package oracle.pgx.common.marshalers;

import java.io.IOException;
import java.util.Collection;

import oracle.pgx.common.util.JsonUtil;

/**
 * Writes a collection of the given kind and element type as a JSON array.
 */
public class GenericCollectionMarshaler<T> implements Marshaler<Collection<T>> {
  private final Class<? extends Collection> collectionType;
  private final Class<T> elementType;

  public GenericCollectionMarshaler(Class<? extends Collection> collectionType, Class<T> elementType) {
    this.collectionType = collectionType;
    this.elementType = elementType;
  }

  @Override
  public String marshal(Collection<T> value) throws IOException {
    // writerFor fixes the root type, so the declared type is used for every value passed in; a
    // null value is written as JSON null.
    return JsonUtil.OBJECT_MAPPER.writerFor(JsonUtil.OBJECT_MAPPER.getTypeFactory()
        .constructCollectionType(collectionType, elementType)).writeValueAsString(value);
  }
}
