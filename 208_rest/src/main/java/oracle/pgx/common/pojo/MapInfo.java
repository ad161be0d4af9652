/*
 * Adds a name, a graph name, key and value property types and a long size to what Self holds.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.Self;
import oracle.pgx.common.types.PropertyType;

/**
 * A map of a session.
 */
public class MapInfo extends Self {
  public String name;
  public String graphName;
  public PropertyType keyType;
  public PropertyType valueType;
  public long size;
}
