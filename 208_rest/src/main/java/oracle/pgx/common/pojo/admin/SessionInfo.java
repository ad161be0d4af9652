package oracle.pgx.common.pojo.admin;

/**
 * What the server holds of one session.
 */
public class SessionInfo {
  public String sessionId;
  public String source;
  public long lastAccessed;
}
