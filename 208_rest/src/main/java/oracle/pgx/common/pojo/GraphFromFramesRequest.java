package oracle.pgx.common.pojo;

import com.fasterxml.jackson.annotation.JsonAnyGetter;
import com.fasterxml.jackson.annotation.JsonAnySetter;
import com.fasterxml.jackson.annotation.JsonIgnore;

import java.util.LinkedHashMap;
import java.util.Map;

public class GraphFromFramesRequest {
  /**
   * The name of the new graph and the frames it is made of, as the engine reads them.
   */
  public static class Declaration {
    private String graphName;
    @JsonIgnore
    private final Map<String, Object> values = new LinkedHashMap<>();

    public String getGraphName() {
      return graphName;
    }

    @JsonAnyGetter
    public Map<String, Object> getValues() {
      return values;
    }

    @JsonAnySetter
    void setValue(String key, Object value) {
      values.put(key, value);
    }
  }

  public Declaration declaration;
}
