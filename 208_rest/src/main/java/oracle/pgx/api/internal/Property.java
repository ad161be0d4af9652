package oracle.pgx.api.internal;

import oracle.pgx.common.Self;
import oracle.pgx.common.types.EntityType;
import oracle.pgx.common.types.PropertyType;

/**
 * A vertex or edge property of a graph.
 */
public class Property extends Self {
  public String name;
  public PropertyType type;
  public EntityType entityType;
  public int dimension;
}
