/*
 * Carries a graph name and PGQL query text.
 */
package oracle.pgx.common.pojo;

public class PgqlExplainRequest {
  public String graphName;
  public String pgqlQuery;
}
