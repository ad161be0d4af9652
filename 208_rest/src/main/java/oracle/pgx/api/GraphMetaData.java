package oracle.pgx.api;

/**
 * When and from what a graph snapshot was made.
 */
public class GraphMetaData {
  public String graphName;
  public long creationTimestamp;
  public long numVertices;
  public long numEdges;
}
