/*
 * Session request: a source, plus idle and task timeouts in the named time unit.
 */
package oracle.pgx.common.pojo;

public class CreateSessionRequest {
  public String source;
  public long idleTimeout;
  public long taskTimeout;
  public String timeUnitName;
}
