package oracle.pgx.api.internal;

import oracle.pgx.common.Self;

/**
 * An edge, by its id.
 */
public class Edge extends Self {
  public Object key;
}
