/*
 * Converts objects to and from JSON with one shared ObjectMapper that detects every field and
 * creator whatever its access, and no unannotated getters or setters. wrapPrimitiveEntity uses the
 * same mapper to build an object holding an id, a links list and a parsed value.
 */
package oracle.pgx.common.util;

import com.fasterxml.jackson.annotation.JsonAutoDetect.Visibility;
import com.fasterxml.jackson.annotation.PropertyAccessor;
import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import oracle.pgx.common.Link;

/**
 * JSON reading and writing of the data classes, by their fields.
 */
public final class JsonUtil {
  public static final ObjectMapper OBJECT_MAPPER = new ObjectMapper()
      .setVisibility(PropertyAccessor.ALL, Visibility.NONE)
      .setVisibility(PropertyAccessor.FIELD, Visibility.ANY)
      .setVisibility(PropertyAccessor.CREATOR, Visibility.ANY);

  private JsonUtil() {
  }

  public static String toJson(Object object) throws IOException {
    return OBJECT_MAPPER.writeValueAsString(object);
  }

  /**
   * Throws IOException on malformed JSON or on JSON that does not fit the target type.
   */
  public static <T> T fromJson(String json, Class<T> type) throws IOException {
    return OBJECT_MAPPER.readValue(json, type);
  }

  public static <T> T fromJsonInputStream(InputStream json, Class<T> type) throws IOException {
    return OBJECT_MAPPER.readValue(json, type);
  }

  public static JsonNode readTree(String json) throws IOException {
    return OBJECT_MAPPER.readTree(json);
  }

  /**
   * @return an object holding the id, the links and the given JSON value
   */
  public static JsonNode wrapPrimitiveEntity(String entityJson, List<Link> links, String id)
      throws IOException {
    // The keys are added in the order id, links, value, and the output keeps that order.
    ObjectNode node = OBJECT_MAPPER.createObjectNode();
    node.put("id", id);
    node.set("links", OBJECT_MAPPER.valueToTree(links));
    // entityJson is parsed rather than quoted, so it must be valid JSON; the text 5 becomes the
    // number 5 under value, not the string "5".
    node.set("value", readTree(entityJson));
    return node;
  }
}
