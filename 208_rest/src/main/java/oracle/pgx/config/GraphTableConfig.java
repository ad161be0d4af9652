/*
 * Describes how a table is read or written: its format, and all other JSON fields kept by name in
 * order of arrival. A CSV format makes Jackson build a FileTableConfig with its uris list; any
 * other format, or none, gives a plain GraphTableConfig.
 */
package oracle.pgx.config;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonSubTypes;
import com.fasterxml.jackson.annotation.JsonTypeInfo;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * How a table (of a graph or a frame) is read or written; a CSV table lies in files.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "format", visible = true, defaultImpl = GraphTableConfig.class)
@JsonSubTypes(@JsonSubTypes.Type(value = FileTableConfig.class, name = "CSV"))
public class GraphTableConfig {
  private Format format;
  @JsonIgnore
  private final Map<String, Object> values = new LinkedHashMap<>();

  public Format getFormat() {
    return format;
  }

  @JsonAnyGetter
  public Map<String, Object> getValues() {
    return values;
  }

  /**
   * A repeated key keeps its last value but its first position.
   */
  @JsonAnySetter
  void setValue(String key, Object value) {
    values.put(key, value);
  }
}
