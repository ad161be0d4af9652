package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * A graph loaded in a session.
 */
public class Graph extends Self {
  public String name;
  public long numVertices;
  public long numEdges;
}
