package oracle.pgx.common.pojo.admin;

/**
 * What the server holds of one graph.
 */
public class GraphInfo {
  public String name;
  public String creator;
  public long memoryMb;
}
