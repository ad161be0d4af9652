/*
 * Carries a graph name, PGQL query text, a semantic as text and a nullable strictness flag.
 */
package oracle.pgx.common.pojo;

public class PgqlQueryRequest {
  public String graphName;
  public String pgqlQuery;
  public String semantic;
  public Boolean schemaStrictnessMode;
}
