package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * The label of an edge.
 */
public class EdgeLabel extends Self {
  public String label;
}
