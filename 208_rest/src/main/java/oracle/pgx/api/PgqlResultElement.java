package oracle.pgx.api;

/**
 * The name and type of one column of a PGQL result.
 */
public class PgqlResultElement {
  public String varName;
  public String elementType;
}
