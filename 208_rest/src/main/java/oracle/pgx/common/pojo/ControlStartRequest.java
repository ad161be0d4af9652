/*
 * Start request: either a JSON config string or a config map, each selected by its own flag.
 */
package oracle.pgx.common.pojo;

import java.util.Map;

import oracle.pgx.config.PgxConfig;

public class ControlStartRequest {
  public Boolean startWithJson;
  public String json;
  public Boolean startWithConfig;
  public Map<PgxConfig.Field, Object> mapConfig;
}
