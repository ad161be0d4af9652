package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * A vertex, by its id.
 */
public class Vertex extends Self {
  public Object key;
}
