package oracle.pgx.api;

/**
 * A listener that feeds changes into a graph.
 */
public class DataListener {
  public String name;
}
