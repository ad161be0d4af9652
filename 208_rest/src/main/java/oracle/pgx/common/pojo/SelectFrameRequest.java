/*
 * Carries string-to-string column mappings and an inPlace flag.
 */
package oracle.pgx.common.pojo;

import java.util.Map;

public class SelectFrameRequest {
  public Map<String, String> columnMappings;
  public boolean inPlace;
}
