/*
 * Request fields for a new scalar: its graph, name, type and dimension.
 */
package oracle.pgx.common.pojo;

import oracle.pgx.common.types.PropertyType;

public class CreateScalarRequest {
  public String graphName;
  public String scalarName;
  public PropertyType type;
  public int dimension;
}
