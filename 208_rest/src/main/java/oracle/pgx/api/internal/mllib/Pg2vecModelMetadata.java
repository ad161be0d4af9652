package oracle.pgx.api.internal.mllib;

import java.util.Map;

/**
 * The settings of a Pg2vec model.
 */
public class Pg2vecModelMetadata {
  public String name;
  public Map<String, Object> parameters;
}
