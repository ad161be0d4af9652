package oracle.pgx.common.pojo;

import oracle.pgx.common.types.IdType;

/**
 * A vertex or edge id given as JSON text together with its id type.
 */
public class IdTypedObject {
  public IdType type;
  public String value;
}
