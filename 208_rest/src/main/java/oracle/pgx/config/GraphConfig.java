/*
 * Describes how a graph is read or written: its format, and every other JSON field kept by name in
 * an ordered map. Jackson chooses the class from the format field. ADJ_LIST, EDGE_LIST and CSV
 * give AbstractFileGraphConfig, TWO_TABLES and PG give their own subclasses, and any other format,
 * or none, gives plain GraphConfig.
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
 * How a graph is loaded or stored. Its kind follows its format; the settings that only the
 * engine reads are kept as they came.
 */
@JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.EXISTING_PROPERTY,
    property = "format", visible = true, defaultImpl = GraphConfig.class)
@JsonSubTypes({
    // With visible = true, the format value also fills the format field instead of being used only
    // to choose the class.
    @JsonSubTypes.Type(value = AbstractFileGraphConfig.class, names = {"ADJ_LIST", "EDGE_LIST", "CSV"}),
    @JsonSubTypes.Type(value = TwoTablesGraphConfig.class, name = "TWO_TABLES"),
    @JsonSubTypes.Type(value = RelationalGraphConfig.class, name = "PG")})
public class GraphConfig {
  private Format format;
  @JsonIgnore
  private final Map<String, Object> values = new LinkedHashMap<>();

  public Format getFormat() {
    return format;
  }

  // A null format counts as not a file format, so no NullPointerException occurs.
  public boolean isFileFormat() {
    return format != null && format.isFileFormat();
  }

  @JsonAnyGetter
  public Map<String, Object> getValues() {
    return values;
  }

  // Keys that match no field land here in order of arrival, and getValues writes them back out as
  // top-level JSON fields.
  @JsonAnySetter
  void setValue(String key, Object value) {
    values.put(key, value);
  }
}
