/*
 * Shutdown options; the timeout and time unit arrive as strings.
 */
package oracle.pgx.common.pojo;

public class ControlShutdownRequest {
  public Boolean forceShutdown;
  public Boolean shutdownIfRunning;
  public String timeout;
  public String timeUnit;
}
