package oracle.pgx.api.internal;

import java.util.Map;

/**
 * The property values that a change set gives one vertex or edge.
 */
public class VertexChanges {
  public Map<String, Object> properties;
}
