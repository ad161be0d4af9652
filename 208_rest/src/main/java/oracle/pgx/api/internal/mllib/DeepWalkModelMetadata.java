package oracle.pgx.api.internal.mllib;

import java.util.Map;

/**
 * The settings of a DeepWalk model.
 */
public class DeepWalkModelMetadata {
  public String name;
  public Map<String, Object> parameters;
}
