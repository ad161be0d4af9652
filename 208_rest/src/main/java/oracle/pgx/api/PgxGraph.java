package oracle.pgx.api;

/**
 * A graph of a session.
 */
public class PgxGraph {
  /**
   * Whether destroying a graph frees it or only drops the session's reference to it.
   */
  public enum Retention {
    DESTROY_IF_NOT_USED, KEEP_SHARED_GRAPH
  }
}
